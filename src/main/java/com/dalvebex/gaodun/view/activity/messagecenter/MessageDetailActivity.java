/*
 * Shows one message as a web page whose URL comes from the launching intent, with the title bar
 * hidden. start stores the URL under the "url" extra, and getUrl reads it back for the base web
 * view class. onResume and onPause report the page to Umeng analytics as systemDetail.
 */
package com.dalvebex.gaodun.view.activity.messagecenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseWebViewContainsTitleActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseWebViewContainsTitleActivity {

    public static void start(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        // This key must match the one getUrl reads.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        // Returns null when the activity was started without the extra.
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void initWebView2() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on; clearing it keeps the page from
        // drawing under a translucent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The title text is still set, although the container holding it is hidden below.
        titleBarVisible = false;
        titleNameView.setText("消息");
        titleBarContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end calls are paired across onResume and onPause, so each visible
        // stretch is timed as one page view.
        MobclickAgent.onPageStart("systemDetail");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("systemDetail");
        MobclickAgent.onPause(this);
    }
}
