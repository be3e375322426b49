// Stand-in for the ad SDK's ad: no network and no views. A load answers later on the main looper;
// a show answers at once; an empty placement id fails both.
package com.hb.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class HbAd {
    private final IHbAdListener listener;
    private final HbAdType type;
    private boolean ready;

    public HbAd(Activity activity, IHbAdListener listener, HbAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(final String id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.isEmpty()) {
                listener.onAdFailed(new HbAdError(type + ": no placement id"));
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        if (id.isEmpty()) {
            listener.onAdFailed(new HbAdError(type + ": no placement id"));
            return;
        }
        listener.onAdShow();
        if (type == HbAdType.REWARDVIDEO)
            listener.onAdReward();
        if (type == HbAdType.REWARDVIDEO || type == HbAdType.FULLVIDEO || type == HbAdType.INTERSTIAL) {
            ready = false;
            listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    private void log(String what) {
        Log.i("HbAd", type + " " + what);
    }
}
