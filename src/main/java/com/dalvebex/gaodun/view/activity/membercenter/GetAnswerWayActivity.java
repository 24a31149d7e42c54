/*
 * Opens a single URL, passed in the intent by start, in a web view under the title 报名方式, and
 * finishes when the title bar back control is tapped.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.view.MyWebView;

public class GetAnswerWayActivity extends TitleBaseActivity {

    @Bind(R.id.webview_service_detail)
    MyWebView webviewServiceDetail;

    private String joinWayUrl;

    /**
     * The extra key must match the one readIntentExtras reads. GetAnswerDetailActivity calls this
     * with its current join-way URL.
     */
    public static void start(Context context, String joinWayUrl) {
        Intent intent = new Intent(context, GetAnswerWayActivity.class);
        intent.putExtra("joinWayUrl", joinWayUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void readIntentExtras() {
        joinWayUrl = getIntent().getStringExtra("joinWayUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read before the layout is set, and the web view must be bound by the time
        // loadUrl runs.
        readIntentExtras();
        setContentView(R.layout.base_webview_layout);
        ButterKnife.bind(this);
        webviewServiceDetail.loadUrl(joinWayUrl);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        titleNameView.setText("报名方式");
    }

    @Override
    public void onClick(View view) {
        // Only the back control is handled; clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }
}
