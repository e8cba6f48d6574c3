/*
 * Plays one start of a game under Robolectric: the test builds the nested Activity, taps the
 * agreement's OK button and then lets the main looper run for three seconds of simulated time. The
 * Activity gives SdkCore the application before the activity. That way the config is loaded and
 * the adapters exist before the activity is handed to them. Then it asks UserProtocolDialogs for
 * the agreement. Everything else starts in the agreement callback: the buttons, the splash ad
 * through SdkCore.showAd and the AdHelper call, with each state printed through STATES.
 */
package com.misaza.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdHelper;
import com.misaza.sdk.R;
import com.misaza.sdk.SdkCore;
import com.misaza.sdk.ShadowAdHelper;
import com.misaza.sdk.UserProtocolDialogs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays a game's part under Robolectric with the shipped hero_config.json. Its Activity
 * starts the SDK, shows the user agreement and, once the player agrees, the floating buttons and a
 * splash ad, printing the states it receives. Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * Indexed by the state value: 0 and 1 are the agreement's answers, and 2 to 6 match the AD_
     * constants of IHeroAdsListener, so AD_SHOWN (3) prints "shown".
     */
    private static final String[] STATES = {"agreed", "not agreed", "loaded", "shown", "dismissed", "closed", "load failed"};

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkCore.applicationInit(getApplication());
            SdkCore.mainActivityInit(this);
            UserProtocolDialogs.showUserProtocol(new IHeroAdsListener() {
                @Override
                public void onAdsCurrentState(int state) {
                    System.out.println("user agreement: " + STATES[state]);
                    // Whatever answer arrived, the callback goes on to show the buttons and
                    // request the splash ad.
                    UserProtocolDialogs.showFloatButtons();
                    UserProtocolDialogs.setMoreGameVisible(true);
                    SdkCore.showAd("splash", 0, new IHeroAdsListener() {
                        @Override
                        public void onAdsCurrentState(int adState) {
                            System.out.println("splash ad: " + STATES[adState]);
                        }
                    });
                    AdHelper.runNativeAdAction("splash", 1);
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            SdkCore.onResume();
        }

        @Override
        protected void onPause() {
            // The adapters hear of a pause or a destroy before the activity's own handling runs,
            // while on resume they hear of it after.
            SdkCore.onPause();
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            SdkCore.onDestroy();
            super.onDestroy();
        }
    }

    @Test
    public void play() {
        // setup runs create, start and resume, so onCreate has already asked for the agreement
        // when the click below is made.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("the user agreement is on screen; the player taps OK");
        controller.get().findViewById(R.id.protocol_ok).performClick();
        // The main looper is paused under Robolectric, so idleFor is what runs the posted work and
        // any delayed work due within these three simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("the game's native side received: " + ShadowAdHelper.calls);
        // Pausing and destroying the controller drives SdkCore.onPause and SdkCore.onDestroy
        // through the Activity's overrides.
        controller.pause().stop().destroy();
    }
}
