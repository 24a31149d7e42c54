/*
 * Loads remote images into ImageView targets through Glide's request builder and manages Glide's
 * disk and memory caches. Every load centre-crops the image, keeps only the downloaded source on
 * disk and draws into the view. The variants differ in placeholder, transformation (circle or
 * rounded corners), fade and GIF decoding. Placeholder and context loads go through
 * loadImageInternal to l_loadImage, and GIF loads go through loadGifInternal. Cache clearing
 * follows Glide's thread rules: disk work runs off the main thread and memory work runs on it.
 */
package com.dalvebex.gaodun.model.image;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvebex.gaodun.model.utils.FileUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Description: Glide 图片加载实现
 */
public class GlideImageLoader2 implements ImageLoadingStrategy {

    /**普通的加载图片*/
    @Override
    public void loadImage(String url, ImageView imageView) {
        // The view's current drawable is the placeholder, so a reused view keeps its old picture
        // until the new one fades in. SOURCE caches only the original download on disk, so each
        // display size is decoded again from it.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(imageView.getDrawable())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
    @Override
    public void loadImageWithFallback(String url, ImageView imageView, int placeHolder) {
        // The int is a drawable resource id shown while loading, and the bitmap transform crops
        // the loaded picture into a circle.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(placeHolder)
                .crossFade()
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(imageView.getContext())})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadRoundedImage(String url, int placeholder, ImageView imageView, int radius, int margin) {
        // Delegates with CornerType.ALL, so all four corners get the same radius.
        loadRoundedImageWithCorners(url,placeholder,imageView,radius,margin, RoundedCornersTransformation.CornerType.ALL);
    }

    /**加载圆角图片*/
    @Override
    public void loadRoundedImageWithCorners(String url, int placeholder, ImageView imageView,
                                            int radius, int margin, RoundedCornersTransformation.CornerType cornerType) {
        // CenterCrop is listed before the rounding, so corners are cut on the already cropped
        // bitmap. Radius and margin reach RoundedCornersTransformation unchanged, and this load
        // has no crossFade, unlike the others.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()),
                        new RoundedCornersTransformation(imageView.getContext(),radius,margin,cornerType)) //圆角处理
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
    @Override
    public void loadImageWithPlaceholder(String url, int placeholder, ImageView imageView) {
        // Both this and loadImageWithContext end in l_loadImage; this one takes its context from
        // the view.
        loadImageInternal(imageView.getContext(),url,placeholder,imageView);
    }
    @Override
    public void loadImageWithContext(Context context, String url, int placeholder, ImageView imageView) {
        loadImageInternal(context,url,placeholder,imageView);
    }

    /**加载gif图片*/
    @Override
    public void loadGifImage(String url, int placeholder, ImageView imageView) {
        loadGifInternal(imageView.getContext(),url,placeholder,imageView);
    }
    /**删除磁盘缓存数据*/
    @Override
    public void clearDiskCache(final Context context) {
        try{
            // On the main thread the clear is handed to a new thread and the method returns at
            // once, so files may still be on disk when the caller continues.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();// 这个方法只能在工作线程调用
                    }
                }).start();
            }else{
                // Already off the main thread, so the clear runs synchronously here.
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        }catch (Exception e){
            // Failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
    @Override
    public void clearMemoryCache(Context context) {
        // 这个方法只能在主线程调用
        try{
            // Called from any other thread, this method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void trimMemory(Context context, int level) {
        // Passes the Android trim level straight to Glide, which shrinks its memory caches to
        // match.
        Glide.get(context).trimMemory(level);
    }
    @Override
    public String getCacheSize(Context context) {
        try {
            // Measures only Glide's photo cache directory on disk, formatted by FileUtils; the
            // memory cache is not counted.
            return FileUtils.formatFileSize(FileUtils.getDirectorySize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure yields an empty string instead of a size.
        return "";
    }

    private void loadImageInternal(Context context,String url,int placeholder, ImageView imageView){
        l_loadImage(context, url, placeholder, imageView);
    }

    /**
     * Both listener callbacks return false, which tells Glide the event was not handled, so Glide
     * still sets the image or error state on the view itself.
     */
    private void l_loadImage(Context context,String url,int placeholder, ImageView imageView){
        Glide.with(context).load(url)
                .centerCrop()
                .placeholder(placeholder)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }
    /**
     * asGif decodes the result as an animated GIF. skipMemoryCache(true) keeps the decoded GIF out
     * of the memory cache, so every load reads it again from disk or network.
     */
    private void loadGifInternal(Context context,String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url)
                .asGif()
                .centerCrop()
                .placeholder(placeholder)
                .skipMemoryCache(true)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }

}
