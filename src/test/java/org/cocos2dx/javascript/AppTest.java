/*
 * Drives the app under Robolectric: it builds AppActivity from the package's launcher intent,
 * calls XDSDK's static show and visibility methods, and checks the results through logs. The stubs
 * log instead of showing views or running JS. The Cocos2dxJavascriptJavaBridge tag lists the JS
 * the game would get, HbAd and HbAdEntry list what reached the ads and the entry, and Ut lists the
 * SDK's messages. Stub loads and runOnGLThread post to the main looper, so every check idles it
 * first. XDSDK keeps its ads and reload times in static fields, and reset() clears them so no test
 * sees another test's state.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getStaticField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hb.api.HbAdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The prefix the tests expect on each JS call XDSDK sends to the game; each assertion appends
     * the method name and its arguments.
     */
    private static final String JS = "cc.find('Canvas').getComponent('GameManager').adManager.";
    private Intent launch;
    private ActivityController<AppActivity> app;

    @Before
    public void reset() {
        // The ad fields are static. Without this, a test would see ads built by an earlier test's
        // activity, and callsBeforeInitDoNothing would find ads.
        XDSDK.hbInterstitialAd = XDSDK.hbVideoAd = XDSDK.hbBannerAd = null;
        XDSDK.hbInfeedAd = XDSDK.hbFeedAd = XDSDK.hbFullVideoAd = null;
        // mTime and mFTime hold the last reload times of the rewarded and full-screen video.
        // Zeroing them lets a test detect the first reload by its change from zero.
        setStaticField(XDSDK.class, "mTime", 0L);
        setStaticField(XDSDK.class, "mFTime", 0L);
    }

    /** Starts the app from its launcher intent, runs what init posted, then clears the log. */
    private void start() {
        Application context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so onCreate and XDSDK.init
        // have both run.
        app = Robolectric.buildActivity(AppActivity.class, launch).setup();
        // The loads that init posted finish here, which is why hbVideoAd is ready right after
        // start(). Clearing the log afterwards leaves only the test's own calls.
        idle();
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the game's JS received. */
    private static List<String> js() {
        // Bridge calls and ad callbacks may still be queued on the main looper, so reading the log
        // before idling would miss them.
        idle();
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    private static long time(String field) {
        return getStaticField(XDSDK.class, field);
    }

    @Test
    public void launcherStartsAppActivityWhichBuildsTheAds() {
        start();
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        for (Object ad : new Object[] {XDSDK.hbInterstitialAd, XDSDK.hbVideoAd, XDSDK.hbBannerAd,
                XDSDK.hbInfeedAd, XDSDK.hbFeedAd, XDSDK.hbFullVideoAd})
            assertNotNull(ad);
        assertTrue(XDSDK.hbVideoAd.isReady());
    }

    @Test
    public void splashShowsAndIsDismissed() {
        Robolectric.buildActivity(MySplashActivity.class).setup();
        idle();
        assertTrue(logs("Ut").containsAll(List.of("Splash onAdShow...", "Splash onAdDismissed...")));
    }

    @Test
    public void rewardedVideoRewardsItsPositionAndLoadsAgain() {
        start();
        // On a REWARDVIDEO, the stub's showAd calls onAdShow, onAdReward and then onAdDismissed,
        // and clears ready. isReady is therefore false at once, and the reward's NotifyVideo(3)
        // and the reload's ready both arrive once js() idles.
        XDSDK.showVideoAd(3);
        assertFalse(XDSDK.hbVideoAd.isReady());
        assertEquals(List.of(JS + "NotifyVideo(3)"), js());
        assertTrue(XDSDK.hbVideoAd.isReady());
    }

    @Test
    public void rewardedVideoNotReadyReloadsAtMostOnceIn3000msAndReportsFailedLoads() {
        start();
        XDSDK.showVideoAd(1); // shown; the reload after its dismissal has not run yet
        // The video is not ready yet, so this call starts a reload, records mTime and sends
        // DelayShowVideo(2).
        XDSDK.showVideoAd(2);
        long reload = time("mTime");
        assertNotEquals(0, reload);
        // This call comes within 3000 ms of that reload, so mTime is untouched. The final list
        // shows it sends nothing to JS.
        XDSDK.showVideoAd(2);
        assertEquals(reload, time("mTime"));
        // Moving mTime back 3001 ms puts it past the 3000 ms window. The next not-ready call
        // therefore reloads and sets mTime to a time no earlier than the first reload.
        setStaticField(XDSDK.class, "mTime", reload - 3001);
        XDSDK.showVideoAd(4);
        assertTrue(time("mTime") >= reload);
        assertEquals(List.of(JS + "NotifyVideo(1)", JS + "DelayShowVideo(2)"), js());

        ShadowLog.clear();
        // An empty id makes the stub's load fail on the main looper, and XDSDK reports that as
        // PlayVideoAdFailed().
        XDSDK.hbVideoAd.loadAd("");
        assertEquals(List.of(JS + "PlayVideoAdFailed()"), js());
    }

    @Test
    public void fullVideoLoadsAtMostOnceIn3000msAndShowsWhenReady() {
        start();
        // The full video is not ready, so the call loads and records mFTime. The throttled second
        // call adds no JS message, so one PlayVideoAdFailed() follows two calls and a second one
        // appears only after the window passes.
        XDSDK.showFullVideoAd();
        long load = time("mFTime");
        assertNotEquals(0, load);
        XDSDK.showFullVideoAd();
        assertEquals(load, time("mFTime"));
        assertEquals(List.of(JS + "PlayVideoAdFailed()"), js());
        setStaticField(XDSDK.class, "mFTime", load - 3001);
        XDSDK.showFullVideoAd();
        assertTrue(time("mFTime") >= load);
        assertEquals(2, js().size());

        XDSDK.hbFullVideoAd.loadAd("ready"); // a load that succeeds, then the show with the empty id
        idle();
        ShadowLog.clear();
        long before = time("mFTime");
        XDSDK.showFullVideoAd();
        // The video is ready now, so the call shows instead of loading and mFTime stays put. The
        // show then fails on the stub's empty-id check, which only the Ut log records.
        assertEquals(before, time("mFTime"));
        assertEquals(List.of("展示全屏视频广告...", "FullVideo onAdFailed:FULLVIDEO: no placement id"), logs("Ut"));
    }

    @Test
    public void bannerShowsAndTogglesVisibility() {
        start();
        XDSDK.showBanner();
        XDSDK.setBannerInvisibility();
        XDSDK.setBannerVisibility();
        assertTrue(logs("Ut").contains("banner ad show"));
        // The stub ad logs each toggle under HbAd as its type plus the call. This shows both
        // toggles reached the banner in order.
        assertEquals(List.of("BANNER setVisibility false", "BANNER setVisibility true"), logs("HbAd"));
    }

    @Test
    public void interstitialShows() {
        start();
        XDSDK.showInterstitialAd();
        assertTrue(logs("Ut").containsAll(List.of("insert ad show", "insert ad dismiss")));
    }

    @Test
    public void feedShowsTogglesVisibilityAndReportsFailures() {
        start();
        XDSDK.showFeedAd();
        XDSDK.setFeedInvisibility();
        XDSDK.setFeedVisibility();
        assertTrue(logs("Ut").contains("feed ad show"));
        assertEquals(List.of("FEED setVisibility false", "FEED setVisibility true"), logs("HbAd"));
        // A successful feed show sends nothing to JS; only the failed load below sends
        // FeedError().
        assertEquals(List.of(), js());
        XDSDK.hbFeedAd.loadAd("");
        assertEquals(List.of(JS + "FeedError()"), js());
    }

    @Test
    public void infeedFailsOnlyInTheLogAndTogglesVisibility() {
        start();
        XDSDK.showInfeedAd();
        XDSDK.setInfeedInvisibility();
        XDSDK.setInfeedVisibility();
        // The show fails on the stub's empty-id check. Unlike the feed, the failure reaches only
        // the Ut log and never JS.
        assertTrue(logs("Ut").contains("infeed show fail:INFEED: no placement id"));
        assertEquals(List.of("INFEED setVisibility false", "INFEED setVisibility true"), logs("HbAd"));
        assertEquals(List.of(), js());
    }

    @Test
    public void lifecycleAndResultsReachEveryAdAndTheEntry() {
        start();
        // Each step passes from AppActivity through XDSDK; the HbAd log checked below shows it
        // reaching all six ad types.
        app.pause().resume().stop();
        app.get().onActivityResult(1, 2, null);
        app.get().onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        app.destroy();
        for (HbAdType type : HbAdType.values())
            for (String call : List.of("onPause", "onResume", "onStop", "onDestroy"))
                assertTrue(type + " " + call, logs("HbAd").contains(type + " " + call));
        List<String> entry = logs("HbAdEntry");
        // HbAdEntry gets the results in call order, and the null intent prints as "null".
        assertEquals("onActivityResult 1 2 null", entry.get(0));
        assertEquals("onRequestPermissionsResult 3 [p] [0]", entry.get(1));
        // Only the prefix is checked, because an Activity's toString ends in an identity hash that
        // changes between runs.
        assertTrue(entry.get(2).startsWith("onDestroy "));

        start(); // the activity is made again in the same process: its ads work
        XDSDK.showVideoAd(5);
        assertEquals(List.of(JS + "NotifyVideo(5)"), js());
    }

    @Test
    public void callsBeforeInitDoNothing() {
        // reset() left every ad null, so each call must find no ad and return without sending JS
        // or touching an ad.
        XDSDK.showVideoAd(1);
        XDSDK.showFullVideoAd();
        XDSDK.showBanner();
        XDSDK.setBannerVisibility();
        XDSDK.setBannerInvisibility();
        XDSDK.showInterstitialAd();
        XDSDK.showFeedAd();
        XDSDK.setFeedVisibility();
        XDSDK.setFeedInvisibility();
        XDSDK.showInfeedAd();
        XDSDK.setInfeedVisibility();
        XDSDK.setInfeedInvisibility();
        assertEquals(List.of(), js());
        assertEquals(List.of(), logs("HbAd"));
    }
}
