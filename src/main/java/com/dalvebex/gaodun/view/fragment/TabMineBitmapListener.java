package com.dalvebex.gaodun.view.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/**
 * Volley listener bound to one fragment and one ImageView. Every loaded bitmap is forwarded with
 * both to TabMineFragment.onAvatarLoaded.
 */
final class TabMineBitmapListener implements Response.Listener<Bitmap> {

  /**
   * Creates listener with the owner and the displayed imageview.
   */
  public static Response.Listener<Bitmap> create(TabMineFragment owner,
      ImageView displayImageView) {
    return createCompat(owner, displayImageView);
  }

  private static Response.Listener<Bitmap> createCompat(TabMineFragment owner,
      ImageView displayImageView) {
    return new TabMineBitmapListener(owner, displayImageView);
  }

  private final TabMineFragment fragment;
  /**
   * The target view is fixed for the life of this listener.
   */
  private final ImageView imageView;

  private TabMineBitmapListener(TabMineFragment owner, ImageView displayImageView) {
    this.fragment = owner;
    this.imageView = displayImageView;
  }

  @Override
  public void onResponse(Bitmap response) {
    fragment.onAvatarLoaded(imageView, response);
  }
}
