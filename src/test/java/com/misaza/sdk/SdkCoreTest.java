/*
 * Checks SdkCore and AdHelper after TestGame.start has run the SDK's init against a fresh
 * Activity. It covers which adapter and analytics channel get set up, how a splash moves through
 * loaded, shown, dismissed and closed, and the five-second gap between shows. It also covers
 * falling through ad items on failure, a preloaded ad task, the remove-ads flag, the native action
 * bridge and debug logging. Listener states are collected in order through states::add, and each
 * shown splash is seen as one extra child of the activity's content view.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.misaza.platIml.xiaomi.MiSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.misaza.api.IHeroAdsListener.AD_CLOSED;
import static com.misaza.api.IHeroAdsListener.AD_DISMISSED;
import static com.misaza.api.IHeroAdsListener.AD_LOADED;
import static com.misaza.api.IHeroAdsListener.AD_LOAD_FAILED;
import static com.misaza.api.IHeroAdsListener.AD_SHOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private Activity activity;
    private ViewGroup content;
    private final List<Integer> states = new ArrayList<Integer>();

    @Before
    public void setUp() {
        activity = TestGame.start();
        content = TestGame.content(activity);
    }

    @Test
    public void startLoadsSettingsAndCreatesTheXiaomiAdapter() {
        // The partner, the Mi adapter and the analytics channel are all set by the init calls in
        // TestGame.start.
        assertEquals("misaza", SdkCore.getConfig().getPartner());
        assertTrue(SdkCore.getSdk(AdConstants.CHANNEL_MI) instanceof MiSdk);
        // The adapter keeps the Activity that was passed to mainActivityInit.
        assertSame(activity, SdkCore.getSdk(AdConstants.CHANNEL_MI).getActivity());
        assertEquals("mi", UMConfigure.getChannel());
    }

    @Test
    public void splashIsShownThenDismissedAndItsContainerRemoved() {
        assertTrue(SdkCore.showAd("splash", 0, states::add));
        assertEquals(Arrays.asList(AD_LOADED, AD_SHOWN), states);
        assertEquals(1, content.getChildCount());

        // 3000 ms of main-looper time is enough for the splash's delayed dismissal to run. After
        // it, AD_DISMISSED and then AD_CLOSED are reported and the container is removed.
        TestGame.idleFor(3000);
        assertEquals(Arrays.asList(AD_LOADED, AD_SHOWN, AD_DISMISSED, AD_CLOSED), states);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void showAdDropsCallsWithinFiveSecondsExceptVideofreecoin() {
        // The second call comes within five seconds of the first, so only one splash is added.
        AdHelper.showAd("splash");
        AdHelper.showAd("splash");
        assertEquals(1, content.getChildCount());

        // After 3000 ms the first splash is gone, but only 3 s have passed since it was shown, so
        // this splash is still dropped. videofreecoin is exempt and shows.
        TestGame.idleFor(3000);
        AdHelper.showAd("splash");
        assertEquals(0, content.getChildCount());
        AdHelper.showAd("videofreecoin");
        assertEquals(1, content.getChildCount());

        // Now 5.5 s have passed since the first splash, so splash is accepted again. It sits
        // beside the videofreecoin view, which is still up, giving two children.
        TestGame.idleFor(2500);
        AdHelper.showAd("splash");
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void failedItemMovesToTheNextUntilTheSpaceEnds() throws Exception {
        // Reparsing the Mi channel from JSON holding only app_id makes the splash items fail to
        // load, so each one reports AD_LOAD_FAILED.
        SdkCore.getChannelConfigManager().getChannels().get(AdConstants.CHANNEL_MI)
                .parse(new JSONObject("{\"app_id\": \"1\"}"));

        assertTrue(SdkCore.showAd("splash", 0, states::add));
        // item 0, item 1, then the end of the space
        assertEquals(Arrays.asList(AD_LOAD_FAILED, AD_LOAD_FAILED, AD_LOAD_FAILED), states);
        assertEquals(0, content.getChildCount());

        // An unknown space name returns false, and the size check shows that one more state is
        // still added, taking the list from 3 to 4.
        assertFalse(SdkCore.showAd("unknown", 0, states::add));
        assertEquals(4, states.size());
    }

    @Test
    public void adTaskIsShownOnceByShowPreloadedAd() {
        // startAdTask only prepares the splash; nothing reaches the content view until
        // showPreloadedAd is called.
        AdHelper.startAdTask("splash");
        assertEquals(0, content.getChildCount());

        AdHelper.showPreloadedAd();
        assertEquals(1, content.getChildCount());
        TestGame.idleFor(3000);
        // A second showPreloadedAd after the dismissal adds nothing, so the prepared task is used
        // only once.
        AdHelper.showPreloadedAd();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void removeAdsForeverIsRemembered() {
        assertFalse(AdHelper.hasRemovedAds());
        AdHelper.removeAdsForever();
        assertTrue(AdHelper.hasRemovedAds());
    }

    @Test
    public void nativeAdActionReachesTheGame() {
        // calls is static and shared by all tests, so it is cleared before this check.
        ShadowAdHelper.calls.clear();
        // The recorded text shows that runNativeAdAction passes both the action name and the count
        // on to the native method that ShadowAdHelper records.
        AdHelper.runNativeAdAction("videofreecoin", 2);
        assertEquals(Arrays.asList("videofreecoin 2"), ShadowAdHelper.calls);
    }

    @Test
    public void logOnlyWhenDebugIsOn() throws Exception {
        SdkLog.log("debug on");
        // Turning debug off through loadConfig must silence SdkLog, so the newest herosdk entry
        // stays the one written before the switch.
        SdkCore.getConfig().loadConfig(new JSONObject("{\"debug\": false}"));
        SdkLog.log("debug off");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("herosdk");
        assertEquals("debug on", logs.get(logs.size() - 1).msg);
    }
}
