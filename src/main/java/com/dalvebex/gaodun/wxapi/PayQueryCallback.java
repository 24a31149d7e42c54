/*
 * Adapts WXPayEntryActivity to JsonCallback, so the reply to the order query goes to
 * handleQueryResult rather than to the activity's own onJsonResult. create and wrap only construct
 * the adapter, which keeps a reference to the activity for as long as it lives.
 */
package com.dalvebex.gaodun.wxapi;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

final class PayQueryCallback implements JsonCallback {

    private final WXPayEntryActivity activity;

    private PayQueryCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    public static JsonCallback create(WXPayEntryActivity activity) {
        return wrap(activity);
    }

    private static JsonCallback wrap(WXPayEntryActivity activity) {
        return new PayQueryCallback(activity);
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        activity.handleQueryResult(jsonObject);
    }
}
