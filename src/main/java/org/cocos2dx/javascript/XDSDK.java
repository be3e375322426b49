/*
 * Connects the HbAd library to the Cocos game. init builds one HbAd for each of six ad types
 * (banner, interstitial, reward video, full video, feed and infeed) and stores them in static
 * fields. The lifecycle overrides forward each activity event to every ad that exists, and the
 * static show and visibility methods act on those same shared ads. Results go back to the game as
 * script strings that SendMsg2JS evaluates on the GL thread. Because the ads, the activity and the
 * reload timestamps are static, init must run before any static method is called.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.hb.api.HbAd;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hbsdk.Ut;
import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class XDSDK extends SDKClass {
    /**
     * The activity passed to init, cast to Activity for every HbAd and HbAdEntry call made by this
     * instance.
     */
    private Context context;
    /**
     * Static copy of the same activity, so that the static SendMsg2JS can reach runOnGLThread; it
     * is null until init runs.
     */
    private static AppActivity app;
    /**
     * Position passed to the most recent showVideoAd call. The reward callback reports this value,
     * so a second call made before the reward arrives changes what is reported.
     */
    private static int adPosition;

    /**
     * Time in milliseconds of the last reward-video reload started by showVideoAd, with 0 meaning
     * none yet; mFTime does the same for full video. onDestroy does not reset either one.
     */
    private static long mTime = 0;
    private static long mFTime =0;

    /**
     * These fields are shared by all instances and by the static methods. Each is null before init
     * and after onDestroy, and every user checks for null except loadVideoAd and loadFullVideoAd.
     */
    public static HbAd hbInterstitialAd;
    public static HbAd hbVideoAd;
    public static HbAd hbBannerAd;
    public static HbAd hbInfeedAd;
    public static HbAd hbFeedAd;
    public static HbAd hbFullVideoAd;

    @Override
    public void init(Context context) {
        this.context = context;
        // Throws ClassCastException unless context is an AppActivity. The static app field set
        // here is what SendMsg2JS later uses.
        app = (AppActivity) context;

        // Registers the activity with HbAdEntry before any ad is created from it; onDestroy makes
        // the matching HbAdEntry.onDestroy call.
        HbAdEntry.onActivityCreate((Activity)this.context);

        // Each Init builds its ad only when the field is null. onDestroy clears the fields, so an
        // activity made again gets ads of its own.
        InitInterstitialAd();
        InitVideoAd();
        InitFullVideoAd();
        InitBannerAd();
        InitFeedAd();
        InitInfeedAd();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Forwards the stop to each ad that exists; the null checks cover ads not yet built or
        // already released.
        if(hbBannerAd!=null)
            hbBannerAd.onStop();
        if(hbInterstitialAd!=null)
            hbInterstitialAd.onStop();
        if(hbVideoAd!=null)
            hbVideoAd.onStop();
        if(hbInfeedAd!=null)
            hbInfeedAd.onStop();
        if(hbFeedAd!=null)
            hbFeedAd.onStop();
        if(hbFullVideoAd!=null)
            hbFullVideoAd.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // HbAdEntry is told first, then each existing ad is destroyed one by one.
        HbAdEntry.onDestroy((Activity)this.context);

        if(hbBannerAd!=null)
            hbBannerAd.onDestroy();
        if(hbInterstitialAd!=null)
            hbInterstitialAd.onDestroy();
        if(hbVideoAd!=null)
            hbVideoAd.onDestroy();
        if(hbInfeedAd!=null)
            hbInfeedAd.onDestroy();
        if(hbFeedAd!=null)
            hbFeedAd.onDestroy();
        if(hbFullVideoAd!=null)
            hbFullVideoAd.onDestroy();
        // Once cleared, every static show and visibility method returns without effect until init
        // runs again.
        hbBannerAd = hbInterstitialAd = hbVideoAd = hbInfeedAd = hbFeedAd = hbFullVideoAd = null;
    }


    @Override
    public void onPause() {
        super.onPause();

        if(hbBannerAd!=null)
            hbBannerAd.onPause();
        if(hbInterstitialAd!=null)
            hbInterstitialAd.onPause();
        if(hbVideoAd!=null)
            hbVideoAd.onPause();
        if(hbInfeedAd!=null)
            hbInfeedAd.onPause();
        if(hbFeedAd!=null)
            hbFeedAd.onPause();
        if(hbFullVideoAd!=null)
            hbFullVideoAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(hbBannerAd!=null)
            hbBannerAd.onResume();
        if(hbInterstitialAd!=null)
            hbInterstitialAd.onResume();
        if(hbVideoAd!=null)
            hbVideoAd.onResume();
        if(hbInfeedAd!=null)
            hbInfeedAd.onResume();
        if(hbFeedAd!=null)
            hbFeedAd.onResume();
        if(hbFullVideoAd!=null)
            hbFullVideoAd.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to HbAdEntry, unfiltered, after the base class has
        // handled it.
        HbAdEntry.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise passed on unfiltered after the base class handles them.
        HbAdEntry.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Creates the banner ad with a listener that only logs. Nothing is loaded or shown here;
     * showBanner does that with BannerID.
     */
    private void InitBannerAd() {
        if(hbBannerAd == null)
        {
            hbBannerAd = new HbAd((Activity)this.context, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("banner ad show");
                }

                @Override
                public void onAdReady() {
                    Ut.logD("banner ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("banner ad dismiss");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("banner show fail:" + error.toString());
                }

                @Override
                public void onAdReward(){}

                @Override
                public void onAdClick() {
                    Ut.logD("banner ad click");
                }
            }, HbAdType.BANNER);
        }
    }

    /**
     * Creates the interstitial ad once. Its callbacks only log, so a failed interstitial is never
     * reported to the game.
     */
    private void InitInterstitialAd() {
        if(hbInterstitialAd == null)
        {
            hbInterstitialAd = new HbAd((Activity)this.context, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("insert ad show");
                }

                @Override
                public void onAdReady() {
                    Ut.logD("insert ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("insert ad dismiss");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("insert show fail:" + error.toString());
                }

                @Override
                public void onAdReward(){}

                @Override
                public void onAdClick() {
                    Ut.logD("insert ad click");
                }
            }, HbAdType.INTERSTIAL);
        }
    }

    /**
     * Creates the reward-video ad if it is missing, then starts a load on every call, even when
     * the ad already existed.
     */
    private void InitVideoAd() {
        if(hbVideoAd == null)
        {
            hbVideoAd = new HbAd((Activity) this.context, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("Video onAdShow...");
                }

                @Override
                public void onAdReady() {
                    Ut.logD("Video onAdReady");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("Video onAdDismissed");
                    // Queues the next video as soon as one closes, so showVideoAd usually finds it
                    // ready. loadVideoAd skips the load if an ad is already ready.
                    loadVideoAd();
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("Video onAdFailed:"+error.toString());
                    // Load failures and show failures reach the game the same way, with no
                    // position attached.
                    SendMsg2JS(String.format("cc.find('Canvas').getComponent('GameManager').adManager.PlayVideoAdFailed()"));
                }

                @Override
                public void onAdReward(){
                    Ut.logD("Video onAdReward");
                    // Example: after showVideoAd(3), a completed video sends NotifyVideo(3) to the
                    // game.
                    String msg = String.format("cc.find('Canvas').getComponent('GameManager').adManager.NotifyVideo(%d)", adPosition);
                    SendMsg2JS(msg);
                    Log.i(Macro.TAG, "onAdReward msg:" +msg);
                }

                @Override
                public void onAdClick() {
                    Ut.logD("Video onAdClick");
                }
            }, HbAdType.REWARDVIDEO);
        }

        Ut.logD("加载视频广告...");
        hbVideoAd.loadAd(Macro.VideoID);
    }

    /**
     * Unlike InitVideoAd, this only creates the full-video ad. Its first load happens in
     * showFullVideoAd or after a dismissal.
     */
    private void InitFullVideoAd() {
        if(hbFullVideoAd == null)
        {
            hbFullVideoAd = new HbAd((Activity) this.context, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("FullVideo onAdShow...");
                }

                @Override
                public void onAdReady() {
                    Ut.logD("FullVideo onAdReady");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("FullVideo onAdDismissed");
                    loadFullVideoAd();
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("FullVideo onAdFailed:"+error.toString());
                    // Sends the same PlayVideoAdFailed call as the reward video, so the game
                    // cannot tell which kind of video failed.
                    SendMsg2JS(String.format("cc.find('Canvas').getComponent('GameManager').adManager.PlayVideoAdFailed()"));
                }

                @Override
                public void onAdReward(){
                    // The reward is only logged; full video sends no reward notice to the game.
                    Ut.logD("FullVideo onAdReward");
                }

                @Override
                public void onAdClick() {
                    Ut.logD("FullVideo onAdClick");
                }
            }, HbAdType.FULLVIDEO);
        }
    }
    /**
     * Of the non-video ads, the feed ad is the only one whose failure is reported to the game,
     * through FeedError.
     */
    private void InitFeedAd() {
        if(hbFeedAd == null)
        {
            hbFeedAd = new HbAd((Activity) this.context, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("feed ad show");
                }

                @Override
                public void onAdReady() {
                    Ut.logD("feed ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("feed ad dismiss");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("feed show fail:" + error.toString());
                    SendMsg2JS(String.format("cc.find('Canvas').getComponent('GameManager').adManager.FeedError()"));
                }

                @Override
                public void onAdReward(){}

                @Override
                public void onAdClick() {
                    Ut.logD("feed ad click");
                }
            }, HbAdType.FEED);

        }
    }
    /**
     * Like the banner, the infeed ad only logs its events.
     */
    private void InitInfeedAd() {
        if(hbInfeedAd == null)
        {
            hbInfeedAd = new HbAd((Activity) this.context, new IHbAdListener() {
                @Override
                public void onAdShow() {
                    Ut.logD("infeed ad show");
                }

                @Override
                public void onAdReady() {
                    Ut.logD("infeed ad ready");
                }

                @Override
                public void onAdDismissed() {
                    Ut.logD("infeed ad dismiss");
                }

                @Override
                public void onAdFailed(HbAdError error) {
                    Ut.logD("infeed show fail:" + error.toString());
                }

                @Override
                public void onAdReward(){}

                @Override
                public void onAdClick() {
                    Ut.logD("infeed ad click");
                }
            }, HbAdType.INFEED);
        }
    }

    public static void SendMsg2JS(final String jsMsg)
    {
        // runOnGLThread queues the script so that Cocos2dxJavascriptJavaBridge.evalString runs on
        // the GL thread, whatever thread calls this method. app must already have been set by
        // init.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsMsg);
            }
        });
    }

    public static void showVideoAd(int position) {
        // Stored before the null check, so both the reward callback and DelayShowVideo report this
        // position.
        adPosition = position;

        if(hbVideoAd == null)
            return;

        if(hbVideoAd.isReady())
        {
            Ut.logD("展示视频广告...");
            hbVideoAd.showAd(Macro.VideoID);
        }else {
            Ut.logI("video ad is not ready");
            // Reload at most once every 3 seconds; otherwise ask the game to retry later
            boolean islongtime = true;
            long currentTime = System.currentTimeMillis();
            // Example: on the first miss mTime is 0, so a load starts and mTime becomes t. A miss
            // at t+2000 gives 2000 <= 3000, so no load starts. A miss at t+3500 starts a load
            // again and moves mTime forward.
            if (0 != mTime && (currentTime - mTime) <= 3000)
            {
                islongtime = false;
            }
            if(islongtime) {
                mTime = currentTime;
                hbVideoAd.loadAd(Macro.VideoID);
            }
            else {
                // No load starts here and mTime stays the same, so the 3-second window still
                // counts from the last load.
                SendMsg2JS(String.format("cc.find('Canvas').getComponent('GameManager').adManager.DelayShowVideo(%d)", adPosition));
            }
        }
    }

    public static void showBanner() {
        // Logs before the null check, so the message appears even when no banner ad exists.
        Ut.logD("展示横幅广告---->");
        if(hbBannerAd != null)
            hbBannerAd.showAd(Macro.BannerID);
    }
    public static void setBannerVisibility() {
        if(hbBannerAd != null) {
            // Only shows the existing banner view again; it does not load or request a new ad.
            hbBannerAd.setVisibility(true);
        }
    }
    public static void setBannerInvisibility() {
        if(hbBannerAd != null)
            hbBannerAd.setVisibility(false);
    }

    public static void showInterstitialAd() {
        if(hbInterstitialAd == null)
            return;
        Ut.logD("展示插屏---->");
        // Unlike the video paths, this shows the ad without checking isReady.
        hbInterstitialAd.showAd(Macro.InterstitialID);
    }

    public static void showFeedAd() {
        Ut.logD("展示feed广告---->");
        if(hbFeedAd == null)
            return;
        hbFeedAd.showAd(Macro.FeedID);
    }
    public static void setFeedVisibility() {
        if(hbFeedAd == null)
            return;
        Log.i(Macro.TAG,"显示被隐藏的广告view..... 1");
        // Only toggles the existing feed view; no new ad is requested.
        hbFeedAd.setVisibility(true);
        Log.i(Macro.TAG,"显示被隐藏的广告view..... 1.1");
    }
    public static void setFeedInvisibility() {
        if(hbFeedAd == null)
            return;
        Log.i(Macro.TAG,"显示被隐藏的广告view..... 2");
        hbFeedAd.setVisibility(false);
        Log.i(Macro.TAG,"显示被隐藏的广告view..... 2.2");
    }
    public static void showInfeedAd() {
        Ut.logD("展示贴片广告---->");
        if(hbInfeedAd == null)
            return;
        hbInfeedAd.showAd(Macro.InfeedID);
    }
    public static void setInfeedVisibility() {
        if(hbInfeedAd == null)
            return;
        // Toggles the infeed view, the same way as the banner and feed visibility methods.
        hbInfeedAd.setVisibility(true);
    }
    public static void setInfeedInvisibility() {
        if(hbInfeedAd == null)
            return;
        hbInfeedAd.setVisibility(false);
    }

    public static void showFullVideoAd() {
        if(hbFullVideoAd == null)
            return;
        if (hbFullVideoAd.isReady()) {
            Ut.logD("展示全屏视频广告...");
            hbFullVideoAd.showAd(Macro.FullVideoID);
        }else {
            Ut.logI("full video ad is not ready");
            // Reload at most once every 3 seconds
            boolean islongtime = true;
            long currentTime = System.currentTimeMillis();
            // Uses the same 3-second window as showVideoAd but with mFTime. A miss inside the
            // window does nothing and sends no message to the game.
            if (0 != mFTime && (currentTime - mFTime) <= 3000)
            {
                islongtime = false;
            }
            if(islongtime) {
                mFTime = currentTime;
                hbFullVideoAd.loadAd(Macro.FullVideoID);
            }
        }
    }

    public static void loadVideoAd() {
        // Requires hbVideoAd to exist. It is reached from the video dismiss callback, which fires
        // only on an ad that was already built.
        if(!hbVideoAd.isReady())
            hbVideoAd.loadAd(Macro.VideoID);
    }
    public static void loadFullVideoAd() {
        // Requires hbFullVideoAd to exist, as it does when called from the full-video dismiss
        // callback.
        if(!hbFullVideoAd.isReady())
            hbFullVideoAd.loadAd(Macro.FullVideoID);
    }
}
