/*
 * Adapts an OrderActivity to the JsonCallback interface. onJsonResult hands each JSON result,
 * unchanged, to the activity's handleSubmitOrderResponse. Other classes get instances through
 * create, since the constructor is private.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

final class OrderInfoCallback implements JsonCallback {
  private final OrderActivity activity;
  private OrderInfoCallback(OrderActivity activity) {
    this.activity = activity;
  }

  public static JsonCallback create(OrderActivity activity) {
    return new OrderInfoCallback(activity);
  }

  private static JsonCallback createDirect(OrderActivity activity) {
    return new OrderInfoCallback(activity);
  }

  @Override
  public void onJsonResult(JSONObject result) {
    activity.handleSubmitOrderResponse(result);
  }
}
