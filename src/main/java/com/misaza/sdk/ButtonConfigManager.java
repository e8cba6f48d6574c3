/*
 * Keeps the config root and hands out a ButtonConfig for each named object on demand.
 */
package com.misaza.sdk;

import org.json.JSONObject;

/**
 * The floating buttons' settings, each an object at the root of the config named by its button.
 */
public class ButtonConfigManager {
    /**
     * Starts empty, so every lookup before loadConfig returns null.
     */
    private JSONObject root = new JSONObject();

    public void loadConfig(JSONObject root) {
        this.root = root;
    }

    /**
     * Returns null when the config has no object of that name.
     */
    public ButtonConfig getButtonConfig(String name) {
        JSONObject obj = root.optJSONObject(name);
        return obj != null ? new ButtonConfig(obj) : null;
    }
}
