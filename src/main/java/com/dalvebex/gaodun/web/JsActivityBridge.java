/*
 * Exposes openActivity to page JavaScript through @JavascriptInterface, letting the page open one
 * of two known screens by class name.
 */
package com.dalvebex.gaodun.web;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalvebex.gaodun.view.activity.account.StudentReserveListActivity;
import com.dalvebex.gaodun.view.activity.tutor.MyOrderActivity;

public class JsActivityBridge {
    private WebView webView;
    private Context context;
    private Handler mainHandler;

    public JsActivityBridge(WebView webView, Context context) {
        mainHandler =new Handler(Looper.getMainLooper());
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void openActivity(String activityName) {//打开Activity
        // Unknown names are ignored. The order screen needs an Activity context, because the
        // stored context is cast to Activity.
        switch (activityName){
            case "MyOrderActivity":
                MyOrderActivity.start((Activity) context);
                break;
            case "StudentReserveListActivity":
                StudentReserveListActivity.start(context);
                break;
        }
    }

}
