/*
 * Wraps a PayForOrderActivity as a JsonCallback. onJsonResult forwards each JSON result,
 * unchanged, to the activity's handleWaitTimeResponse and does nothing more. Other classes get
 * instances from create, because the constructor is private.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

final class PayForOrderCallback implements JsonCallback {
  private final PayForOrderActivity activity;
  private PayForOrderCallback(PayForOrderActivity activity) {
    this.activity = activity;
  }

  public static JsonCallback create(PayForOrderActivity activity) {
    return new PayForOrderCallback(activity);
  }

  private static JsonCallback createDirect(PayForOrderActivity activity) {
    return new PayForOrderCallback(activity);
  }

  @Override
  public void onJsonResult(JSONObject result) {
    activity.handleWaitTimeResponse(result);
  }
}
