/*
 * Base activity that hosts a JavaScript-enabled WebView under a title bar and lets pages call into
 * Java through a bridge object named android. initViews configures the WebView and defers loading
 * the subclass's getUrl until the view's message queue runs. Navigation to another host is handed
 * to an external viewer, and load errors show an error view. Full-screen video is hosted in a
 * black container on the window's decor view, with the orientation forced to landscape until it is
 * hidden. Back closes full-screen first, then walks web history, and the lifecycle methods pause,
 * resume and tear down the WebView.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.web.JsActivityBridge;
import com.dalvebex.gaodun.web.MainThreadJsCaller;

/**
 * 此activity含有标题栏，是webview，需要与js通信
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewContainsTitleActivity extends
        TitleBaseActivity {

    /**
     * Set in initWebView and nulled in onDestroy; onResume, onPause and the key handler use it
     * without checks, so they depend on initViews having run.
     */
    protected WebView               webView;
    /**
     * Non-null exactly while a full-screen view from the page is showing; isCustomViewShowing
     * reads it.
     */
    private View                  customView;
    /**
     * Created on the first full-screen request, attached to the decor view and reused afterwards.
     */
    private ViewGroup             customViewContainer;
    private WebChromeClient.CustomViewCallback    customViewCallback;
    /**
     * Updated by onConfigurationChanged: true in portrait, false in landscape.
     */
    private boolean               isPortrait   = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
    }
    
    @Override
    public void initViews() {
        super.initViews();
        
        initWebView();
        
        String url = getUrl();
        // Posting runs the load after initViews returns, on the WebView's message queue; url is
        // read once, here.
        webView.post(() -> loadUrl(url));
    }
    
    final void loadUrl(String url) {
        webView.loadUrl(url);
    }
    
    protected abstract String getUrl();
   

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // 支持javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true); // 是否以概览模式加载页面
        webSettings.setDatabaseEnabled(true); // 是否能使用数据库
        webSettings.setAppCacheEnabled(true); // application cache api
                                              // 可用/不可用
        webSettings.setLoadsImagesAutomatically(true); // 加载图片

        // 增加localStorage支持
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setGeolocationEnabled(true); // 启用地理定位

        // 设置试图启用硬件加速
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // API 21 webview不支持从https里面获取http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 从js调用java
        webView.addJavascriptInterface(
                new JsActivityBridge(webView, this),
                "android");


        // 打开新的webview加载方式
        webView.setWebChromeClient(chromeClient);

        // Decides per navigation whether the WebView loads the URL itself (false) or the
        // navigation is handled here (true).
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在此处进行对打开地址的截取
                if (url.startsWith("intent://")
                        && url.contains("com.youku.phone")) {
                    return true;
                }
                // 其他站点的页面交给浏览器打开，只有本页所在站点的页面能调用 android 桥
                Uri target = Uri.parse(url);
                // Hosts are compared against getUrl() on every navigation, and TextUtils.equals
                // treats two null hosts as equal. With a start page on host A, a link to host B
                // goes to ACTION_VIEW while another page on host A loads in place.
                if (!TextUtils.equals(target.getHost(), Uri.parse(getUrl()).getHost())) {
                    try {
                        // When no app can handle the URI, a toast is shown instead and the
                        // navigation is still consumed.
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast("无法打开此链接");
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The page is replaced by errorView in addition to the toast.
                showErrorView(errorView);
                ToastUtils.showToast("加载网页错误，无法访问");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }
    
    /**
     * 自定义WebChromeClient
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading indicator is hidden only once progress reaches 100.
            if (newProgress == 100) {
                loadingView.hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (activity != null) {
                // 强制横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                // A second full-screen request while one is showing is refused by telling its
                // callback the view is already hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {
                    if (webView != null) {
                        webView.setVisibility(View.INVISIBLE);
                    }
                    // Built lazily as a black overlay on the decor view, so it covers the whole
                    // window including the title bar.
                    if (customViewContainer == null) {
                        FrameLayout decorView = (FrameLayout) activity
                                .getWindow()
                                .getDecorView();
                        customViewContainer = new FrameLayout(
                                activity);
                        customViewContainer
                                .setBackgroundColor(Color.BLACK);
                        decorView.addView(customViewContainer);
                    }
                    // Kept so onHideCustomView can tell the page that full-screen has ended.
                    customViewCallback = callback;
                    customViewContainer.addView(customView = view);
                    customViewContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 退出全屏模式
         */
        @Override 
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing happens unless a custom view is showing, so a second hide call returns
            // without effect.
            if (customView != null) {
                // Portrait is requested only if the current request is something else.
                if (activity != null
                        && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // 取消横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                customView.setVisibility(View.GONE);
                if (customViewContainer != null && customView != null) {
                    customViewContainer.removeView(customView);
                }
                if (customViewContainer != null) {
                    customViewContainer.setVisibility(View.GONE);
                }

                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }

                // Clearing customView makes isCustomViewShowing false and lets the next
                // onShowCustomView proceed.
                customView = null;
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait change isPortrait; any other orientation value leaves it as
        // it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.i("webview", " 现在是横屏1");
            isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.i("webview", " 现在是竖屏1");
            isPortrait = true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys are handled here by reading the current music-stream volume, stepping it
        // up or down by one unit and showing the system volume UI.
        AudioManager audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max_value = audiomanage
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // 调高声音
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
                    max_value + 1,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        }
        // 调低声音
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
                    max_value - 1,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        }
        // 全屏幕的设置
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves full-screen, then goes back in web history, and falls through to
            // the default handling only when neither is possible.
            if (isCustomViewShowing()) {
                hideCustomView();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {

                return super.onKeyDown(keyCode, event);
            }
        }

        // 其他按键一律消费
        return true;

    }
    
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Reloads the page, then runs the same teardown the WebView triggers on leaving full-screen.
     * That teardown restores portrait, removes the custom view and notifies the saved callback.
     */
    public void hideCustomView() {
        webView.reload();
        chromeClient.onHideCustomView();
    }
    
    // 调用js 带参数
    public void callJs(String methodName, String... arguments) {
        // A new MainThreadJsCaller is created over webView on every call and given the method name
        // and string arguments.
        MainThreadJsCaller.create(webView).callJs(methodName, arguments);
    }

    @Override
    protected void onResume() {
        // webView.onResume and webView.onPause keep the WebView's state in step with the activity
        // lifecycle.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Loads about:blank and stops loading before detaching both clients and destroying the
        // WebView. webView is nulled afterwards, so nothing may use it after this point.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
            ViewConfiguration.getZoomControlsTimeout();
        }
        super.onDestroy();
    }
}
