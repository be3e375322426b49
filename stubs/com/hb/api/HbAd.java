// Stand-in for the ad SDK's ad: no network and no views. A load answers later on the main looper;
// a show answers at once; an empty placement id or a destroyed activity fails both.
package com.hb.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class HbAd {
    private final Activity activity;
    private final IHbAdListener listener;
    private final HbAdType type;
    private boolean ready;

    public HbAd(Activity activity, IHbAdListener listener, HbAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(final String id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed(id))
                return;
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        if (failed(id))
            return;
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

    private boolean failed(String id) {
        String fault = id.isEmpty() ? "no placement id" : activity.isDestroyed() ? "activity destroyed" : null;
        if (fault != null)
            listener.onAdFailed(new HbAdError(type + ": " + fault));
        return fault != null;
    }

    private void log(String what) {
        Log.i("HbAd", type + " " + what);
    }
}
