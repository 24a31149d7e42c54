/*
 * Keeps one shared Volley listener that passes every successful response, cast to JSONObject, to
 * the activity held in BaseMainActivity.current.
 */
package com.dalvebex.gaodun.base;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 单例响应监听
 */
 final class BaseMainResponseListener implements Response.Listener {
    private static final BaseMainResponseListener INSTANCE = new BaseMainResponseListener();

    private BaseMainResponseListener() {

    }

    public static Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a JSONObject throws ClassCastException here.
        BaseMainActivity.current.handleResponse((JSONObject) response);
    }
}
