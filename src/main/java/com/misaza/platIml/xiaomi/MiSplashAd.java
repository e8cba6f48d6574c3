/*
 * Shows a splash ad through the Xiaomi mediation SDK inside a container. init builds the
 * interaction listener on the UI thread. showAd then marks the show as requested and creates the
 * container before load, and load builds the splash request and hands it that listener. The
 * callbacks drive what follows: a shown ad reports loaded and shown together, and a dismissal
 * reports dismissed and closed and removes the container. An error removes the container and
 * reports a failed load, and it moves on to the next source only when a show was requested.
 */
package com.misaza.platIml.xiaomi;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.ContainerAd;
import com.misaza.sdk.AdItem;
import com.misaza.sdk.SdkCore;
import com.misaza.sdk.SdkLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class MiSplashAd extends ContainerAd {

	private MMAdSplash.SplashAdInteractionListener adListener = null;
	
	private void prepareAndLoad() {
		createContainer();
		load();
	}
	
	@Override
	public void load() {
		super.load();
		
		SdkCore.runOnUiThread(new SdkCore.UiRunnable() {
			@Override
			public void run() {
				MMAdSplash splashAd = new MMAdSplash(getActivity(), adUnitId);
				splashAd.onCreate();

				MMAdConfig mimoAdConfig = new MMAdConfig();
				// The request asks for a 1080×1920 image and gives the splash 3000 ms to appear.
				// The ad is drawn into the container that prepareAndLoad created.
				mimoAdConfig.supportDeeplink = true;
				mimoAdConfig.imageHeight = 1920;
				mimoAdConfig.imageWidth = 1080;
				mimoAdConfig.splashAdTimeOut = 3000;
				mimoAdConfig.setSplashActivity(getActivity());
				mimoAdConfig.setSplashContainer(container);

				splashAd.load(mimoAdConfig,adListener);
			}
		});
	}
	
	@Override
	public boolean init(String plat, String adsType, Object obj) {
		if (!super.init(plat, adsType, obj))
			return false;
		
		SdkCore.runOnUiThread(new SdkCore.UiRunnable() {
			@Override
			public void run() {
				adListener = new MMAdSplash.SplashAdInteractionListener() {
					@Override
					public void onAdClicked() {
						SdkLog.log("mi splash click");
					}

					@Override
					public void onAdDismissed() {
						SdkLog.log("mi splash skip");
						notifyDismissed();
						notifyClosed();
						removeContainer();
					}

					@Override
					public void onAdShow() {
						SdkLog.log("mi splash ready");
						notifyLoaded();
						notifyShown();
						SdkLog.log("mi splash show");
					}

					@Override
					public void onAdSkip() {
						
					}

					@Override
					public void onError(MMAdError error) {
						removeContainer();
						notifyLoadFailed();
						// tryNext runs only after showAd has set showRequested, so a failure with
						// no pending show only reports the failed load.
						if (showRequested) {
							tryNext();
						}
						SdkLog.log(String.format("mi splash = %d error = %s", error.errorCode,error.errorMessage));
					}
				};
			}
		});
		
		return true;
	}

	@Override
	public boolean showAd(AdItem item, IHeroAdsListener listener) {
		if (!super.showAd(item, listener))
			return false;
		
		SdkCore.runOnUiThread(new SdkCore.UiRunnable() {
			@Override
			public void run() {
				SdkLog.log("mi splash");
				// adListener is set only inside init's UI-thread runnable. If it is still null
				// here, the show ends at once with notifyClosed and nothing is loaded.
				if (adListener == null) {
					notifyClosed();
					return;
				} else {
					showRequested = true;
					prepareAndLoad();
				}	
			}
		});
		
		return true;
	}
	
}
