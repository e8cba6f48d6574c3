/*
 * Logs at error level under the tag herosdk, only when debug is on.
 */
package com.misaza.sdk;

import android.util.Log;

public class SdkLog {
    public static void log(String s) {
        if (!SdkCore.getConfig().getDebug()) {
            return;
        }
        Log.e("herosdk", s);
    }
}
