/*
 * Stand-in for youth Banner 1.4's loader.ImageLoader (library not served here; see stubs/ in the README):
 * Banner hands each page's image path and ImageView to displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
