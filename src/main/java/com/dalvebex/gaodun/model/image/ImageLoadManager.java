/*
 * A process-wide facade that forwards each image-loading and cache call to one
 * ImageLoadingStrategy, which is Glide-based unless replaced. Callers reach it through
 * getInstance. setStrategy swaps the backend for every later call made from anywhere in the app.
 */
package com.dalvebex.gaodun.model.image;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description: 图片加载策略管理中心
 */
public class ImageLoadManager {
    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile ImageLoadManager instance = null;

    public static final int DEFAULT_PLACEHOLDER = 0;
    public static final int DEFAULT_FALLBACK = 0;

    /**
     * Checks once without the lock and again inside it, so two racing threads still create only
     * one manager.
     */
    public static ImageLoadManager getInstance(){
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read at call time by every forwarding method, so a setStrategy call takes effect on the next
     * call.
     */
    private ImageLoadingStrategy strategy = new GlideImageLoader2();

    public void loadImageWithPlaceholder(String url,int placeholder,ImageView imageView){
        // Takes the context from the view, so it behaves like the strategy's own
        // loadImageWithPlaceholder.
        strategy.loadImageWithContext(imageView.getContext(),url,placeholder,imageView);
    }

    public void loadGifImage(String url,int placeholder,ImageView imageView){
        strategy.loadGifImage(url,placeholder,imageView);
    }

    public void loadImage(String url,ImageView imageView){
        strategy.loadImage(url,imageView);
    }
    public void loadImageWithFallback(String url,ImageView imageView,int placeHolder){
        strategy.loadImageWithFallback(url,imageView,placeHolder);
    }
    public void loadRoundedImage(String url, int placeholder, ImageView imageView, final int radius, final int margin){
        strategy.loadRoundedImage(url,placeholder,imageView,radius,margin);
    }
    public void loadRoundedImageWithCorners(String url,int placeholder,ImageView imageView,final int radius, final int margin,
                                            RoundedCornersTransformation.CornerType cornerType ){
        strategy.loadRoundedImageWithCorners(url,placeholder,imageView,radius,margin,cornerType);
    }

    public void setStrategy(ImageLoadingStrategy loadingStrategy){
        strategy = loadingStrategy;
    }

    public void clearDiskCache(Context context) {
        strategy.clearDiskCache(context);
    }

    public void clearMemoryCache(Context context) {
        strategy.clearMemoryCache(context);
    }

    public void trimMemory(Context context, int level) {
        strategy.trimMemory(context, level);
    }

    /**
     * Both steps get the application context. With the Glide strategy, the disk part may still be
     * running in the background, and the memory part is skipped unless called on the main thread.
     */
    public void clearAllCaches(Context context) {
        clearDiskCache(context.getApplicationContext());
        clearMemoryCache(context.getApplicationContext());
    }

    public String getCacheSize(Context context) {
        return strategy.getCacheSize(context);
    }
}
