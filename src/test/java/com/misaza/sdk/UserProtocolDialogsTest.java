/*
 * Drives UserProtocolDialogs through the views it adds to a fresh Activity. It covers the protocol
 * overlay with its OK, cancel and confirm flow, the agreement links that open web pages in an
 * AlertDialog, and the floating privacy and more-game buttons with their placement. Each test
 * starts from TestGame.start and clicks real view ids. Results are read from the states list, the
 * content view's children and the latest AlertDialog.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProtocolDialogsTest {
    private Activity activity;
    private ViewGroup content;
    private final List<Integer> states = new ArrayList<Integer>();

    /**
     * Replaces showMoreGame with a counter for the one test that configures it. moreGameCalls is
     * static, so that test resets it before clicking.
     */
    @Implements(BaseHeroSdk.class)
    public static class ShadowBaseHeroSdk {
        static int moreGameCalls;

        @Implementation
        protected void showMoreGame() {
            moreGameCalls++;
        }
    }

    @Before
    public void setUp() {
        activity = TestGame.start();
        content = TestGame.content(activity);
    }

    /**
     * Returns the URL last loaded into the WebView of the most recently created AlertDialog, which
     * is where the agreement links and the privacy button open their pages.
     */
    private String webPageOfLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf((WebView) dialog.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void agreedUserGetsZeroAtOnceWithoutOverlay() {
        // With agreement already saved, showUserProtocol reports 0 at once and adds no overlay.
        UserProtocolDialogs.agreeUserProtocol();
        UserProtocolDialogs.showUserProtocol(states::add);
        assertEquals(Arrays.asList(0), states);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void okRemovesOverlaySavesAndReportsAgreement() {
        // MiCommplatform is a single shared instance whose flag is only ever set to true, so it is
        // cleared by reflection to prove that OK sets it.
        ReflectionHelpers.setField(MiCommplatform.getInstance(), "userAgreed", false);
        UserProtocolDialogs.showUserProtocol(states::add);
        assertEquals(1, content.getChildCount());
        // The permission text is the two string resources joined in order.
        assertEquals(activity.getString(R.string.protocol_permission_1) + activity.getString(R.string.protocol_permission_2),
                ((TextView) activity.findViewById(R.id.wb_protocol_permission_1)).getText().toString());

        click(R.id.protocol_ok);
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList(0), states);
        assertTrue(UserProtocolDialogs.isUserAgreed());
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
    }

    @Test
    public void linksInTheAgreementOpenThePartnersPages() {
        // The first two clickable spans in the third content text are the two bracketed agreement
        // titles. Clicking each one opens its page in a new AlertDialog.
        UserProtocolDialogs.showUserProtocol(states::add);
        TextView text = activity.findViewById(R.id.wb_protocol_content_3);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《隐私保护指引》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        links[0].onClick(text);
        assertEquals("https://down.gameportal.example/misaza/privacy/userprotocol.html", webPageOfLatestDialog());
        links[1].onClick(text);
        assertEquals("https://down.gameportal.example/misaza/privacy/privacypolicy.html", webPageOfLatestDialog());
    }

    @Test
    public void cancelAsksAgainAndDeclineOrCloseBringThePanelBack() {
        UserProtocolDialogs.showUserProtocol(states::add);
        // panel is the protocol overlay; it is hidden while the confirm dialog is open.
        View panel = UserProtocolDialogs.getProtocolView();
        int[] backButtons = {R.id.btn_negative, R.id.dialog_close};
        // Both the negative and the close button of the confirm dialog must dismiss it and show
        // the panel again without reporting any state, so the loop runs the cancel flow once for
        // each.
        for (int id : backButtons) {
            click(R.id.protocol_cannel);
            assertTrue(UserProtocolDialogs.getConfirmDialog().isShowing());
            assertEquals(View.INVISIBLE, panel.getVisibility());
            UserProtocolDialogs.getConfirmDialog().findViewById(id).performClick();
            assertFalse(UserProtocolDialogs.getConfirmDialog().isShowing());
            assertEquals(View.VISIBLE, panel.getVisibility());
        }
        assertTrue(states.isEmpty());

        // Pressing the confirm dialog's positive button counts as agreement: 0 is reported, the
        // flag is saved and the overlay is removed.
        click(R.id.protocol_cannel);
        UserProtocolDialogs.getConfirmDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Arrays.asList(0), states);
        assertTrue(UserProtocolDialogs.isUserAgreed());
        assertEquals(0, content.getChildCount());
    }

    @Test
    @Config(shadows = ShadowBaseHeroSdk.class)
    public void floatingButtonsOpenFeedbackAndMoreGames() {
        UserProtocolDialogs.showFloatButtons();
        // showFloatButtons adds two containers to the content view, privacy first, each holding
        // one button.
        Button privacy = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        Button moreGame = (Button) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        // With the default config, the more-game button is aligned to the parent's right with a
        // right margin of 10.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreGame.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(10, params.rightMargin);

        privacy.performClick();
        assertTrue(UserProtocolDialogs.getProtocolDialog().isShowing());
        // In the privacy dialog, the negative button opens the privacy page and the positive
        // button closes the dialog.
        UserProtocolDialogs.getProtocolDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals("https://down.gameportal.example/misaza/privacy/privacypolicy.html", webPageOfLatestDialog());
        UserProtocolDialogs.getProtocolDialog().findViewById(R.id.btn_positive).performClick();
        assertFalse(UserProtocolDialogs.getProtocolDialog().isShowing());

        // The more-game button starts invisible and only shows after setMoreGameVisible(true).
        assertEquals(View.INVISIBLE, moreGame.getVisibility());
        UserProtocolDialogs.setMoreGameVisible(true);
        assertEquals(View.VISIBLE, moreGame.getVisibility());
        ShadowBaseHeroSdk.moreGameCalls = 0;
        moreGame.performClick();
        assertEquals(1, ShadowBaseHeroSdk.moreGameCalls);
    }

    @Test
    public void buttonConfigCornerFlagsPlaceTheButton() throws Exception {
        // Setting left and top to false moves the privacy button to the bottom-right corner, with
        // x as the right margin (5) and y as the bottom margin (7).
        JSONObject root = new JSONObject(
                "{\"support_privacy\": true, \"PrivacyButtonConfig\": {\"x\": 5, \"y\": 7, \"left\": false, \"top\": false}}");
        // support_privacy goes to the SDK config and PrivacyButtonConfig to the button config,
        // both read from the same root and loaded before showFloatButtons places the button.
        SdkCore.getConfig().loadConfig(root);
        SdkCore.getButtonConfigManager().loadConfig(root);
        UserProtocolDialogs.showFloatButtons();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                ((ViewGroup) content.getChildAt(0)).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(7, params.bottomMargin);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(5, params.rightMargin);
        assertEquals(35, params.width);
    }
}
