/*
 * Lets the user pick a new start date for an internal-referral period, derives the end date by
 * adding the help duration in days, and posts both dates to the server after a confirmation
 * dialog. start packs five strings into the Intent, and initExtras reads them back under the same
 * keys and parses the duration. The date listener writes both dates into tvStartTime and
 * tvEndTime, and sendRequest later reads those two views as the values to submit, so the text
 * shown is exactly what gets saved.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.dalvebex.gaodun.view.DateWheelDialog;
import com.dalvebex.gaodun.view.DateWheelFrameLayout;
import com.dalvebex.gaodun.view.DialogHelper;
import com.wangjie.shadowviewhelper.ShadowProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 内推起止时间
 */
public class ModifyInnerRecommandTimeActivity extends TitleBaseActivity {

    /**
     * Extra keys shared by start and initExtras; a change on one side must be mirrored on the
     * other.
     */
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_HELP_DURATION = "help_duration";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_ACTIVATED_TIME = "activated_time";

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_activated_time)
    TextView tvActivatedTime;
    @Bind(R.id.tv_select_start)
    TextView tvSelectStart;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    private String startTime,endTime,helpDuration,serviceId,selectedDate,activatedTime;
    private Dialog confirmDialog;
    /**
     * Parsed from the help_duration extra; the number of days the end date lies after the chosen
     * start date.
     */
    private int helpDurationDays = 0;//帮办时长天数

    private DateWheelDialog datePicker;
    /**
     * Created on each click of tv_select_start and reused by the date listener to compute the end
     * date, so it is null until the user first opens the picker.
     */
    private Calendar calendar;

    public static void start(Context context,String startTime,String endTime,
                             String helpDuration,String serviceId,String activatedTime){
        Intent intent = new Intent(context,ModifyInnerRecommandTimeActivity.class);
        intent.putExtra(KEY_START_TIME,startTime);
        intent.putExtra(KEY_END_TIME,endTime);
        intent.putExtra(KEY_HELP_DURATION,helpDuration);
        intent.putExtra(KEY_SERVICE_ID,serviceId);
        intent.putExtra(KEY_ACTIVATED_TIME,activatedTime);
        context.startActivity(intent);
    }

    @Override
    protected void initExtras() {
        Intent intent = getIntent();
        startTime = intent.getStringExtra(KEY_START_TIME);
        endTime = intent.getStringExtra(KEY_END_TIME);
        helpDuration = intent.getStringExtra(KEY_HELP_DURATION);
        serviceId = intent.getStringExtra(KEY_SERVICE_ID);
        activatedTime = intent.getStringExtra(KEY_ACTIVATED_TIME);
        // helpDuration must be a decimal integer string; parseInt throws NumberFormatException on
        // null or any other text, and nothing here catches it.
        helpDurationDays = Integer.parseInt(helpDuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtras();
        setContentView(R.layout.modify_inner_recommand_time_layout);
        applyShadow(rlContent);
    }

    @Override
    public void sendRequest(String tag) {
        super.sendRequest(tag);
        Map<String,String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("pkid",serviceId);
        // The dates go out as shown, in the dotted form the date listener writes, with surrounding
        // spaces trimmed.
        params.put("start_time",tvStartTime.getText().toString().trim());
        params.put("end_time",tvEndTime.getText().toString().trim());

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()+"/PaidService/completeReviseTime"
                ,params,new JsonResponseListener(this),this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // The loading indicator is hidden before parsing, so it goes away even when parse
            // throws and the catch below only prints the stack trace.
            hideLoading();
            HttpRes res = ResponseParser.parse(response);
            // Code 0 means saved: after the toast and onSaveSuccess the activity finishes, while
            // any other code keeps the screen open with the server's message.
            if (res.getReturnCode() == 0) {
                ToastUtils.showToast("保存成功");
                onSaveSuccess();
                this.finish();
            }else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给视图设置阴影
     */
    private void applyShadow(View view){
        final float offset = AppUtils.dpToPx(this,0.0F);
        ShadowProperty shadowProperty = new ShadowProperty();
        shadowProperty.setShadowColor(0xffc4dcef)
                .setShadowDy(AppUtils.dpToPx(this,1.0F))
                .setShadowDx(AppUtils.dpToPx(this,0.0F))
                .setShadowRadius(AppUtils.dpToPx(this,3.0F));

        com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(shadowProperty, view, offset, offset);
    }

    @Override
    public void initViews() {
        // Binds the @Bind fields before the base setup and before the setText calls below, which
        // would otherwise act on null fields.
        ButterKnife.bind(this);
        super.initViews();
        titleNameView.setText("修改内推时间");
        otherButton.setVisibility(View.VISIBLE);
        otherButton.setText("保存");
        tvActivatedTime.setText("激活时间："+activatedTime);
        // Initial dates are shown only when both extras are present; otherwise a date must be
        // picked before saving.
        if(startTime != null && endTime != null){
            tvStartTime.setText(startTime);
            tvEndTime.setText(endTime);
        }
    }

    @Override
    protected void initContent() {
        startRequest(requestTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_title_bar_back://返回
                finish();
                break;
            case R.id.tv_title_bar_otherbtn://保存
                // The end date needs no check of its own, since the date listener and the extras
                // both fill it together with the start date.
                if(tvStartTime.getText().toString().trim().length() == 0){
                    ToastUtils.showToast("请选择开始时间");
                    break;
                }
                SpannableString string = new SpannableString("将使用1次内推时间修改机会，\n是否确定保存？");
                //设置文字颜色
                string.setSpan(new ForegroundColorSpan(0xFFFF987C),3,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmDialog = DialogHelper.showSpannableConfirmDialog(string,"取消","确定",this,this);
                break;
            case R.id.tv_cancel_btn://取消
                // confirmDialog is assigned only by the save branch, so the cancel and confirm
                // buttons are expected only while that dialog is showing.
                confirmDialog.dismiss();
                break;
            case R.id.tv_confrim_btn://确认
                confirmDialog.dismiss();
                startRequest(requestTag);
                break;
            case R.id.tv_select_start:
                calendar = Calendar.getInstance();
                final int en= calendar.get(Calendar.YEAR);
                int em= calendar.get(Calendar.MONTH);
                int ed= calendar.get(Calendar.DAY_OF_MONTH);
                selectedDate = "" + en + "-" + (em + 1) + "-" + ed;

                datePicker = new DateWheelDialog(this, en, em, ed);
                DateWheelFrameLayout wheelLayout = datePicker.getWheelLayout();
                // The wheel offers the current year through ten years later, so earlier years
                // cannot be picked.
                wheelLayout.setStartYear(en);
                wheelLayout.setEndYear(en + 10);
                datePicker.show();
                setDateChangeListener(wheelLayout);
                break;
        }
    }

    public void setDateChangeListener(DateWheelFrameLayout wheelLayout) {
        wheelLayout.setOnDateChangedListener(new DateWheelFrameLayout.OnDateChangedListener() {
            @Override
            public void onDateChanged(String cy, String cm, String cd) {
                String month = cm;
                String day = cd;

                // Single-digit parts get a leading zero, so month "3" and day "7" become "03" and
                // "07" in the start text.
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }

                tvStartTime.setText(cy + "." + month + "." + day);
                //结束时间 = 开始时间 + 帮办时长天数
                calendar.setTime(new Date(Integer.valueOf(cy), Integer.valueOf(month)-1,
                        Integer.valueOf(day)));
                // Calendar.add rolls over into the next month as needed: January 25 plus 10 days
                // gives end month "02" and end day "04" after padding.
                calendar.add(Calendar.DAY_OF_MONTH, helpDurationDays);
                Date myDate = calendar.getTime();
                String end_month = ""+(calendar.get(Calendar.MONTH) + 1);
                String end_day = ""+calendar.get(Calendar.DAY_OF_MONTH);
                if (end_month.length() == 1) {
                    end_month = "0" + end_month;
                }
                if (end_day.length() == 1) {
                    end_day = "0" + end_day;
                }

                tvEndTime.setText(myDate.getYear() + "." + end_month + "." + end_day);
                // Each date change fills both views and closes the picker, so there is one pick
                // per opening.
                datePicker.cancel();
            }

            @Override
            public void onCancel() {
                datePicker.cancel();
            }
        });
    }
}
