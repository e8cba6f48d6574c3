/*
 * Reads the um_config section and passes its key and channel to UMConfigure.init.
 */
package com.misaza.sdk;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

/**
 * The analytics key and channel from the "um_config" section.
 */
public class UmConfig {
    private String appKey;
    private String channel;

    public boolean loadConfig(JSONObject root) {
        JSONObject um = root.optJSONObject("um_config");
        // Without the section, false is returned and both fields stay null; init still passes
        // whatever the fields hold.
        if (um == null) {
            return false;
        }
        appKey = um.optString("app_key");
        channel = um.optString("channel");
        return true;
    }

    public void init(Context context) {
        UMConfigure.init(context, appKey, channel);
    }
}
