/*
 * Banner that, once laid out, scales its view vertically to the configured dp height. It then
 * shifts the view up for position 1 and down otherwise, and reports its on-screen bounds to
 * SdkCore. When there is no next source, the banner is finished, and close releases the ad and
 * clears its showing flag.
 */
package com.misaza.platIml.xiaomi;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.misaza.platIml.ViewAd;
import com.misaza.sdk.PrefsUtil;
import com.misaza.sdk.SdkCore;

public class ScaledBanner extends ViewAd {

	/**
	 * Vertical shift in pixels from the last scaling; DualScaledBanner reuses it.
	 */
	public int offsetY = 0;

	@Override
	public void adjustLayout() {
		final int height = getConfiguredHeight();
		if (adItem != null && adView != null) {
			ViewTreeObserver observer = adView
					.getViewTreeObserver();
			final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener waits for a pass with a nonzero height, then removes itself so
					// the scaling is applied only once.
					if (adView.getHeight() <= 0) {
						return;
					}

					observer.removeOnGlobalLayoutListener(this);
					// resize
					if (height > 0) {
						float scaleRatioY = (float) PrefsUtil.dpToPx(getActivity(), height)
								/ adView.getHeight();
						adView.setScaleY(scaleRatioY);

						// Example: a configured height that converts to 100 px on a 200 px view
						// gives a ratio of 0.5 and an offset of (0.5 × 200 × 0.5) = 50 px, which
						// becomes −50 for position 1, so the view moves up.
						offsetY = (int) ((1.0f - scaleRatioY)
								* adView.getHeight() * 0.5f)
								* (adItem.getConfig().getPosition() == 1 ? -1 : 1);

						adView.setY(adView.getY() + offsetY);
					}

					// report banner bounds
					Rect bannerRect = new Rect();
					// The rectangle is the visible part in window coordinates, taking the scale
					// and shift into account.
					adView.getGlobalVisibleRect(bannerRect);
					SdkCore.updateAdRect(adId, bannerRect.left,bannerRect.top, bannerRect.right, bannerRect.bottom);
				}
			};

			observer.addOnGlobalLayoutListener(listener);
		}
	}

	@Override
	public void close() {
		release();
		finish();
		SdkCore.setAdShowing(adId, false);
	}

	@Override
	public boolean tryNext() {
		boolean hasNext = super.tryNext();
		if (!hasNext)
			finish();
		return hasNext;
	}

	@Override
	public boolean isSupported () {
		return false;
	}

	
	
}
