/*
 * Gives every HeroSdkLifecycle method an empty default, so a channel implementation overrides only
 * the hooks it needs. Its only state is the current activity. Both activity init callbacks replace
 * it, so getActivity returns whichever activity was passed last, and null until one of them runs.
 * applicationInit does not touch it.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.misaza.api.IHeroAdsListener;

public abstract class BaseHeroSdk implements HeroSdkLifecycle {

    private Activity currentActivity;

    public BaseHeroSdk() {
        currentActivity =  null;
    }

    @Override
    public Activity getActivity() {
        return currentActivity;
    }

    @Override
    public void mainActivityInit(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void splashActivityInit(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void applicationInit(Context appContext) {

    }

    /**
     * The show methods ignore the item and never call the listener, so a caller waiting on a
     * callback gets none unless a subclass overrides them.
     */
    @Override
    public void showBanner(AdItem item, IHeroAdsListener listener)
    {

    }

    @Override
    public void hideBanner()
    {

    }

    @Override
    public void showFullScreen(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showInterstitial(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showSplashAd(AdItem item, IHeroAdsListener listener) {

    }

    /**
     * The lifecycle forwards are empty, so calling super from an override has no effect here.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void showFeed(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showReward(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showExitGame() {

    }

    @Override
    public void showMoreGame() {

    }

    @Override
    public void showFeedBanner(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showFeedInterstitial(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showFeedSplash(AdItem item, IHeroAdsListener listener) {

    }

    @Override
    public void showFeedFloat(AdItem item, IHeroAdsListener listener) {

    }





}
