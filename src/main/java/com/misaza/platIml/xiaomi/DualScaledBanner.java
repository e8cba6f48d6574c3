/*
 * Scales a banner on both axes to the configured dp size once the view has been laid out, then
 * reports its on-screen bounds to SdkCore. Its parent scales only the height; this class also
 * shifts the view horizontally and keeps that shift in offsetX, while the vertical shift goes to
 * the inherited offsetY.
 */
package com.misaza.platIml.xiaomi;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.misaza.sdk.PrefsUtil;
import com.misaza.sdk.SdkCore;

public class DualScaledBanner extends ScaledBanner {

	private int offsetX = 0;

	
	@Override
	public void adjustLayout() {
		final int height = getConfiguredHeight();
		final int width = getConfiguredWidth();
		if (adItem != null && adView != null) {
    		ViewTreeObserver observer = adView.getViewTreeObserver();
    		final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
    			@Override
    			public void onGlobalLayout() {
    				// Layout passes that happen before the view has a size are ignored. The
    				// listener removes itself on the first pass with a nonzero width and height,
    				// so the scaling runs only once.
    				if (adView.getHeight() <= 0 || adView.getWidth() <= 0) {
    					return;
    				}

    				observer.removeOnGlobalLayoutListener(this);
    				
    				if (width > 0) {
						float scaleRatioX = (float)PrefsUtil.dpToPx(getActivity(), width) / adView.getWidth();
						adView.setScaleX(scaleRatioX);
						
    					// Example: if dpToPx gives 640 and the view is 800 px wide, the ratio is
    					// 0.8 and offsetX is (0.2 × 800 × 0.5) = 80 px, added to the current x.
    					offsetX = (int)((1.0f-scaleRatioX) * adView.getWidth() * 0.5f);
    					
    					adView.setX(adView.getX() + offsetX);
    				}

					if (height > 0) {
						float scaleRatioY = (float) PrefsUtil.dpToPx(getActivity(), height)
								/ adView.getHeight();
						adView.setScaleY(scaleRatioY);

						offsetY = (int) ((1.0f - scaleRatioY)
								* adView.getHeight() * 0.5f)
								* (adItem.getConfig().getPosition() == 1 ? -1 : 1);

						adView.setY(adView.getY() + offsetY);
					}

    				// report banner bounds
    				Rect bannerRect = new Rect();
    				adView.getGlobalVisibleRect(bannerRect);
    				SdkCore.updateAdRect(adId, bannerRect.left, bannerRect.top, bannerRect.right, bannerRect.bottom);
    			}
    		};
    		
    		observer.addOnGlobalLayoutListener(listener);
		}
	}
	
}
