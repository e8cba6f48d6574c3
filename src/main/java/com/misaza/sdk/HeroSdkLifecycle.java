/*
 * Sets the contract between the SDK core and a channel-specific ad implementation: activity and
 * application init hooks, forwarded Activity lifecycle events, and one show method per ad format.
 * Each show method takes the ad item and a listener for state callbacks. BaseHeroSdk implements
 * every method as an empty default.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.misaza.api.IHeroAdsListener;

public interface HeroSdkLifecycle {
   /**
    * In BaseHeroSdk this returns the activity passed to the last init hook, or null before any has
    * run.
    */
   Activity getActivity();

   void mainActivityInit(Activity activity);


    void splashActivityInit(Activity activity);


    void applicationInit(Context appContext);


    void showBanner(AdItem item, IHeroAdsListener listener);

    void hideBanner();


    void showFullScreen(AdItem item, IHeroAdsListener listener);

    void showInterstitial(AdItem item, IHeroAdsListener listener);

    void showSplashAd(AdItem item, IHeroAdsListener listener);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void showFeed(AdItem item, IHeroAdsListener listener);

    void showReward(AdItem item, IHeroAdsListener listener);

    void showExitGame();

    void showMoreGame();

    void showFeedBanner(AdItem item, IHeroAdsListener listener);

    void showFeedInterstitial(AdItem item, IHeroAdsListener listener);

    void showFeedSplash(AdItem item, IHeroAdsListener listener);

    void showFeedFloat(AdItem item, IHeroAdsListener listener);




}
