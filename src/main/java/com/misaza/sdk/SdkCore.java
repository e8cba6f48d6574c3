/*
 * Holds the whole SDK state in static fields, filled once by loadConfig on the first
 * applicationInit or activity init. The config sets the ad spaces and which channels get an
 * adapter. The lifecycle methods then forward to the adapters in the order they were created.
 * showAd looks up a space's item, skips items whose platform has no adapter and dispatches on the
 * item's type. showingAds, changed through setAdShowing, blocks a space while its ad is up. States
 * reach the game's listeners on the main thread through notifyState.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.xiaomi.MiSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The core the game calls: loads hero_config.json once, creates one platform adapter per channel,
 * forwards the game's lifecycle to every adapter and walks an ad space's items to show an ad.
 */
public class SdkCore {
    private static Context context;
    private static Activity activity;
    private static boolean loaded;
    private static SdkConfig config = new SdkConfig();
    private static ChannelConfigManager channelConfigManager = new ChannelConfigManager();
    private static ButtonConfigManager buttonConfigManager = new ButtonConfigManager();
    /**
     * Keyed by space name; a later space with the same name replaces an earlier one.
     */
    private static HashMap<String, AdConfig> adSpaces = new HashMap<String, AdConfig>();
    /**
     * Insertion-ordered, so every forwarded lifecycle call reaches the adapters in the order they
     * were created.
     */
    private static LinkedHashMap<String, HeroSdkLifecycle> sdks = new LinkedHashMap<String, HeroSdkLifecycle>();
    private static ArrayList<String> adTasks = new ArrayList<String>();
    /**
     * Names of spaces whose ad is on screen; showAd refuses these until setAdShowing removes them.
     */
    private static HashSet<String> showingAds = new HashSet<String>();

    /**
     * Work for the UI thread, given to runOnUiThread.
     */
    public static abstract class UiRunnable implements Runnable {
    }

    public static void applicationInit(Context appContext) {
        context = appContext;
        loadConfig();
        // loadConfig has already filled sdks, so the adapters exist before this loop hands them
        // the context.
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.applicationInit(appContext);
        }
    }

    public static void mainActivityInit(Activity mainActivity) {
        setActivity(mainActivity);
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.mainActivityInit(mainActivity);
        }
    }

    public static void splashActivityInit(Activity splashActivity) {
        setActivity(splashActivity);
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.splashActivityInit(splashActivity);
        }
    }

    private static void setActivity(Activity a) {
        activity = a;
        // The application context is kept, so the config can load even when applicationInit was
        // never called.
        context = a.getApplicationContext();
        loadConfig();
    }

    /**
     * Runs once: the settings, channels, buttons and ad spaces, then one adapter per channel.
     */
    private static void loadConfig() {
        if (loaded) {
            return;
        }
        // The flag is set before parsing, so a failed load is not retried and later init calls
        // keep whatever was read.
        loaded = true;
        channelConfigManager = new ChannelConfigManager();
        try {
            // The \A delimiter makes next() return the whole asset as one token. An empty or
            // missing asset throws and is only logged.
            JSONObject root = new JSONObject(new Scanner(context.getAssets().open("hero_config.json"), "UTF-8")
                    .useDelimiter("\\A").next());
            config.loadConfig(root);
            channelConfigManager.loadConfig(root);
            buttonConfigManager.loadConfig(root);
            JSONArray spaceList = root.optJSONArray("ad_space_list");
            for (int i = 0; spaceList != null && i < spaceList.length(); i++) {
                AdConfig space = new AdConfig(spaceList.optJSONObject(i));
                adSpaces.put(space.getName(), space);
            }
        } catch (Exception e) {
            SdkLog.log("hero_config.json error " + e);
        }
        // Runs even after a parse error, on whatever the manager received.
        channelConfigManager.init(context);
        for (String channel : channelConfigManager.getChannels().keySet()) {
            // Only the mi channel gets an adapter; items of any other platform are skipped by
            // showAd.
            if (AdConstants.CHANNEL_MI.equals(channel)) {
                sdks.put(channel, new MiSdk());
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static ButtonConfigManager getButtonConfigManager() {
        return buttonConfigManager;
    }

    public static ChannelConfigManager getChannelConfigManager() {
        return channelConfigManager;
    }

    /**
     * The adapter of a channel, or null when there is none.
     */
    public static HeroSdkLifecycle getSdk(String channel) {
        return sdks.get(channel);
    }

    /**
     * Runs at once on the UI thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // runs later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Gives the state to the listener, if any, on the UI thread.
     */
    public static void notifyState(final IHeroAdsListener listener, final int state) {
        if (listener == null) {
            return;
        }
        runOnUiThread(new UiRunnable() {
            @Override
            public void run() {
                listener.onAdsCurrentState(state);
            }
        });
    }

    /**
     * Shows item index of the space through its platform's adapter. An unknown space or an index
     * past the end reports load failed and returns false; an item whose platform has no adapter
     * gives way to the next one. A space that is still showing is dropped.
     */
    public static boolean showAd(String adSpace, int index, IHeroAdsListener listener) {
        // Example: with items [vivo, mi] and only a mi adapter, index 0 has no adapter, so the
        // call recurses with index 1 and shows the mi item. If no item has an adapter, the
        // recursion runs past the end and reports load failed. The index must not be negative,
        // since only the upper bound is checked.
        AdConfig space = adSpaces.get(adSpace);
        if (space == null || index >= space.getItems().size()) {
            SdkLog.log(String.format("ad space %s has no item %d", adSpace, index));
            notifyState(listener, IHeroAdsListener.AD_LOAD_FAILED);
            return false;
        }
        // This check follows the bounds check. A past-end index for a showing space still reports
        // load failed, while an in-range index returns false with nothing reported.
        if (showingAds.contains(adSpace)) {
            SdkLog.log(String.format("ad space %s is showing", adSpace));
            return false;
        }
        AdItem item = space.getItems().get(index);
        HeroSdkLifecycle sdk = sdks.get(item.getPlat());
        if (sdk == null) {
            return showAd(adSpace, index + 1, listener);
        }
        SdkLog.log(String.format("show ad %s %d %s %s", adSpace, index, item.getPlat(), item.getType()));
        switch (item.getType()) {
            case AdConstants.AD_BANNER: sdk.showBanner(item, listener); break;
            case AdConstants.AD_SPLASH: sdk.showSplashAd(item, listener); break;
            case AdConstants.AD_FULL_SCREEN_VIDEO: sdk.showFullScreen(item, listener); break;
            case AdConstants.AD_INLINE: sdk.showInterstitial(item, listener); break;
            case AdConstants.AD_REWARDED_VIDEO: sdk.showReward(item, listener); break;
            case AdConstants.AD_FEED: sdk.showFeed(item, listener); break;
            case AdConstants.AD_FEED_FLOAT: sdk.showFeedFloat(item, listener); break;
            case AdConstants.AD_FEED_BANNER: sdk.showFeedBanner(item, listener); break;
            case AdConstants.AD_FEED_INTERSTITIAL: sdk.showFeedInterstitial(item, listener); break;
            case AdConstants.AD_FEED_SPLASH: sdk.showFeedSplash(item, listener); break;
            // An unknown type returns false without any state reaching the listener.
            default: return false;
        }
        return true;
    }

    /**
     * Keeps the space to show at the next showPreloadedAds.
     */
    public static void runAdTask(String task) {
        adTasks.add(task);
    }

    /**
     * Shows each kept space once, in order, and forgets them.
     */
    public static void showPreloadedAds() {
        // Copying and clearing first means that a space queued while these run waits for the next
        // call rather than changing the list being walked. Each space is shown from item 0 with no
        // listener.
        ArrayList<String> tasks = new ArrayList<String>(adTasks);
        adTasks.clear();
        for (String task : tasks) {
            showAd(task, 0, null);
        }
    }

    public static void setAdShowing(String adId, boolean showing) {
        // The key is the space name that BaseAd keeps in adId; adding a name twice or removing an
        // absent one changes nothing.
        if (showing) {
            showingAds.add(adId);
        } else {
            showingAds.remove(adId);
        }
    }

    public static void updateAdRect(String adId, int left, int top, int right, int bottom) {
        // Only logs the bounds; nothing is stored.
        SdkLog.log(String.format("ad %s rect %d %d %d %d", adId, left, top, right, bottom));
    }

    public static void clearAds() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            // Only banners are asked to hide.
            sdk.hideBanner();
        }
    }

    public static void showMoreGame() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.showMoreGame();
        }
    }

    public static void showExitGame() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.showExitGame();
        }
    }

    public static void onStart() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onStart();
        }
    }

    public static void onStop() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onStop();
        }
    }

    public static void onResume() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onResume();
        }
    }

    public static void onPause() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onPause();
        }
    }

    public static void onDestroy() {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onDestroy();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (HeroSdkLifecycle sdk : sdks.values()) {
            sdk.onNewIntent(intent);
        }
    }
}
