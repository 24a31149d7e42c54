/*
 * Calls named page JavaScript functions with string arguments, either with an optional result
 * callback or with no arguments at all.
 */
package com.dalvebex.gaodun.web;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.ValueCallback;

public interface JsInvoker {

    /**
     * 方法名，要跟h5里面的方法名一致
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void callJs(String func, ValueCallback<String> resultCallback, String... args);

    void callJs(String func, String... args);

    /**
     * 没有参数的调用
     */
    void callJsNoArgs(String func);
}
