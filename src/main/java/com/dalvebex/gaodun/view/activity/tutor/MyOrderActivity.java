/*
 * Lists the student's tutor orders page by page and starts WeChat payment for an order. One
 * sendRequest serves two requests, chosen by requestMode. Mode 1 posts for the paged order list,
 * whose reply reaches onJsonResult. Mode 2, set by onPayRequested from the adapter, posts for pay
 * parameters and handles the reply in its own callback, which hands them to the WeChat SDK.
 * loadRefreshData, initContent and update broadcasts reset pageIndex to 1 before requesting, and
 * tapping an order opens its detail screen.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.MyOrderAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MyOrderItemBean;
import com.dalvebex.gaodun.model.domain.PayInfoBean;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseRecyclerViewActivity<MyOrderItemBean>
        implements MyOrderAdapter.OnPayListener {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void initViews() {
        super.initViews();
        hasTitleBar = true;

        titleNameView.setText("我的订单");

        showTitleBarBack();

        // Mode 1 makes this first request load the order list.
        requestMode = 1;
        startRequest(requestTag);
    }

    @Override
    public void createAdapter() {
        // The adapter reports row taps to onItemClick and pay taps to onPayRequested, both on this
        // activity.
        adapter = new MyOrderAdapter(this, items, R.layout.item_tutor_my_order);
        ((MyOrderAdapter) adapter).setItemListener(this);
        ((MyOrderAdapter) adapter).setPayListener(this);
    }

    // 1: load the order list, 2: request WeChat pay parameters for an order
    private int requestMode = 1;

    @Override
    public void sendRequest(String isRefresh) {
        super.sendRequest(isRefresh);

        Map<String, String> params = new HashMap<>();
        params.put("ticket",UserUtils.getTicket(this));
        // pageIndex and pageSize are sent as page and pageSize.
        if (requestMode == 1) {
            params.put("student_id", UserUtils.getStudentId(this));
            params.put("page", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(pageSize));

            JsonPostRequest request = new JsonPostRequest(
                    StringUtils2.getBaseUrl() + "/Instructor/orderList",
                    params,
                    new JsonResponseListener(this),
                    this);
                BaseApplication.mApp.addToRequestQueue(request, requestTag);
        } else {
            // The mode goes back to 1 as soon as the pay request is built, so the next refresh or
            // retry loads the list again even if paying fails.
            requestMode = 1;

            params.put("student_id", UserUtils.getStudentId(this));
            // The order number comes from UserUtils rather than from the adapter, so the order
            // paid is whichever number was stored there.
            params.put("order_num", UserUtils.getOrderNum(this));
            JsonPostRequest request = new JsonPostRequest(
                    StringUtils2.getBaseUrl() + "/Instructor/wxPayRest",
                    params,
                    new JsonResponseListener(new JsonCallback() {
                        @Override
                        public void onJsonResult(JSONObject response) {
                            // This callback takes the pay reply instead of onJsonResult, so it
                            // dismisses loading itself and leaves the list untouched.
                            MyOrderActivity.this.dismissLoading();
                            try {
                                HttpRes res = ResponseParser.parseResponse(response);
                                if (res.getReturnCode() != 0) {
                                    ToastUtils.showToast(res.getReturnDesc());
                                } else {
                                    payInfo = ResponseParser.parseObject(res.getReturnData(), PayInfoBean.class);
                                    // Pay parameters reach WeChat only after a zero return code.
                                    stopRefreshWxPay();
                                }
                            } catch (Exception e) {
                                MyOrderActivity.this.handleException(e);
                                ToastUtils.showToast("数据解析错误");
                            }
                        }
                    }),
                    this);
                BaseApplication.mApp.addToRequestQueue(request, requestTag);
        }

    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        dismissLoading();
        try{
            HttpRes res = ResponseParser.parseResponse(response);
            if (res.getReturnCode()!=0){
                ToastUtils.showToast(res.getReturnDesc());
            }else{
                JSONObject obj = new JSONObject(res.getReturnData());
                totalCount = StringUtils.parseIntOrDefault(obj.getString("count"), 0);
                // A count of 0 clears items and shows the empty view; otherwise the list field
                // goes to setData.
                if (totalCount == 0) {
                    items = null;
                    showLoadingView();
                } else {
                    setData(ResponseParser.parseList(obj.getString("list"), MyOrderItemBean.class));
                    // Further pages are allowed after any non-empty reply.
                    canLoadMore = true;
                }
            }
        }catch (Exception e){
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void loadRefreshData() {
        pageIndex = 1;
        requestData(requestTag, false);
    }

    @Override
    public void loadMoreData() {
        requestData(requestTag, false);
    }

    /**
     * Gives the empty view the text "暂无订单" ("no orders").
     */
    @Override
    protected void onLoadingViewShown() {
        emptyTextView.setText("暂无订单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button just closes the screen.
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.button_again:
                if (AppUtils.isNetworkAvailable()) {

                        startRequest(requestTag);
                } else {
                    showErrorView(hasTitleBar);
                }
                break;
        }
    }

    @Override
    protected void initContent() {
        pageIndex = 1;
        requestData(requestTag, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen for the order number of the tapped row in items.
        OrderDetailActivity.start(this, items.get(position).order_num);
    }

    @Override
    public void onUpdateBroadcast(Intent intent) {
        // Only the all.update.action broadcast reloads from page 1; other actions are ignored.
        if (intent.getAction().equals("all.update.action")) {
            pageIndex = 1;
            requestData(requestTag, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPayRequested() {
        // Switches sendRequest to the pay branch for exactly one request.
        requestMode = 2;
        startRequest(requestTag);
    }

    /**
     * Filled by the pay reply and read by stopRefreshWxPay right after.
     */
    private PayInfoBean payInfo;

    /**
     * Builds a WeChat PayReq from the app id, partner id and the server's prepay id, nonce,
     * timestamp and signature, and sends it through the SDK; "Sign=WXPay" is the fixed package
     * value WeChat app payment expects.
     */
    private void stopRefreshWxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);

        PayReq req = new PayReq();
        req.appId = AppConstants.WX_APP_ID;
        req.partnerId = AppConstants.WX_PARTNER_ID;
        req.prepayId = payInfo.data.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payInfo.data.noncestr;
        req.timeStamp = payInfo.data.timestamp;
        req.sign = payInfo.data.sign;

        api.sendReq(req);
    }
}
