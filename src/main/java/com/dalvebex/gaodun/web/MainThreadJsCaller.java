/*
 * Makes every evaluation run on the main thread. When evaluate is called from another thread, it
 * posts itself to a main-looper Handler; the reposted call then passes the thread check and uses
 * the inherited evaluation. Since callJs also goes through evaluate, function calls are moved to
 * the main thread in the same way. Instances come only from create.
 */
package com.dalvebex.gaodun.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class MainThreadJsCaller extends AbstractJsCaller {


    private Handler mainHandler;
    private WebView webView;

    private MainThreadJsCaller(WebView webView) {
        super(webView);
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }

    public static MainThreadJsCaller create(WebView webView) {
        return new MainThreadJsCaller(webView);
    }



    private void evaluateJavascript(final String script, final ValueCallback resultCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluate(script, resultCallback);
            }
        });
    }

    @Override
    public void evaluate(String script, ValueCallback<String> resultCallback) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()){
            evaluateJavascript(script,resultCallback);
        }else super.evaluate(script, resultCallback);
    }
}
