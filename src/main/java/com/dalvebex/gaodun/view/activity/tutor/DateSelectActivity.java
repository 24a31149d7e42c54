/*
 * Shows a calendar for picking a session date with one tutor's service, marked with the tutor's
 * availability, and returns the picked date to the caller. start passes the tutor and service ids
 * and sets the caller's transition type before starting this screen for a result. initViews sets
 * up the calendar first and then requests the time list. sendRequest posts the ids, onJsonResult
 * parses the returned days, and applyDateDecorators paints them onto the calendar. Tapping a date
 * ends the screen with that date as a yyyy-MM-dd string.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.calendar.CalendarDayDecorator;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TutorDateBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DateSelectActivity extends TitleBaseActivity implements CalendarPickerView.OnDateSelectedListener {
    @Bind(R.id.calendar_view)
    CalendarPickerView mCalendarView;

    private String tutorId;
    private String serviceId;

    /**
     * Days from the last successful reply; each carries a date_int in seconds and a status.
     */
    private List<TutorDateBean> tutorDates;

    public static void start(BaseMainActivity activity, String tutorId, String serviceId) {
        Intent intent = new Intent(activity, DateSelectActivity.class);
        intent.putExtra("tutor_id", tutorId);
        intent.putExtra("service_id", serviceId);
        activity.setTransitionType(3);
        // Request code 2003 lets the caller pick out this screen's result.
        activity.startActivityForResult(intent, 2003);
    }

    @SuppressLint("NewApi")
    @Override
    public void applyExitTransition() {
        // Only an exit animation is given: this screen slides down as it closes, and 0 means no
        // enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.slide_down_out);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        tutorId = intent.getStringExtra("tutor_id");
        serviceId = intent.getStringExtra("service_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_date_select_layout);
    }

    @Override
    public void initViews() {
        super.initViews();

        ButterKnife.bind(this);

        hasTitleBar = true;
        titleNameView.setText("选择日期");
        titleBarIcon.setVisibility(View.GONE);
        titleBarOne.setImageResource(R.drawable.date_select_x);
        showTitleBarOne();

        // The calendar must be initialised before the reply arrives, because applyDateDecorators
        // sets decorators on it.
        setupCalendar();
        requestData(requestTag, false);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_again:
                if (AppUtils.isNetworkAvailable()){
                    startRequest(requestTag);
                }else {
                    showErrorView(hasTitleBar);
                }
                break;
            // Finishing without setResult hands the caller RESULT_CANCELED and no date.
            case R.id.fl_title_bar_one:
                DateSelectActivity.this.finish();
                break;
        }
    }

    @Override
    public void sendRequest(String s) {
        super.sendRequest(s);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket",UserUtils.getTicket(this));
        params.put("instructor_id", tutorId);
        params.put("service_id", serviceId);

        JsonPostRequest request = new JsonPostRequest(
                StringUtils2.getBaseUrl() + "/Instructor/serviceTimeList",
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
            // On a non-zero return code the calendar is left without availability marks.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                tutorDates = ResponseParser.parseList(res.getReturnData(), TutorDateBean.class);
                applyDateDecorators();
            }
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    private void applyDateDecorators() {
        // Map each day (in milliseconds) to its availability status
        LongSparseArray<Integer> tmpDates = new LongSparseArray<>();
        for (int i = 0; i < tutorDates.size(); i++) {
            // date_int is in seconds and is widened to long before multiplying by 1000; in int
            // arithmetic any value above 2,147,483 would overflow. A later entry with the same day
            // replaces the earlier status.
            tmpDates.put(((long) tutorDates.get(i).date_int) * 1000, tutorDates.get(i).status);
        }

        // The whole day-to-status map goes into one CalendarDayDecorator.
        mCalendarView.setDecorators(Arrays.asList(new CalendarDayDecorator(tmpDates)));
    }

    private void setupCalendar() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        // The range starts on the first day of the current month, so its earlier days stay
        // visible, and ends one year from now.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar beginDate = Calendar.getInstance();
        beginDate.set(Calendar.YEAR, year);
        beginDate.set(Calendar.MONTH, month);
        beginDate.set(Calendar.DAY_OF_MONTH, 1);

        mCalendarView.setCustomDayView(new DefaultDayViewAdapter());
        // Single selection mode with today preselected.
        mCalendarView
                .init(beginDate.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());
        mCalendarView.setOnDateSelectedListener(this);
    }

    @Override
    public void onDateSelected(Date date) {
        Intent i = new Intent();
        // The caller reads the date under select_date; month and day are zero-padded, so month 3,
        // day 5 become 03-05.
        i.putExtra("select_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onDateUnselected(Date date) {

    }
}
