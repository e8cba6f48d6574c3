/*
 * Gives the game a front end for showing ads, running ad tasks and running native ad actions, and
 * forwards each call to SdkCore. showAd allows one request per five seconds, except for the
 * videofreecoin space. Removing ads is saved as a flag in the hero_data preferences, so it lasts
 * across launches.
 */
package com.misaza.sdk;

import android.text.TextUtils;

import com.misaza.api.IHeroAdsListener;

public class AdHelper {

    /**
     * Time of the last throttled showAd call in epoch milliseconds; it starts at 0, so the first
     * call always passes.
     */
    private static long lastShowTime;

    public static void showAd(String adSpace) {

        boolean isvideofreecoin = adSpace.equals("videofreecoin"); // videofreecoin 广告位不受点击间隔限制
        if (!isvideofreecoin) {
            // Example: a call 3000 ms after the last one is dropped; a call 5000 ms or more after
            // it goes through and resets the timer.
            if (System.currentTimeMillis() - lastShowTime < 5000) {
                return;
            }
        }

        if (!isvideofreecoin) {
            lastShowTime = System.currentTimeMillis();
        }

        SdkCore.showAd(adSpace, 0, new IHeroAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
            }
        });
    }

    public static void showPreloadedAd() {
        SdkCore.showPreloadedAds();
    }

    public static void startAdTask(String task) {
        SdkCore.runAdTask(task);
    }

    public static void cancelAd(String adSpace) {
    }

    public static void removeAdsForever() {
        SdkCore.clearAds();
        PrefsUtil.putString(SdkCore.getContext(), AdConstants.DATA_NAME_HERO_DATA, "rmads", "1");
    }

    public static boolean hasRemovedAds() {
        String s = PrefsUtil.getString(SdkCore.getContext(), AdConstants.DATA_NAME_HERO_DATA, "rmads");

        return !TextUtils.isEmpty(s);
    }



    public static void runNativeAdAction(final String nativeAction, int count) {
        // Posts to the UI thread so the native method runs there, whatever thread called this.
        SdkCore.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.QuxUIiRaFJzJRnHQHXUEZjAZpUAtbyNeohsv(nativeAction, count);
            }
        });
    }

    public static native void QuxUIiRaFJzJRnHQHXUEZjAZpUAtbyNeohsv(String nativeAction, int count);
    public static native void ICrBcRvuvygmxGwsTRUByQqZTaQimtTkYPgo(int i);

}
