/*
 * Connects the banner library to Glide: for each banner item, the path object is handed to Glide,
 * which loads it into the given image view.
 */
package com.dalvebex.gaodun.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
