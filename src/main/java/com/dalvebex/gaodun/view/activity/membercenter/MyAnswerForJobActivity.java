/*
 * Shows the student's sign-up records as a paged list and opens a detail screen for a tapped
 * entry. sendRequest posts the ticket, student ID and paging fields, and handleResponse reads
 * listTotal and either takes the empty path or hands the parsed beans to addData for the adapter
 * made in createAdapter. loadFirstPage and loadNextPage drive paging through the base class's
 * pageIndex.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的报名
 */
public class MyAnswerForJobActivity extends BaseCustomRecyclerViewActivity<AnswerForJobBean> {

    @Bind(R.id.tv_left_times)
    TextView tvLeftTimes;
    @Bind(R.id.fl_none_data)
    FrameLayout flNoneData;

    public static void start(Context from){
        from.startActivity(new Intent(from,MyAnswerForJobActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_for_job_layout);
        // The first page is requested right after the layout is set, without waiting for a user
        // refresh.
        startRequest(requestTag);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        super.initViews();
        titleNameView.setText("我的报名");
        // The remaining-times label from the shared layout is hidden on this screen.
        tvLeftTimes.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void sendRequest(String tag) {
        super.sendRequest(tag);
        Map<String,String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id",UserUtils.getStudentId(this));
        // page and pageNumber carry the base class's pageIndex and pageSize, so each request asks
        // the server for one slice of the list.
        params.put("page", String.valueOf(pageIndex));
        params.put("pageNumber", String.valueOf(pageSize));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()+"/PaidService/myAnswerQuestionsActive"
                ,params,new JsonResponseListener(this),this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void createAdapter() {
        adapter = new AnswerForJobAdapter(this,dataList,R.layout.item_answer_for_job_layout);
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Refreshing is stopped before parsing, so the spinner ends even if the parse throws;
            // the catch only prints the stack trace.
            stopRefreshing();
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() == 0) {
                JSONObject jo = new JSONObject(res.getReturnData());
                totalCount = jo.getInt("listTotal");
                // A listTotal of 0 or below calls showLoadingState instead of adding rows.
                if(totalCount <= 0){
                    showLoadingState();
                }else{
                    addData(ResponseParser.parseList(jo.getString("list"), AnswerForJobBean.class));
                }
            }else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes dataList directly, and the bean's pkid, URLs, join flag and service ID
        // are passed on to the detail screen.
        AnswerForJobBean clickBean = dataList.get(position);
        GetAnswerDetailActivity.start(this,clickBean.pkid,clickBean.question_info_url,
                clickBean.join_way_url,clickBean.is_join,clickBean.service_id);
    }

    @Override
    public void loadFirstPage() {
        // Resets to page 1 before requesting, so a refresh starts from the top of the list.
        pageIndex = 1;
        startRequest(requestTag);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onLoadingStarted() {
        emptyText.setText("暂无");
    }

    @Override
    public void loadNextPage() {
        loadPage(requestTag,false);
    }
}
