/*
 * Manages a banner container placed over the activity's content. addBannerView attaches an empty,
 * centered FrameLayout, createLayoutParams sizes children from the configured dp values, and
 * updateMargins moves the container to the top or bottom edge with the configured offsets. The
 * container is held in bannerView, which removeBannerView detaches and clears. Because
 * addBannerView removes any attached container first, repeated calls leave only one in place.
 */
package com.misaza.platIml;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.sdk.PrefsUtil;
import com.misaza.sdk.SdkCore;

public class BannerAd extends BaseAd {

	public FrameLayout bannerView = null;
	
	@Override
	public boolean tryNext() {
		boolean hasNext = super.tryNext();
		if (!hasNext)
			finish();
		return hasNext;
	}

	public int getBannerHeight() {
		// Example: a configured height of 50 is raised to 57dp before it is converted to pixels,
		// while a value of 0 or less falls back to 90dp.
		int height = getConfiguredHeight();
		if (height > 0) {
			// configured height is never below 57dp
			if (height < 57)
				height = 57;
			return PrefsUtil.dpToPx(getActivity(), height);
		} else {
			return PrefsUtil.dpToPx(getActivity(), 90f);
		}
	}

	public int getBannerWidth() {
		// A width of 0 or less gives WRAP_CONTENT instead of a pixel size, so the child sizes
		// itself horizontally.
		int width = getConfiguredWidth();
		if (width > 0) {
			// configured width is never below 300dp
			if (width < 300)
				width = 300;
			return PrefsUtil.dpToPx(getActivity(), width);
		} else {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	public void addBannerView() {
		removeBannerView();

		bannerView = new FrameLayout(SdkCore.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		getActivity().addContentView(bannerView, params);
	}

	public FrameLayout.LayoutParams createLayoutParams() {
		return new FrameLayout.LayoutParams(
				getBannerWidth(), getBannerHeight());
	}

	public void removeBannerView() {
		// A container that was created but never attached keeps its reference, because the
		// reference is cleared only inside this branch.
		if (bannerView != null && bannerView.getParent() != null) {
			bannerView.removeAllViews();
			((ViewGroup) bannerView.getParent()).removeView(bannerView);
			bannerView = null;
		}
	}

	public void updateMargins() {
		if (bannerView != null && adItem != null && adItem.getExtra() != null) {
			// The cast relies on addBannerView having attached the container with
			// FrameLayout.LayoutParams.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView
					.getLayoutParams();
			int xOffset = getOffsetX();
			int yOffset = getOffsetY();
			// Position 1 pins the banner to the top edge, and any other value pins it to the
			// bottom. An offset of zero leaves the existing margin as it is.
			if (adItem.getConfig().getPosition() == 1) {
				params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				if (yOffset != 0) {
					params.topMargin = PrefsUtil.dpToPx(getActivity(), yOffset);
				}
			} else {
				params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				if (yOffset != 0) {
					params.bottomMargin = PrefsUtil.dpToPx(getActivity(), yOffset);
				}
			}
			if (xOffset != 0) {
				params.leftMargin = PrefsUtil.dpToPx(getActivity(), xOffset);
			}
		}
	}

}
