// Stand-in for the Oneway ad SDK: the calls that both of its ad listeners get.
package mobi.oneway.sdk;

interface OWAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdFinish(String tag, OnewayAdCloseType closeType);

    void onAdClose(String tag, OnewayAdCloseType closeType);

    void onAdClick(String tag);

    void onSdkError(OnewaySdkError error, String message);
}
