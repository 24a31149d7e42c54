/*
 * Wraps an OrderActivity as a JsonCallback. onJsonResult passes every JSON result straight to the
 * activity's handleVerificationCodeResponse and does nothing else. The constructor is private, so
 * create is how other classes obtain one.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

final class OrderResultCallback implements JsonCallback {
  private final OrderActivity activity;
  private OrderResultCallback(OrderActivity activity) {
    this.activity = activity;
  }

  public static JsonCallback create(OrderActivity activity) {
    return new OrderResultCallback(activity);
  }

  private static JsonCallback createDirect(OrderActivity activity) {
    return new OrderResultCallback(activity);
  }

  @Override
  public void onJsonResult(JSONObject result) {
    activity.handleVerificationCodeResponse(result);
  }
}
