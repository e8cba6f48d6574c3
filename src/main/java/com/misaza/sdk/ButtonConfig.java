/*
 * Wraps one button's JSON object; each getter falls back to the given default when the key is
 * missing or of another type.
 */
package com.misaza.sdk;

import org.json.JSONObject;

public class ButtonConfig {
    private final JSONObject obj;

    public ButtonConfig(JSONObject obj) {
        this.obj = obj;
    }

    public int getInt(String key, int def) {
        return obj.optInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return obj.optBoolean(key, def);
    }
}
