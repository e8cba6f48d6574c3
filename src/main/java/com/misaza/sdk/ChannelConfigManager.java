/*
 * Parses the ad channel section of a JSON config into a map keyed by channel name, and answers app
 * id, app key and ad id lookups from that map. loadConfig fills the map and must run before the
 * lookups. An unknown channel is logged and gets the string "123". The analytics config is loaded
 * and initialised alongside, but kept separate.
 */
package com.misaza.sdk;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelConfigManager {
    private UmConfig umConfig = new UmConfig();

    private HashMap<String, ChannelConfig> channelMap = new HashMap<String, ChannelConfig>();

    private ChannelConfig findChannel(String plat)
    {
        if (!channelMap.containsKey(plat))
        {
            SdkLog.log(String.format("%s plat cannot found", plat));
            return null;
        }
        return channelMap.get(plat);
    }

    /**
     * Returns false only when an exception escapes, and any entries parsed before it stay in the
     * map. A failed analytics config is only logged.
     */
    public boolean loadConfig(JSONObject root) {
        try {

            if (!umConfig.loadConfig(root))
            {
                SdkLog.log("um config error");
            }

            JSONArray channelList = root.optJSONArray("ad_channel_list");
            if (channelList == null || channelList.length() <= 0)
            {
                return true;
            }
            for (int i = 0; i < channelList.length(); i++) {
                JSONObject channelObject = channelList.optJSONObject(i);
                if (channelObject != null) {
                    // An entry without ad_channel counts as mi. Kong entries, entries that fail to
                    // parse and repeats of a stored channel are dropped, so the first entry for
                    // each channel wins.
                    String adChannel = channelObject.optString("ad_channel", AdConstants.CHANNEL_MI);
                    ChannelConfig pc = new ChannelConfig();
                    if (!adChannel.equals(AdConstants.CHANNEL_KONG) && pc.parse(channelObject) && !channelMap.containsKey(adChannel)) {
                        channelMap.put(adChannel, pc);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getChannelAppId(String plat) {
        ChannelConfig pc = findChannel(plat);
        return pc!=null?pc.getAppId():"123";
    }

    public HashMap<String, ChannelConfig> getChannels()
    {
        return channelMap;
    }

    public String getAdId(String plat, String adsType) {
        ChannelConfig pc = findChannel(plat);
        return pc!=null?pc.getAdId(adsType):"123";
    }

    public String getAppKey(String plat) {
        ChannelConfig pc = findChannel(plat);
        return pc!=null?pc.getAppKey():"123";
    }

    public void init(Context context)
    {
        umConfig.init(context);
    }



}
