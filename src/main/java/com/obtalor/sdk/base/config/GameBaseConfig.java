/*
 * Process-wide holder of the game config object. Until load runs, every getter reads an empty
 * object, giving false, "", 0 and empty params. load replaces the whole object rather than merging
 * into it.
 */
package com.obtalor.sdk.base.config;

import org.json.JSONObject;

/***
 * 游戏的基础配置（联网与否、渠道号、应用号、参数），由启动时载入
 */
public class GameBaseConfig {
    private static final GameBaseConfig sInstance = new GameBaseConfig();
    private JSONObject mConfig = new JSONObject();

    public static GameBaseConfig getInstance() {
        return sInstance;
    }

    public void load(JSONObject config) {
        mConfig = config;
    }

    public boolean isOnlineGame() {
        return mConfig.optBoolean("online");
    }

    public String getChannelId() {
        return mConfig.optString("channelId");
    }

    public int getAppId() {
        return mConfig.optInt("appId");
    }

    public JSONObject getParams() {
        // A missing params entry gives a new empty object on each call, so edits to it are not
        // kept.
        JSONObject params = mConfig.optJSONObject("params");
        return params == null ? new JSONObject() : params;
    }
}
