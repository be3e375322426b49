// Stand-in for the ad SDK's listener: what an ad tells its owner.
package com.hbsdk.ad;

public interface IHbAdListener {
    void onAdShow();

    void onAdReady();

    void onAdDismissed();

    void onAdFailed(HbAdError error);

    void onAdReward();

    void onAdClick();
}
