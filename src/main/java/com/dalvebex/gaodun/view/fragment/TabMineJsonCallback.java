/*
 * Adapts the JsonCallback interface to TabMineFragment: create goes through createCompat to the
 * private constructor, so callers only ever hold the interface type.
 */
package com.dalvebex.gaodun.view.fragment;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

/**
 * Passes each JSON result, with the fragment given at creation, to TabMineFragment.onUserInfoLoaded.
 */
final class TabMineJsonCallback implements JsonCallback {
  public static JsonCallback create(TabMineFragment owner) {
    return createCompat(owner);
  }

  private static JsonCallback createCompat(TabMineFragment owner) {
    return new TabMineJsonCallback(owner);
  }

  /**
   * The one fragment that every result of this callback is delivered to; it is fixed at creation
   * and never replaced.
   */
  private final TabMineFragment fragment;

  private TabMineJsonCallback(TabMineFragment owner) {
    this.fragment = owner;
  }

  @Override
  public void onJsonResult(JSONObject jsonResult) {
    fragment.onUserInfoLoaded(jsonResult);
  }
}
