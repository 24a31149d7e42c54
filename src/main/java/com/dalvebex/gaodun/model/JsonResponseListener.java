/*
 * Passes Volley's success callback to the app's JsonCallback: onResponse calls dispatchResponse,
 * which calls onJsonResult on the callback given to the constructor. A null callback fails only
 * when a response arrives.
 */
package com.dalvebex.gaodun.model;

import com.android.volley.Response;
import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject> {

    private JsonCallback callback;

    @Override
    public void onResponse(JSONObject response) {
        dispatchResponse(response);
    }

    public JsonResponseListener(JsonCallback listener) {
        this.callback = listener;
    }

    public void dispatchResponse(JSONObject response) {
        callback.onJsonResult(response);
    }

}
