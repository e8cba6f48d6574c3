/*
 * Holds what a platform ad carries between showAd and finish, and sends its reports through
 * SdkCore.notifyState. init looks up the unit id for the platform and type. showAd then binds the
 * item, its space name and the listener, which tryNext and the notify methods depend on. finish
 * nulls the listener, and every later notify call is then silent.
 */
package com.misaza.platIml;

import android.app.Activity;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdItem;
import com.misaza.sdk.SdkCore;

import org.json.JSONObject;

/**
 * Base of a platform's ad: the item it shows, the space it belongs to and the listener that gets
 * its states, until finish drops it.
 */
public class BaseAd {

	public AdItem adItem = null;

	/**
	 * The ad space's name.
	 */
	public String adId = null;

	public String adUnitId = null;

	public boolean showRequested = false;

	private IHeroAdsListener listener = null;

	/**
	 * Always returns true; the unit id is whatever the channel manager gives for this platform and
	 * type.
	 */
	public boolean init(String plat, String adsType, Object obj) {
		adUnitId = SdkCore.getChannelConfigManager().getAdId(plat, adsType);
		return true;
	}

	/**
	 * Returns false for an ad that is not supported.
	 */
	public boolean showAd(AdItem item, IHeroAdsListener adsListener) {
		// An unsupported ad keeps none of the item, space name or listener.
		if (!isSupported())
			return false;
		adItem = item;
		adId = item.getConfig().getName();
		listener = adsListener;
		return true;
	}

	public void load() {
	}

	/**
	 * Shows the space's next item; false when there is none.
	 */
	public boolean tryNext() {
		// Needs showAd first. It asks for the item after this one, so item 0 leads to
		// SdkCore.showAd(space, 1, listener), which reports load failed to the same listener when
		// the space has no item 1.
		return SdkCore.showAd(adId, adItem.getIndex() + 1, listener);
	}

	/**
	 * The ad is over: nothing is reported after this.
	 */
	public void finish() {
		listener = null;
	}

	public boolean isSupported() {
		return true;
	}

	public Activity getActivity() {
		return SdkCore.getActivity();
	}

	private int getExtraInt(String key) {
		// No item or no extra object gives 0, and so does a missing or non-numeric key, through
		// optInt's default.
		JSONObject extra = adItem != null ? adItem.getExtra() : null;
		return extra != null ? extra.optInt(key) : 0;
	}

	public int getConfiguredWidth() {
		return getExtraInt("w");
	}

	public int getConfiguredHeight() {
		return getExtraInt("h");
	}

	public int getOffsetX() {
		return getExtraInt("x");
	}

	public int getOffsetY() {
		return getExtraInt("y");
	}

	public void notifyLoaded() {
		SdkCore.notifyState(listener, IHeroAdsListener.AD_LOADED);
	}

	public void notifyShown() {
		SdkCore.notifyState(listener, IHeroAdsListener.AD_SHOWN);
	}

	public void notifyDismissed() {
		SdkCore.notifyState(listener, IHeroAdsListener.AD_DISMISSED);
	}

	public void notifyClosed() {
		SdkCore.notifyState(listener, IHeroAdsListener.AD_CLOSED);
	}

	public void notifyLoadFailed() {
		SdkCore.notifyState(listener, IHeroAdsListener.AD_LOAD_FAILED);
	}
}
