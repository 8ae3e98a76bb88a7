// Stand-in for the Oneway ad SDK's reward video listener.
package mobi.oneway.sdk;

public interface OWRewardedAdListener extends OWAdListener {
}
