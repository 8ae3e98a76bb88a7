// Stand-in for the Oneway ad SDK's close types.
package mobi.oneway.sdk;

public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED
}
