/*
 * Holds one parsed item together with its space and its index. Through these a shown ad learns its
 * space's name and position and which item to try next.
 */
package com.misaza.sdk;

import org.json.JSONObject;

/**
 * One item of an ad space: the platform key, the ad type from AdConstants and an optional extra
 * object with "w", "h", "x" and "y".
 */
public class AdItem {
    private final AdConfig config;
    private final int index;
    private final String plat;
    private final String type;
    private final JSONObject extra;

    public AdItem(AdConfig config, int index, JSONObject obj) {
        this.config = config;
        this.index = index;
        // A missing plat or type reads as "". No adapter is registered under such a plat, so
        // SdkCore.showAd passes on to the next item.
        plat = obj.optString("plat");
        type = obj.optString("type");
        extra = obj.optJSONObject("extra");
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * The position of this item in its space's list.
     */
    public int getIndex() {
        return index;
    }

    public String getPlat() {
        return plat;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null when the item has no extra object.
     */
    public JSONObject getExtra() {
        return extra;
    }
}
