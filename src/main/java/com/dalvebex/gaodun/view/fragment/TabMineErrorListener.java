package com.dalvebex.gaodun.view.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Holds no state, so one shared instance serves every request. Errors go to
 * TabMineFragment.onRequestError without any fragment.
 */
final class TabMineErrorListener implements Response.ErrorListener {

  public static Response.ErrorListener getInstance() {
    return INSTANCE;
  }

  private static final TabMineErrorListener INSTANCE
      = new TabMineErrorListener();

  private TabMineErrorListener() {
    // no impl
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    TabMineFragment.onRequestError(error);
  }
}
