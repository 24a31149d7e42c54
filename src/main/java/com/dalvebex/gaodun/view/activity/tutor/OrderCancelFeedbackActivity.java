/*
 * Screen titled 取消原因 that shows the order remarks layout. start launches it with a "remarks"
 * extra. onCreate reads the intent and sets the layout, and initViews binds the views and sets the
 * title. onClick handles the back button and the retry button.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.utils.AppUtils;

public class OrderCancelFeedbackActivity extends TitleBaseActivity {

    /**
     * Puts the given text under the "remarks" key of the launching intent.
     */
    public static void start(Activity activity, String remarks) {
        Intent intent = new Intent(activity, OrderCancelFeedbackActivity.class);
        intent.putExtra("remarks", remarks);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        titleNameView.setText("取消原因");
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.activity_tutor_order_remarks_layout);
    }

    /**
     * Back closes the screen. Retry calls startRequest only when the network is available and
     * otherwise shows the no-network page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back: // 返回
                finish();
                break;
            case R.id.button_again: // 再来一次
                if (AppUtils.isNetworkAvailable()) {
                    startRequest(requestTag);
                } else {
                    showErrorPage(noNetworkPage);
                }
                break;
            default:
                break;
        }
    }
}
