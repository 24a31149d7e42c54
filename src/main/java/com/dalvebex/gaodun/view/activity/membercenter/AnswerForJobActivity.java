/*
 * Shows a paged list of items fetched by POST from the PaidService answerQuestionsList endpoint,
 * plus a remaining-chances label for members. Each load goes through requestData, which sends the
 * user's ticket and student id with pageIndex and pageSize. The JSON reply reaches handleResponse,
 * which sets totalCount, updates the label and appends the parsed beans. Tapping an item opens
 * GetAnswerDetailActivity with that bean's fields, and the title bar's extra button opens
 * MyAnswerForJobActivity.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.AnswerForJobAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.AnswerForJobBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 求职答疑
 */

public class AnswerForJobActivity extends BaseCustomRecyclerViewActivity<AnswerForJobBean> {

    @Bind(R.id.tv_left_times)
    TextView tvLeftTimes;

    /**
     * Starts the screen with no extras, because everything it shows comes from the network
     * request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AnswerForJobActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_for_job_layout);
        // The first request goes out as soon as the layout is set, without going through
        // loadFirstPage.
        sendRequest(requestTag);
        setupRecyclerView();
    }

    @Override
    protected void onLoadingStarted() {

    }

    @Override
    public void initViews() {
        // Binding first sets tvLeftTimes, which handleResponse later shows, hides or fills.
        ButterKnife.bind(this);
        super.initViews();
        titleNameView.setText("求职答疑");
        otherButton.setVisibility(View.VISIBLE);
        otherButton.setText("我的报名");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_otherbtn:
                MyAnswerForJobActivity.start(this);
                break;
        }
    }

    @Override
    public void createAdapter() {
        // The adapter shares dataList, the list that onItemClick indexes by position.
        adapter = new AnswerForJobAdapter(this, dataList, R.layout.item_answer_for_job_layout);
    }

    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        // pageIndex is reset to 1 by loadFirstPage.
        params.put("page", String.valueOf(pageIndex));
        params.put("pageNumber", String.valueOf(pageSize));
        String url = StringUtils2.getBaseUrl() + "/PaidService/answerQuestionsList";
        JsonPostRequest request = new JsonPostRequest(url, params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        super.handleResponse(jsonObject);
        try {
            // Refreshing stops before parsing, so the indicator ends even when the reply has a
            // nonzero code or fails to parse.
            stopRefreshing();
            HttpRes res = ResponseParser.parse(jsonObject);
            if (res.getReturnCode() == 0) {
                JSONObject returnData = new JSONObject(res.getReturnData());
                // A missing key here, or in data or list below, throws into the catch, and the
                // list from this reply is not added.
                totalCount = returnData.getInt("listTotal");
                JSONObject object = new JSONObject(returnData.getString("data"));
                String is_member = object.getString("is_member");
                // Only the string "1" counts as a member; any other value hides the label.
                if (is_member.equals("1")) {//会员
                    tvLeftTimes.setVisibility(View.VISIBLE);
                    showLeftTimes(object.getString("overplus_question_tutorship"));
                } else {
                    tvLeftTimes.setVisibility(View.GONE);
                }
                List<AnswerForJobBean> list = ResponseParser.parseList(returnData.getString("list"), AnswerForJobBean.class);
                addData(list);
            } else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLeftTimes(String num) {
        // Worked example: the prefix before num is seven characters including the trailing space.
        // For num "3" the span runs from 7 to 8 and colours only the "3"; for "12" it covers 7 to
        // 9.
        String str = "剩余报名机会 " + num + " 次";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF987C);
        spannableString.setSpan(span, 7, 7 + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLeftTimes.setText(spannableString);
    }

    @Override
    public void onItemClick(View view, int position) {
        AnswerForJobBean bean = dataList.get(position);
        // position indexes dataList directly, so it must match the adapter's order.
        GetAnswerDetailActivity.start(this, bean.pkid, bean.question_info_url, bean.join_way_url, bean.is_join, bean.service_id);
    }

    @Override
    public void loadFirstPage() {
        // Resetting to 1 makes requestData ask for the first page again.
        pageIndex = 1;
        sendRequest(requestTag);
    }

    @Override
    public void loadNextPage() {
        loadPage(requestTag, false);
    }
}
