/*
 * Holds the shared string keys: ad type names, the ad channel ids that ChannelConfigManager
 * matches against, and the preference store names that PrefsUtil reads and writes.
 */
package com.misaza.sdk;

public class AdConstants {

    public static final String AD_INLINE = "Inline";

    public static final String AD_FULL_SCREEN_VIDEO = "FullScreenVideo";

    public static final String AD_SPLASH = "Splash";

    public static final String AD_BANNER = "Banner";

    public static final String AD_REWARDED_VIDEO = "RewardedVideo";

    public static final String AD_FEED = "Feed";

    public static final String AD_FEED_FLOAT = "FeedFloat";

    public static final String AD_FEED_BANNER = "FeedBanner";

    public static final String AD_FEED_INTERSTITIAL = "FeedInterstitial";

    public static final String AD_FEED_SPLASH = "FeedSplash";

    public static final String CHANNEL_MI = "mi";

    /**
     * Entries whose ad_channel equals this value are skipped by ChannelConfigManager.loadConfig.
     */
    public static final String CHANNEL_KONG = "kong";

    public static final String DATA_NAME_HERO_DATA = "hero_data";

    public static final String DATA_NAME_HERO_DAILY = "hero_daily";



}
