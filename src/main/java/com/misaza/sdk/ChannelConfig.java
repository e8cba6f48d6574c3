/*
 * Reads one channel entry's app id, app key and ad unit ids from its JSON object.
 */
package com.misaza.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One entry of "ad_channel_list": the platform's app id and key, and its ad unit ids keyed by
 * the AdConstants ad type names.
 */
public class ChannelConfig {
    private String appId;
    private String appKey;
    private JSONObject adIds;

    /**
     * Returns false when the entry has no app id.
     */
    public boolean parse(JSONObject obj) {
        // Missing keys read as "", so an entry that has only an app key fails parse.
        appId = obj.optString("app_id");
        appKey = obj.optString("app_key");
        adIds = obj.optJSONObject("ad_ids");
        return !TextUtils.isEmpty(appId);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * An ad type without a unit id gives "".
     */
    public String getAdId(String adType) {
        // With no ad_ids object, or no key for that type, the result is "".
        return adIds != null ? adIds.optString(adType) : "";
    }
}
