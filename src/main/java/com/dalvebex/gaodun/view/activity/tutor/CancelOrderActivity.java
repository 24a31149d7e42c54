/*
 * Lets a student cancel a tutor order by choosing one of four preset reasons or typing their own,
 * then posts the cancellation and closes. start launches it for a result with the order id and
 * type, and readIntentExtras runs before the layout is set. initViews binds the views, seeds the
 * reason from the first option and caps typed text at 50 characters. select keeps cancelReason and
 * the option icons in step, while sendRequest prefers any typed text over that reason and picks
 * the endpoint from the order type. onJsonResult reports the server's answer and finishes the
 * screen.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.ClearEditTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 取消订单
 */
public class CancelOrderActivity extends TitleBaseActivity {
    @Bind(R.id.cetv_opinion)
    ClearEditTextView mCetvOpinion;
    @Bind(R.id.tv_leftWords)
    TextView mTvLeftWords;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;
    @Bind(R.id.tv_1)
    TextView mTv1;
    @Bind(R.id.tv_2)
    TextView mTv2;
    @Bind(R.id.tv_3)
    TextView mTv3;
    @Bind(R.id.tv_4)
    TextView mTv4;

    private String orderId;
    private int orderType;

    /**
     * Index 1 to 4 of the chosen option, matching tv_1 to tv_4; it starts on the first option.
     */
    private int selectedIndex = 1;

    /**
     * Text sent as cancel_remark; holds the chosen option's trimmed label unless typed text
     * replaces it in sendRequest.
     */
    private String cancelReason;

    public static void start(Activity activity, String orderId, int type) {
        Intent i = new Intent(activity, CancelOrderActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("type", type);
        // Started for a result under request code 2001, which the calling activity can match when
        // this screen finishes.
        activity.startActivityForResult(i, 2001);
    }

    @Override
    protected void readIntentExtras() {
        Intent i = getIntent();
        orderId = i.getStringExtra("orderId");
        // A missing type falls back to 1, which selects the offPayOrder endpoint in sendRequest.
        orderType = i.getIntExtra("type", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_tutor_order_cancel_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        hasTitleBar = true;

        titleNameView.setText("取消原因");
        titleBarIcon.setVisibility(View.GONE);

        showTitleBarOne();
        titleBarOne.setImageResource(R.drawable.date_select_x);

        // Seeds the reason with the first option's label so a commit without any tap still sends a
        // reason, in line with selectedIndex starting at 1.
        cancelReason=mTv1.getText().toString().trim();

        // Puts the cursor at the end of any text already in the field.
        mCetvOpinion.setSelection(mCetvOpinion.getText().toString().trim().length());
        mCetvOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limit the custom reason to 50 characters
                wordCount = mCetvOpinion.getText().toString().trim().length();
                // The count uses trimmed text; past 50, the first 50 trimmed characters replace
                // the content, so a 53-character entry becomes 50 with the cursor at its end.
                // setText calls this watcher again, and that second pass sees 50 and only updates
                // the counter.
                if (wordCount > 50) {
                    ToastUtils.showToast("不能超过50字");
                    String word = mCetvOpinion.getText().toString().trim().substring(0, 50);
                    mCetvOpinion.setText(word);
                    mCetvOpinion.setSelection(50);
                    wordCount = 50;
                }
                // Shows the count against the limit, for example "12/50字".
                mTvLeftWords.setText(wordCount + "/50字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Latest trimmed length of the typed reason, shared between the watcher's calls.
     */
    private int wordCount;

    @Override
    protected void initContent() {

    }

    @OnClick(R.id.btn_commit)
    void commit() {
        ToastUtils.showToast(" 提交 ");
        startRequest(requestTag);
    }

    @Override
    public void sendRequest(String info) {
        super.sendRequest(info);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket",UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("order_num", orderId);

        // Any typed text, untrimmed, overrides the selected option's label. Options 1 to 3 empty
        // and disable the field, so after tapping one of them its preset label is what gets sent.
        if (mCetvOpinion.getText()!=null&&mCetvOpinion.getText().length()>0){
            cancelReason=mCetvOpinion.getText().toString();
        }

        params.put("cancel_remark", cancelReason);

        // Type 1 posts to offPayOrder and any other type to offMyOrder; the request is queued
        // under requestTag with this activity as the listener's callback.
        JsonPostRequest request = new JsonPostRequest(
                StringUtils2.getBaseUrl() +(orderType==1?"/Instructor/offPayOrder":"/Instructor/offMyOrder"),
                params,
                new JsonResponseListener(this),
                this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        dismissLoading();
        try {
            HttpRes res = ResponseParser.parseResponse(response);
            // Return code 0 means success; any other code shows the server's description instead.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                ToastUtils.showToast("取消成功");
                sendUpdateBroadcast();
            }
            // Finishes after both success and a server error code; an exception in parsing or in
            // the success branch keeps the screen open.
            finish();
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar close button leaves without cancelling anything.
            case R.id.fl_title_bar_one:
                finish();
                break;
            // Retry from the error view resends only when the network is available; otherwise the
            // error view is shown again.
            case R.id.button_again:
                if (AppUtils.isNetworkAvailable()) {

                        startRequest(requestTag);

                } else {
                    showErrorView(hasTitleBar);
                }
                break;
        }
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4})
    void select(TextView tv) {
        // All four icons are reset first and then only the tapped option gets the selected icon,
        // so exactly one option looks selected.
        resetOptionIcons();
        switch (tv.getId()) {
            case R.id.tv_1:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_select_icon, 0);
                mCetvOpinion.setEnabled(false);
                mCetvOpinion.setText("");
                selectedIndex = 1;
                cancelReason=mTv1.getText().toString().trim();
                break;
            case R.id.tv_2:
                mTv2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_select_icon, 0);
                mCetvOpinion.setEnabled(false);
                mCetvOpinion.setText("");
                selectedIndex = 2;
                cancelReason=mTv2.getText().toString().trim();
                break;
            case R.id.tv_3:
                mTv3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_select_icon, 0);
                mCetvOpinion.setEnabled(false);
                mCetvOpinion.setText("");
                selectedIndex = 3;
                cancelReason=mTv3.getText().toString().trim();
                break;
            // Option 4 enables the text field and keeps its existing text, so any typed words then
            // replace this label when sending.
            case R.id.tv_4:
                mTv4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_select_icon, 0);
                mCetvOpinion.setEnabled(true);
                selectedIndex = 4;
                cancelReason=mTv4.getText().toString().trim();
                break;
        }
    }

    private void resetOptionIcons() {
        mTv1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unselect_circle, 0);
        mTv2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unselect_circle, 0);
        mTv3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unselect_circle, 0);
        mTv4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unselect_circle, 0);
    }
}
