/*
 * Parses one ad space object into its name, its position and the AdItem list that SdkCore.showAd
 * walks by index.
 */
package com.misaza.sdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad space of "ad_space_list": its name, its position (1 = top, else bottom) and its items in
 * the order they are tried.
 */
public class AdConfig {
    private String name;
    private int position;
    private ArrayList<AdItem> items = new ArrayList<AdItem>();

    public AdConfig(JSONObject obj) {
        name = obj.optString("name");
        // Missing keys read as "" and 0, so a space without a position sits at the bottom.
        position = obj.optInt("position");
        JSONArray list = obj.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                // Indexes come from the list size, so skipped non-object entries leave no gaps:
                // [obj, 5, obj] gives items 0 and 1.
                items.add(new AdItem(this, items.size(), item));
            }
        }
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<AdItem> getItems() {
        return items;
    }
}
