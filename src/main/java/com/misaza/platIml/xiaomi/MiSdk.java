/*
 * Answers splash requests for the AdConstants.CHANNEL_MI channel with a new MiSplashAd per
 * request. The ad is initialised with that channel and the splash type, so it picks up the
 * matching unit id before showAd binds the item and the listener.
 */
package com.misaza.platIml.xiaomi;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdConstants;
import com.misaza.sdk.AdItem;
import com.misaza.sdk.BaseHeroSdk;

/**
 * The Xiaomi adapter. Only splash ads have a Xiaomi loader; the other types stay no-ops.
 */
public class MiSdk extends BaseHeroSdk {

	@Override
	public void showSplashAd(AdItem item, IHeroAdsListener listener) {
		MiSplashAd splashAd = new MiSplashAd();
		splashAd.init(AdConstants.CHANNEL_MI, AdConstants.AD_SPLASH, null);
		splashAd.showAd(item, listener);
	}
}
