/*
 * Static release step that clears the application's mCenterTaskActivitys and cancels every request
 * in its queue, and does nothing when mApp is null.
 */
package com.dalvebex.gaodun.manager;

import com.dalvebex.gaodun.app.BaseApplication;

/**
 * 应用级资源管理：主页面销毁时释放全局持有的页面和未完成的请求
 */
public class AppManager {

    private AppManager() {
    }

    public static void release() {
        BaseApplication app = BaseApplication.mApp;
        if (app == null) {
            return;
        }
        app.mCenterTaskActivitys.clear();
        app.getRequestQueue().cancelAll(request -> true);
    }
}
