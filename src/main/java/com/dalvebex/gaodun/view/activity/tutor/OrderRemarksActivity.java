/*
 * Lets the user edit a free-text order remark of at most 50 trimmed characters and hands it back
 * to the caller. start passes the current remark in and launches for a result. initViews prefills
 * the field, keeps a live "n/50字" counter and enables the commit button only for non-blank text.
 * commit returns the trimmed text and finishes.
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
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.ClearEditTextView;

public class OrderRemarksActivity extends TitleBaseActivity {

    @Bind(R.id.cetv_opinion_phone)
    ClearEditTextView mCetvOpinionPhone;
    @Bind(R.id.tv_leftWords)
    TextView mTvLeftWords;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    private String remarks;

    private int remarkLength;

    public static void start(Activity activity,
                             String remarks) {
        Intent intent = new Intent(activity, OrderRemarksActivity.class);
        intent.putExtra("remarks", remarks);
        // Request code 2001 is the code the launching activity receives in onActivityResult when
        // this screen returns.
        activity.startActivityForResult(intent, 2001);
    }

    @Override
    protected void readIntent() {
        remarks = getIntent().getStringExtra("remarks");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.activity_tutor_order_remarks_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        loading = false;
        titleNameView.setText("需求备注");

        if (remarks != null)
            mCetvOpinionPhone.setText(remarks);
        // Moves the cursor to the trimmed length, which is the end of the prefilled text when it
        // has no outer spaces.
        mCetvOpinionPhone.setSelection(mCetvOpinionPhone.getText().toString().trim().length());

        // Added after the prefill, so that setText does not run this listener. The counter and
        // button state for the prefilled text are set right after it is added.
        mCetvOpinionPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length counts trimmed text, so spaces alone leave it at 0 and keep commit
                // disabled.
                remarkLength = mCetvOpinionPhone.getText().toString().trim().length();
                // Example: pasting text that trims to 55 characters shows the toast, keeps the
                // first 50, puts the cursor at 50 and shows "50/50字". The setText re-enters this
                // method with length 50, which skips this branch.
                if (remarkLength > 50) {
                    ToastUtils.showToast("不能超过50字");
                    String s1 = mCetvOpinionPhone.getText().toString().trim().substring(0, 50);
                    mCetvOpinionPhone.setText(s1);
                    mCetvOpinionPhone.setSelection(50);
                    remarkLength = 50;
                }

                mTvLeftWords.setText(remarkLength + "/50字");
                mBtnCommit.setEnabled(remarkLength > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        remarkLength = mCetvOpinionPhone.getText().toString().trim().length();
        mTvLeftWords.setText(remarkLength + "/50字");
        mBtnCommit.setEnabled(remarkLength > 0);
    }


    @OnClick(R.id.btn_commit)
    void commit() {
        final Intent intent = new Intent();
        // The result key is "remark", singular, while start sends the input as "remarks".
        intent.putExtra("remark", mCetvOpinionPhone.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title-bar back button is handled here. It closes without calling setResult,
            // so the caller gets RESULT_CANCELED.
            case R.id.fl_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
