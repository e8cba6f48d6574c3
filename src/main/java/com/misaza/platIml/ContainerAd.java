/*
 * Adds a full-screen FrameLayout over the activity's content for a platform to draw into, and
 * takes it away again.
 */
package com.misaza.platIml;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An ad that the platform draws into a full-screen container on the activity.
 */
public class ContainerAd extends BaseAd {

	public FrameLayout container = null;

	public void createContainer() {
		container = new FrameLayout(getActivity());
		getActivity().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void removeContainer() {
		// Without a container, or once it is detached, only the field is reset, so a second call
		// changes nothing more.
		if (container != null && container.getParent() != null) {
			((ViewGroup) container.getParent()).removeView(container);
		}
		container = null;
	}
}
