/*
 * Shows web content in a WebView with JavaScript, zoom and a wide viewport turned on, and lays a
 * thin page-load progress bar over it. The constructor adds the bar as a child view and installs
 * two clients: ProgressChromeClient fills and hides the bar as loading advances, and the view
 * client reports load errors in a toast. onScrollChanged keeps the bar pinned to the top edge of
 * the visible area by moving it to the current scroll offset.
 */
package com.dalvebex.gaodun.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalvebex.gaodun.R;

/**
 * 自定义的HTML代码 展示控件
 */
public class MyWebView extends WebView {

    private Context context;
    private ProgressBar progressBar;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //设置进度条样式
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.webview_progressbar, null);
        // Full width, 6 pixels tall, at x 0 and y 0 in content coordinates; onScrollChanged later
        // casts these AbsoluteLayout params and moves them.
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(this.progressBar);
        //设置WebView拓展客户端
        setWebChromeClient(new ProgressChromeClient());
        //设置WebView代理客户端
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Toast.makeText(MyWebView.this.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mixed-content mode exists only from API 21 on, so older devices keep their default
        // handling of http resources on https pages.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setBlockNetworkImage(false);

    }

    /**
     * 进度条客户端
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is filled first and hidden 300 ms later, so the full bar shows
            // briefly. A later load reporting less than 100 makes it visible again in the else
            // branch.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 300);
            } else {
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 滑动监听，让进度条跟随滚动位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Using the scroll offset as the bar's content position keeps it at the top-left of the
        // viewport. For example, after scrolling down 500 pixels the bar is laid out at y 500.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
