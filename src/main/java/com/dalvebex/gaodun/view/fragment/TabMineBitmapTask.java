package com.dalvebex.gaodun.view.fragment;

import android.graphics.Bitmap;

/**
 * Carries one bitmap to TabMineFragment.saveAvatar for its owner. The thread it runs on is chosen
 * by whoever posts it.
 */
final class TabMineBitmapTask implements Runnable {
  public static Runnable create(TabMineFragment owner, Bitmap bitmap) {
    return createCompat(owner, bitmap);
  }

  private static Runnable createCompat(TabMineFragment owner, Bitmap bitmap) {
    return new TabMineBitmapTask(owner, bitmap);
  }

  private final TabMineFragment fragment;
  private final Bitmap bitmap;

  private TabMineBitmapTask(TabMineFragment owner, Bitmap bitmap) {
    this.fragment = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    fragment.saveAvatar(bitmap);
  }
}
