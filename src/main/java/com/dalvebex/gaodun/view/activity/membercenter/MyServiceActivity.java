/*
 * Shows the user's paid services in a recycler list titled 我的服务. Loading starts in onCreate and
 * again from initContent, refresh and the update broadcast. onLoadError builds the POST carrying
 * ticket, student ID and app version, and handleResponse turns the reply into rows through
 * setData. pageIndex and totalCount are fields from the base class that are reset or filled here.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.MyServiceAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MyServiceBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的服务
 */
public class MyServiceActivity extends BaseRecyclerViewActivity<MyServiceBean> {

    /**
     * Plain launch with no extras; the request takes its ticket and student ID from UserUtils when
     * it is built.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView();
        loadData(requestTag);
    }

    @Override
    public void handleBroadcast(Intent intent) {
        String action = intent.getAction();
        // Only the all.update.action broadcast is handled; it resets to page 1 before requesting
        // again.
        if (action.equals("all.update.action")) {
            pageIndex = 1;
            requestData(requestTag, false);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("我的服务");
    }

    @Override
    public void createAdapter() {
        adapter = new MyServiceAdapter(this, items, R.layout.item_myservice_layout);
    }

    @Override
    public void onLoadError(String error) {
        super.onLoadError(error);
        // After the base class's handling, this queues a POST to /PaidService/myService under
        // requestTag. The body carries no page number, unlike the one in
        // ServiceIntroductionActivity.
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("student_id", UserUtils.getStudentId(this));
        map.put("version", AppUtils.getVersionName());
        JsonPostRequest jsonPostRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/PaidService/myService", map, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jsonPostRequest, requestTag);
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        super.handleResponse(jsonObject);
        try {
            // Called first so the refresh indicator stops even when the reply is an error or the
            // parsing below throws.
            stopRefreshDelayed();
            HttpRes httpRes = ResponseParser.parseHttpRes(jsonObject);
            // A non-zero return code is shown as a toast, and the current rows are left as they
            // are.
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                // returnData is itself a JSON string and is parsed a second time here; a missing
                // infoTotal or info key throws into the catch.
                JSONObject data = new JSONObject(httpRes.getReturnData());
                totalCount = data.getInt("infoTotal");
                // A zero total clears the rows and hides the error view.
                if (totalCount == 0) {
                    pageIndex = 1;
                    setData(new ArrayList<MyServiceBean>());
                    hideErrorView();
                } else {
                    // For example, infoTotal 3 with an info array of three objects yields three
                    // MyServiceBean rows passed to setData.
                    List<MyServiceBean> list = ResponseParser.parseList(data.getString("info"), MyServiceBean.class);
                    setData(list);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged; no toast or error view follows, and the rows stay as
            // they were.
            e.printStackTrace();
        }
    }

    @Override
    public void loadRefreshData() {
        // Resets to the first page before loading, unlike loadMoreData, which keeps pageIndex
        // unchanged.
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

    @Override
    protected void initContent() {
        loadData(requestTag);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back button is handled; other view ids do nothing.
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }
}
