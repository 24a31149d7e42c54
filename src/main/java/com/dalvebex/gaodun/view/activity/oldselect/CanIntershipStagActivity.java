/*
 * Edits a start value and an end value received from the caller and returns them through
 * setResult. Incoming values pass through unsetToEmpty, which blanks all-zero values and turns
 * dashes into dots; on confirm, both fields are converted the same way before they are returned.
 */
package com.dalvebex.gaodun.view.activity.oldselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;

/**
 * 可实习阶段: the start and end of the period a student can intern; returns them as "startTime" and
 * "endTime" in the dotted form the callers show and split on "-" (e.g. "2024.07"). An all-zero date
 * ("0000-00-00") counts as unset.
 */
public class CanIntershipStagActivity extends TitleBaseActivity {

    /**
     * The caller's onActivityResult must match this requestCode, and the extras use the same keys
     * as the result.
     */
    public static void start(Activity activity, int requestCode, String startTime, String endTime) {
        Intent intent = new Intent(activity, CanIntershipStagActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditText startText;
    private EditText endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.can_internship_stage_layout);
        // startText and endText must already have been found by initViews when this line runs.
        startText.setText(unsetToEmpty(getIntent().getStringExtra("startTime")));
        endText.setText(unsetToEmpty(getIntent().getStringExtra("endTime")));
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("可实习阶段");
        otherButton.setText("确定");
        otherButton.setVisibility(View.VISIBLE);
        startText = (EditText) findViewById(R.id.et_stage_start);
        endText = (EditText) findViewById(R.id.et_stage_end);
    }

    private static String unsetToEmpty(String time) {
        // Every 0, dot and dash is removed; if nothing is left the value counts as unset. So
        // "00.00" gives "", while "5-1" gives "5.1".
        return time == null || time.replaceAll("[0.\\-]", "").length() == 0 ? "" : dotted(time);
    }

    private static String dotted(String time) {
        // Trimming comes first, so input made only of spaces becomes empty and fails the check in
        // onClick.
        return time.trim().replace('-', '.');
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_bar_otherbtn) {
            String start = dotted(startText.getText().toString());
            String end = dotted(endText.getText().toString());
            // If either field is blank, the screen shows a toast and stays open without returning
            // a result.
            if (StringUtils2.isEmpty(start) || StringUtils2.isEmpty(end)) {
                ToastUtils.showToast("请填写开始和结束时间");
                return;
            }
            Intent data = new Intent();
            data.putExtra("startTime", start);
            data.putExtra("endTime", end);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void initContent() {
    }
}
