/*
 * Shows an ad and closes it by itself after 5000 ms. The timer fires on a background thread, so
 * the close notification and close() are posted to the UI thread.
 */
package com.misaza.platIml.xiaomi;

import java.util.Timer;
import java.util.TimerTask;

import com.misaza.platIml.ViewAd;
import com.misaza.sdk.SdkCore;

public class AutoCloseAd extends ViewAd {

	@Override
	public void show() {
		notifyShown();
		
		SdkCore.setAdShowing(adId, true);
		
		// schedule auto close
		new Timer().schedule(new TimerTask (){
			@Override
			public void run() {	
				SdkCore.runOnUiThread(new SdkCore.UiRunnable() {
					@Override
					public void run() {
						notifyClosed();
						close();
					}
				});
			}
		}, 5000);
	}
}
