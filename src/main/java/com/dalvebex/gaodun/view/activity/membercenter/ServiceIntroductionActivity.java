/*
 * Lists course services in a two-column grid titled 服务介绍 and opens a service's detail screen when
 * one is tapped. onLoadError builds the POST with ticket, pageIndex and pageSize to
 * /PaidService/ServiceList. handleResponse reads listTotal into totalCount and hands the parsed
 * list to setData. Refresh resets pageIndex to 1, while load-more calls requestData with pageIndex
 * unchanged.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ServiceIntroductionAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CourseServiceBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ServiceIntroductionActivity extends BaseRecyclerViewActivity<CourseServiceBean> {

    public static void start(Context context) {
        Intent starter = new Intent(context, ServiceIntroductionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses this screen's own layout rather than the default content view.
        setContentView(R.layout.service_introduction_layout);
        loadData(requestTag);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("服务介绍");
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onLoadError(String error) {
        super.onLoadError(error);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserUtils.getTicket(this));
        // Each request names a single page; for example, after loadRefreshData it sends page=1
        // with pageNumber set to pageSize.
        map.put("page", String.valueOf(pageIndex));
        map.put("pageNumber", String.valueOf(pageSize));
        JsonPostRequest jsonPostRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/PaidService/ServiceList", map, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jsonPostRequest, requestTag);
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        super.handleResponse(jsonObject);
        try {
            // Stopped before parsing so the refresh indicator ends on error replies too.
            stopRefreshDelayed();
            HttpRes httpRes = ResponseParser.parseHttpRes(jsonObject);
            // A non-zero return code shows the server's description as a toast and leaves the rows
            // untouched.
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                JSONObject data = new JSONObject(httpRes.getReturnData());
                // listTotal and list must both be present; if either is missing, the code throws
                // into the catch, which only logs.
                totalCount = data.getInt("listTotal");
                List<CourseServiceBean> list = ResponseParser.parseList(data.getString("list"), CourseServiceBean.class);
                setData(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ServiceIntroductionAdapter(this, items, R.layout.item_service_introduction_layout);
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
    public void onItemClick(View v, int position) {
        // Reads pkid, url and buy_link from the tapped item; position comes from the adapter and
        // must be a valid index into items.
        CourseServiceDetailActivity.start(this, items.get(position).pkid, items.get(position).url, items.get(position).buy_link);
    }

    @Override
    public void loadRefreshData() {
        // Starting again from page 1 means the first page is reloaded rather than the next one
        // appended.
        pageIndex = 1;
        loadData(requestTag);
    }

    @Override
    public void loadMoreData() {
        requestData(requestTag, false);
    }

    @Override
    protected void onLoadingViewShown() {

    }
}
