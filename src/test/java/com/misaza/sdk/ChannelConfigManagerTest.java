/*
 * Checks how ChannelConfigManager parses ad_channel_list and um_config, and that a root without
 * those sections still loads.
 */
package com.misaza.sdk;

import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelConfigManagerTest {

    @Test
    public void firstUsableEntryPerPlatformIsKeptAndUnknownPlatformsGive123() throws Exception {
        ChannelConfigManager manager = new ChannelConfigManager();
        // Of the four entries, the assertions below expect only mi as a channel. The entry without
        // ad_channel supplies mi's app id, key and splash unit, and the later mi entry with a2 is
        // not used.
        assertTrue(manager.loadConfig(new JSONObject("{\"ad_channel_list\": ["
                + "{\"ad_channel\": \"kong\", \"app_id\": \"k1\"},"
                + "{\"ad_channel\": \"vivo\", \"app_key\": \"v1\"},"
                + "{\"app_id\": \"a1\", \"app_key\": \"key1\", \"ad_ids\": {\"Splash\": \"s1\"}},"
                + "{\"ad_channel\": \"mi\", \"app_id\": \"a2\"}],"
                + "\"um_config\": {\"app_key\": \"um1\", \"channel\": \"c1\"}}")));

        assertEquals(Collections.singleton(AdConstants.CHANNEL_MI), manager.getChannels().keySet());
        assertEquals("a1", manager.getChannelAppId("mi"));
        assertEquals("key1", manager.getAppKey("mi"));
        assertEquals("s1", manager.getAdId("mi", AdConstants.AD_SPLASH));
        // A type absent from ad_ids gives "", while every lookup for kong or vivo gives "123".
        assertEquals("", manager.getAdId("mi", AdConstants.AD_BANNER));
        assertEquals("123", manager.getChannelAppId("kong"));
        assertEquals("123", manager.getAdId("vivo", AdConstants.AD_SPLASH));
        assertEquals("123", manager.getAppKey("vivo"));

        // init is what passes um_config on, so UMConfigure holds um1 and c1 only after it.
        manager.init(RuntimeEnvironment.getApplication());
        assertEquals("um1", UMConfigure.getAppKey());
        assertEquals("c1", UMConfigure.getChannel());
    }

    @Test
    public void missingSectionsStillLoad() throws Exception {
        assertFalse(new UmConfig().loadConfig(new JSONObject()));
        ChannelConfigManager manager = new ChannelConfigManager();
        // An empty root still loads as true, only with no channels.
        assertTrue(manager.loadConfig(new JSONObject()));
        assertTrue(manager.getChannels().isEmpty());
    }
}
