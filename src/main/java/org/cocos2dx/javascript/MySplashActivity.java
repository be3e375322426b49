/*
 * Shows a splash ad as soon as the activity is created. onCreate lets HbSplashActivity set itself
 * up, then showSplash registers a listener that only logs each splash event and asks HbSplashMgr
 * to show the ad for SPLASHID. The listener is registered before the show call so that events from
 * that show reach it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hb.api.HbSplashActivity;
import com.hb.api.HbSplashMgr;
import com.hbsdk.Ut;
import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class MySplashActivity extends HbSplashActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base splash activity is fully created before the ad is
        // requested.
        showSplash();
    }
    private void showSplash() {
        HbSplashMgr.getInstance().createSplash(new IHbAdListener() {
            @Override
            public void onAdShow() {
                Ut.logD("Splash onAdShow...");
            }

            @Override
            public void onAdReady() {
                Ut.logD("Splash onAdReady...");
            }

            @Override
            public void onAdDismissed() {
                Ut.logD("Splash onAdDismissed...");
            }

            @Override
            public void onAdFailed(HbAdError error) {
                Ut.logD("Splash show fail:" + error.toString());
            }

            @Override
            public void onAdReward(){}

            @Override
            public void onAdClick() {
                Ut.logD("Splash onAdClick...");
            }
        });
        HbSplashMgr.getInstance().setSplashEntryClsNm(null);
        Ut.logD("展示闪屏---->");
        HbSplashMgr.getInstance().showSplash(Macro.SPLASHID);
    }

}
