/*
 * start clears two static fields before running the SDK's two init calls, so each test begins with
 * freshly loaded settings and no recent ad. content gives the view that tests count ads in, and
 * idleFor advances the paused main looper's clock.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK as a game's Activity does, with the settings loaded anew for each test.
 */
public class TestGame {

    public static Activity start() {
        // Clearing loaded makes the init calls below read the settings again instead of keeping
        // the previous test's.
        ReflectionHelpers.setStaticField(SdkCore.class, "loaded", false);
        ReflectionHelpers.setStaticField(AdHelper.class, "lastShowTime", -5000L); // no ad yet: the SDK's clock starts near 0
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkCore.applicationInit(activity.getApplication());
        SdkCore.mainActivityInit(activity);
        return activity;
    }

    public static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
