/*
 * Reads and writes strings in a named private preferences file, and converts dp to pixels.
 */
package com.misaza.sdk;

import android.content.Context;

public class PrefsUtil {

    /**
     * A missing value reads as "".
     */
    public static String getString(Context context, String dataName, String key) {
        return context.getSharedPreferences(dataName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String dataName, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        context.getSharedPreferences(dataName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 45 dp at density 1.5 gives 67.5 + 0.5 =
        // 68 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
