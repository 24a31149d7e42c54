/*
 * Wraps a ReserveTimeActivity as a JsonCallback. onJsonResult forwards each JSON result,
 * unchanged, to the activity's handleBookResult and does nothing more. Other classes get instances
 * from create, because the constructor is private.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

final class ReserveTimeCallback implements JsonCallback {
  private final ReserveTimeActivity activity;
  private ReserveTimeCallback(ReserveTimeActivity activity) {
    this.activity = activity;
  }

  public static JsonCallback create(ReserveTimeActivity activity) {
    return new ReserveTimeCallback(activity);
  }

  private static JsonCallback createDirect(ReserveTimeActivity activity) {
    return new ReserveTimeCallback(activity);
  }

  @Override
  public void onJsonResult(JSONObject result) {
    activity.handleBookResult(result);
  }
}
