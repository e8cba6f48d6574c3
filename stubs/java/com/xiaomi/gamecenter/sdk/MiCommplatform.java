/*
 * Nothing here clears userAgreed once onUserAgreed sets it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

/**
 * Stand-in for the Xiaomi game center sign-in service (not rebuilt): it only keeps that the user
 * agreed.
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }
}
