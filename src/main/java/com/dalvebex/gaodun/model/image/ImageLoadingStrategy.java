/*
 * The contract for an image backend. Load methods take a URL and an ImageView target, and most
 * also take a drawable resource id shown while loading. Cache methods clear, trim or measure the
 * backend's caches. ImageLoadManager forwards every call to one implementation.
 */
package com.dalvebex.gaodun.model.image;

import android.content.Context;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public interface ImageLoadingStrategy {
    void loadImage(String url, ImageView imageView);
    void loadImageWithFallback(String url,ImageView imageView,int placeHolder);
    void loadRoundedImage(String url, int placeholder, ImageView imageView, final int radius, final int margin);
    void loadRoundedImageWithCorners(String url,int placeholder,ImageView imageView,final int radius, final int margin,
                                     RoundedCornersTransformation.CornerType cornerType );
    void loadImageWithPlaceholder(String url,int placeholder,ImageView imageView);
    void loadImageWithContext(Context context,String url,int placeholder,ImageView imageView);
    void loadGifImage(String url,int placeholder,ImageView imageView);
    void clearDiskCache(Context context);
    void clearMemoryCache(Context context);
    void trimMemory(Context context, int level);
    String getCacheSize(Context context);

}
