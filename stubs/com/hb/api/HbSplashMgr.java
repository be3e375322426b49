// Stand-in for the ad SDK's splash manager: no network and no views. showSplash answers the kept
// listener on the main looper as a full-screen video would.
package com.hb.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class HbSplashMgr {
    private static final HbSplashMgr instance = new HbSplashMgr();
    private IHbAdListener listener;

    public static HbSplashMgr getInstance() {
        return instance;
    }

    public void createSplash(IHbAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String name) {
        Log.i("HbSplashMgr", "splash entry class: " + name);
    }

    public void showSplash(final String id) {
        final IHbAdListener shown = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.isEmpty()) {
                shown.onAdFailed(new HbAdError("no placement id"));
                return;
            }
            shown.onAdReady();
            shown.onAdShow();
            shown.onAdDismissed();
        });
    }
}
