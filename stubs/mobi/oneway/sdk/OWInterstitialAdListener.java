// Stand-in for the Oneway ad SDK's interstitial listener.
package mobi.oneway.sdk;

public interface OWInterstitialAdListener extends OWAdListener {
}
