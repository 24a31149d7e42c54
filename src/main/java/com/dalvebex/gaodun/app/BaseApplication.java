/*
 * Sets up the image loader, the file downloader and KefuHelper when the process starts, and
 * publishes itself in the static mApp for the rest of the app to use. The Volley request queue and
 * the database session are both created lazily on first use. Requests carry tags so that a page
 * can later cancel its own. The image helpers only choose display options, namely the placeholder,
 * a circle crop or rounded corners converted to pixels, and then hand the work to the image
 * loader.
 */
package com.dalvebex.gaodun.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvebex.gaodun.db.DaoMaster;
import com.dalvebex.gaodun.db.DaoSession;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.DisplayOptionsFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：持有全局 Context、网络请求队列、图片加载和数据库会话
 */
public class BaseApplication extends Application {

    public static BaseApplication mApp;

    /**
     * 一组流程（登录、绑定、下单等）中打开的页面，流程结束时一起关闭。
     * Raw, because callers both assign new ArrayList<String>() and add Activities to it.
     */
    public List mCenterTaskActivitys = new ArrayList();

    private RequestQueue requestQueue;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // mApp is assigned before anything else. getDaoSession and the pages reach the application
        // through it, so they rely on onCreate having already run.
        mApp = this;
        // The display helpers below call ImageLoader.getInstance(), which must have been
        // initialised here before first use.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        KefuHelper.getInstance().init(this);
    }

    /**
     * 本地缓存数据库（城市、首页数据），第一次使用时打开
     */
    public static synchronized DaoSession getDaoSession() {
        // The method is synchronized, so concurrent first callers open the gaodun.db session only
        // once and then share it.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(mApp, "gaodun.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * 加入请求队列，tag 为空时用默认 tag
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag becomes "BaseApplication". Every request added that way can then be
        // cancelled together by passing that same tag.
        request.setTag(TextUtils.isEmpty(tag) ? "BaseApplication" : tag);
        getRequestQueue().add(request);
    }

    /**
     * 取消带有该 tag 的所有未完成请求
     */
    public void cancelPendingRequests(Object tag) {
        // Before the first request the queue does not exist yet, so there is nothing to cancel. A
        // null tag is skipped rather than handed to Volley.
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void setBigNomalImageByUrl(ImageView imageView, String url, int defaultResId) {
        ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionsFactory.createRgbOptions(defaultResId));
    }

    public void setCircleImageByUrl(ImageView imageView, String url, int defaultResId) {
        ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionsFactory.createCircleOptions(defaultResId));
    }

    /**
     * @param radius 圆角半径（dp）
     */
    public void setRoundedImageByUrl(ImageView imageView, String url, int defaultResId, int radius) {
        // The radius is given in dp and rounded half-up to pixels. For example, 4 dp at density
        // 2.0 gives 4 × 2 + 0.5 = 8.5, which becomes 8 px; at density 1.5 it gives 6.5, which
        // becomes 6 px.
        int radiusPx = (int) (radius * getResources().getDisplayMetrics().density + 0.5f);
        ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionsFactory.createRoundedOptions(radiusPx, defaultResId));
    }

    /**
     * 同步取得图片（内存/磁盘缓存优先），取不到时返回默认图
     */
    public Bitmap getBitmapFromURL(String url, int defaultResId) {
        Bitmap bitmap = null;
        try {
            // loadImageSync blocks the calling thread until the image is decoded or the load
            // fails.
            bitmap = ImageLoader.getInstance().loadImageSync(url, DisplayOptionsFactory.createDefaultOptions(defaultResId));
        } catch (RuntimeException e) {
            // e.g. a network fetch refused on the main thread: fall back to the default image
        }
        // A failed load that returns null gets the same fallback as a thrown exception: the
        // default resource decoded from the app's resources.
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(getResources(), defaultResId);
    }
}
