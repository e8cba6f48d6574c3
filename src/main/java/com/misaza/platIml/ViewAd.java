/*
 * Puts a platform's adView on the activity and marks its space as showing in SdkCore, and takes
 * both back on close.
 */
package com.misaza.platIml;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.sdk.SdkCore;

/**
 * An ad whose platform gives a view, shown on the activity at the space's position.
 */
public class ViewAd extends BaseAd {

	public View adView = null;

	public void show() {
		// Position 1 pins the view to the top and any other value to the bottom, centred
		// horizontally either way.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, (adItem.getConfig().getPosition() == 1 ? Gravity.TOP
						: Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
		getActivity().addContentView(adView, params);
		// The space is marked showing before shown is reported, so a listener that asks
		// SdkCore.showAd for the same space at that point is refused.
		SdkCore.setAdShowing(adId, true);
		adjustLayout();
		notifyShown();
	}

	/**
	 * Called once the view is on the activity.
	 */
	public void adjustLayout() {
	}

	public void release() {
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}

	public void close() {
		release();
		// After finish the listener is gone, so notify calls made after close report nothing; the
		// space is freed last.
		finish();
		SdkCore.setAdShowing(adId, false);
	}
}
