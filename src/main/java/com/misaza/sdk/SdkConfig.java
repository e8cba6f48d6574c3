/*
 * Reads the debug flag, the two button flags and the partner name from the config root.
 */
package com.misaza.sdk;

import org.json.JSONObject;

/**
 * The root settings of hero_config.json. Before loading, debug and both buttons are off.
 */
public class SdkConfig {
    private boolean debug;
    private boolean supportPrivacy;
    private boolean supportMoreGame;
    private String partner = "";

    public void loadConfig(JSONObject root) {
        // Missing keys give false and "", and each load overwrites all four fields, even with
        // these defaults.
        debug = root.optBoolean("debug");
        supportPrivacy = root.optBoolean("support_privacy");
        supportMoreGame = root.optBoolean("support_more_game");
        partner = root.optString("partner");
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getSupportPrivacy() {
        return supportPrivacy;
    }

    public boolean getSupportMoreGame() {
        return supportMoreGame;
    }

    public String getPartner() {
        return partner;
    }
}
