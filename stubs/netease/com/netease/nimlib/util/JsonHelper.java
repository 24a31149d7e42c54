// Stand-in for a NetEase SDK type that can't be had (JSON helpers: a missing or non-number key reads 0).
package com.netease.nimlib.util;

import org.json.JSONObject;

public final class JsonHelper {
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }
}
