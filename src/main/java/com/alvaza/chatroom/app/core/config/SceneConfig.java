/*
 * Holds scene settings read from JSON. protectTime is in milliseconds and starts at 30 × 60 × 1000
 * = 1,800,000 (30 minutes). Deserialization fills it from "protect_time", passing the current
 * value to UtilsJson, and Serialization returns null.
 */
package com.alvaza.chatroom.app.core.config;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsJson;

import org.json.JSONObject;

public class SceneConfig extends CMObserver implements ISceneConfig {

    //防打扰时间
    public long protectTime = 30 * 60 * 1000;

    @Override
    public void Deserialization(JSONObject object) {
        protectTime = UtilsJson.JsonUnserialization(object, "protect_time", protectTime);
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }
}
