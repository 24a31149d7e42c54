package com.dalvebex.gaodun.listener;

import org.json.JSONObject;

/**
 * 网络请求成功的回调，JsonResponseListener 把解析好的 JSONObject 交给它
 */
public interface JsonCallback {

    void onJsonResult(JSONObject json);
}
