/*
 * Exercises the platform ad classes under Robolectric against the activity that TestGame.start
 * gives. Each test builds a one-item space with item(), binds an ad to it through shown(), then
 * checks the layout, scaling, reported bounds and the states the listener collected. The tests run
 * on the main thread, so notifyState delivers at once and states can be checked right after each
 * call. Work the ads leave on the main looper runs only when the test idles it.
 */
package com.misaza.platIml;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.platIml.xiaomi.AutoCloseAd;
import com.misaza.platIml.xiaomi.DualScaledBanner;
import com.misaza.platIml.xiaomi.ScaledBanner;
import com.misaza.sdk.AdConfig;
import com.misaza.sdk.AdItem;
import com.misaza.sdk.SdkCore;
import com.misaza.sdk.TestGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.misaza.api.IHeroAdsListener.AD_CLOSED;
import static com.misaza.api.IHeroAdsListener.AD_LOAD_FAILED;
import static com.misaza.api.IHeroAdsListener.AD_SHOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformAdsTest {
    private Activity activity;
    /**
     * Every state from every ad shown in the test, in arrival order, gathered through states::add.
     */
    private final List<Integer> states = new ArrayList<Integer>();

    /** A platform's banner view: 600 by 100 px. */
    static class PlatformView extends View {
        PlatformView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A fixed 600 x 100 px size, whatever the parent offers, keeps the expected scale
            // factors exact.
            setMeasuredDimension(600, 100);
        }
    }

    /**
     * Reports supported so that showAd binds the item; the stock ScaledBanner refuses it in this
     * environment.
     */
    static class PlatformScaledBanner extends ScaledBanner {
        @Override
        public boolean isSupported() {
            return true;
        }
    }

    static class PlatformDualScaledBanner extends DualScaledBanner {
        @Override
        public boolean isSupported() {
            return true;
        }
    }

    @Before
    public void setUp() {
        activity = TestGame.start();
    }

    /**
     * The extra text is spliced in as raw JSON, so "null" gives an item with no extra object, and
     * position picks the top (1) or the bottom (any other value).
     */
    private static AdItem item(String space, int position, String extra) throws Exception {
        return new AdConfig(new JSONObject(String.format(
                "{\"name\": \"%s\", \"position\": %d, \"items\": [{\"plat\": \"mi\", \"type\": \"Banner\", \"extra\": %s}]}",
                space, position, extra))).getItems().get(0);
    }

    private <T extends BaseAd> T shown(T ad, AdItem item) {
        // Looks up the mi Banner unit id and binds the item with states::add as the listener;
        // showAd has to accept.
        ad.init("mi", "Banner", null);
        assertTrue(ad.showAd(item, states::add));
        return ad;
    }

    @Test
    public void bannerSizesHaveFloorsAndDefaults() throws Exception {
        // A configured 200 x 40 reads back as 300 wide and 57 high, while 320 x 60 below is kept
        // as given. No extra at all gives 90 high and WRAP_CONTENT wide.
        BannerAd small = shown(new BannerAd(), item("banner", 0, "{\"w\": 200, \"h\": 40}"));
        assertEquals(57, small.getBannerHeight());
        assertEquals(300, small.getBannerWidth());
        BannerAd large = shown(new BannerAd(), item("banner", 0, "{\"w\": 320, \"h\": 60}"));
        assertEquals(60, large.createLayoutParams().height);
        assertEquals(320, large.createLayoutParams().width);
        BannerAd unset = shown(new BannerAd(), item("banner", 0, "null"));
        assertEquals(90, unset.getBannerHeight());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, unset.getBannerWidth());
    }

    @Test
    public void bannerViewIsPlacedByPositionAndRemoved() throws Exception {
        ViewGroup content = TestGame.content(activity);
        BannerAd top = shown(new BannerAd(), item("banner", 1, "{\"x\": 4, \"y\": 8}"));
        top.addBannerView();
        // The second addBannerView still leaves a single child in the content.
        top.addBannerView();
        assertEquals(1, content.getChildCount());
        top.updateMargins();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) top.bannerView.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        // At the top, y becomes the top margin and x the left margin; at the bottom, y becomes the
        // bottom margin.
        assertEquals(8, params.topMargin);
        assertEquals(4, params.leftMargin);

        BannerAd bottom = shown(new BannerAd(), item("banner", 0, "{\"y\": 8}"));
        bottom.addBannerView();
        bottom.updateMargins();
        params = (FrameLayout.LayoutParams) bottom.bannerView.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(8, params.bottomMargin);

        top.removeBannerView();
        bottom.removeBannerView();
        // Removing both banners empties the content again and clears bannerView.
        assertEquals(0, content.getChildCount());
        assertNull(top.bannerView);
    }

    @Test
    public void bannerTryNextFinishesAtTheEndOfTheSpace() throws Exception {
        BannerAd banner = shown(new BannerAd(), item("banner", 0, "null"));
        // This space has no item after index 0, so tryNext returns false and load failed reaches
        // the listener. The notifyShown after it is not recorded, leaving only that one state.
        assertFalse(banner.tryNext());
        banner.notifyShown();
        assertEquals(Arrays.asList(AD_LOAD_FAILED), states);
    }

    @Test
    public void scaledBannerScalesToTheConfiguredHeightAndCloses() throws Exception {
        // The stock ScaledBanner is not supported here, so showAd returns false and keeps nothing.
        assertFalse(new ScaledBanner().showAd(item("splash", 0, "null"), states::add));

        ScaledBanner banner = shown(new PlatformScaledBanner(), item("splash", 0, "{\"h\": 50}"));
        banner.adView = new PlatformView(activity);
        banner.show();
        // Idling lets the main looper run what show left pending before the measurements are read.
        shadowOf(Looper.getMainLooper()).idle();
        // An h of 50 against the view's 100 px gives scale 0.5, and the view is moved down from
        // its layout top by offsetY 25.
        assertEquals(0.5f, banner.adView.getScaleY(), 0.001f);
        assertEquals(25, banner.offsetY);
        assertEquals(banner.adView.getTop() + 25, banner.adView.getY(), 0.001f);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("herosdk");
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("ad splash rect"));
        // The space is now marked showing, so another request for it is refused.
        assertFalse(SdkCore.showAd("splash", 0, null));

        banner.close();
        assertNull(banner.adView.getParent());
        // close freed the space, so this request reaches an adapter and returns true. The closed
        // notice after close is dropped because finish removed the listener, which leaves only the
        // shown state.
        assertTrue(SdkCore.showAd("splash", 0, null));
        banner.notifyClosed();
        assertEquals(Arrays.asList(AD_SHOWN), states);
    }

    @Test
    public void dualScaledBannerScalesBothSidesAndShiftsUpAtTop() throws Exception {
        // At position 1 (top) with 300 x 50 configured, 300 / 600 gives scale 0.5; the view moves
        // right by 150 and up by 25.
        DualScaledBanner banner = shown(new PlatformDualScaledBanner(), item("banner", 1, "{\"w\": 300, \"h\": 50}"));
        banner.adView = new PlatformView(activity);
        banner.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, banner.adView.getScaleX(), 0.001f);
        assertEquals(banner.adView.getLeft() + 150, banner.adView.getX(), 0.001f);
        assertEquals(-25, banner.offsetY);
        assertEquals(banner.adView.getTop() - 25, banner.adView.getY(), 0.001f);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("herosdk");
        // The scaled 300 x 50 px banner lies 300 px right of its 600 px layout box, which starts
        // at -140 on the 320 px wide screen; the reported bounds are the visible part.
        int[] parent = new int[2];
        ((View) banner.adView.getParent()).getLocationInWindow(parent);
        assertEquals(String.format("ad banner rect %d %d %d %d", parent[0] + 160, parent[1], parent[0] + 320,
                parent[1] + 50), logs.get(logs.size() - 1).msg);
    }

    @Test
    public void autoCloseAdClosesItselfAfterFiveSeconds() throws Exception {
        AutoCloseAd ad = shown(new AutoCloseAd(), item("splash", 0, "null"));
        ad.adView = new PlatformView(activity);
        TestGame.content(activity).addView(ad.adView);
        // show reports shown at once and marks the space busy, so the request below is refused.
        ad.show();
        assertEquals(Arrays.asList(AD_SHOWN), states);
        assertFalse(SdkCore.showAd("splash", 0, null));

        // Waits up to ten seconds of wall-clock time, idling the main looper every 100 ms, until a
        // second state arrives; the close has to come without any call from the test.
        for (long end = System.currentTimeMillis() + 10000; states.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(AD_SHOWN, AD_CLOSED), states);
        // Closing by itself removed the view and freed the space.
        assertNull(ad.adView.getParent());
        assertTrue(SdkCore.showAd("splash", 0, null));
    }
}
