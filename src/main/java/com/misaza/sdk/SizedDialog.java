/*
 * Builds a dialog with the given theme and layout and sizes its window in pixels: 300 by 200 dp at
 * density 2 gives 600 by 400 px.
 */
package com.misaza.sdk;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose content is set on construction, so its views can be found before show, and
 * whose window is the given size in dp.
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);
        getWindow().setLayout(PrefsUtil.dpToPx(context, widthDp), PrefsUtil.dpToPx(context, heightDp));
    }
}
