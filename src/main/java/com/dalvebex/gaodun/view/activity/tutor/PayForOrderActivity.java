/*
 * Shows one tutoring order awaiting payment and pays it through WeChat. start passes the service
 * name, type and price, and initViews fills the labels and starts the first request with payStep
 * at 1. onPayStepRetry dispatches on payStep: step 1 posts to payInfo, whose reply sets
 * payWaitSeconds and starts a one-second hh:mm:ss countdown. pay() moves to step 2 when WeChat is
 * installed. handlePayInfoResponse turns a successful pay reply into a PayReq sent to WeChat and
 * then closes the activity.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PayInfoBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class PayForOrderActivity extends TitleBaseActivity {

    @Bind(R.id.tv_left_time)
    TextView mTvLeftTime;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_wechat_pay)
    TextView mTvWechatPay;
    @Bind(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @Bind(R.id.btn_pay)
    Button mBtnPay;

    // 剩余的等待支付时间
    private int payWaitSeconds = 7200;

    // 支付步骤
    private int payStep = 1;

    /**
     * Emits 0, 1, 2, … once a second on the main thread and stops after payWaitSeconds values.
     */
    private Observable<Long> countdownObservable;

    private Subscription countdownSubscription;

    /**
     * Filled from a successful pay reply; sendWxPayRequest reads its data fields, so it must be
     * set first.
     */
    private PayInfoBean payInfo;

    private String serviceName;
    private String payType;
    private String price;

    /**
     * Records launch state 1 on the calling activity before starting this one. The launch is not
     * for a result, so nothing comes back to the caller.
     */
    public static void start(BaseMainActivity activity, String serviceName, String payType, String price) {
        final Intent intent = new Intent(activity, PayForOrderActivity.class);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("type", payType);
        intent.putExtra("price", price);
        activity.setLaunchState(1);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        final Intent intent = getIntent();
        serviceName = intent.getStringExtra("serviceName");
        payType = intent.getStringExtra("type");
        price = intent.getStringExtra("price");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.activity_tutor_pay_for_order_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        titleNameView.setText("在线支付");
        mTvName.setText(serviceName);
        // Type "1" picks the single-service icon and any other value picks the combined one. The
        // icon sits to the right of the name.
        mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, payType.equals("1") ? R.drawable.tutor_service_single : R.drawable.tutor_service_compose, 0);
        mTvOrderPrice.setText("￥" + price);
        mBtnPay.setText("确认支付￥" + price);

        // Step 1 means a retry asks for the wait time, not for the WeChat order.
        payStep = 1;
        startRequest(requestTag, false);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // With payWaitSeconds at 7200, take yields ticks 0 to 7199 and then onCompleted, about two
        // hours later.
        countdownObservable = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(payWaitSeconds);
        countdownSubscription = countdownObservable.subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object time) {
                        updateCountdown((Long) time);
                    }

                    public void updateCountdown(Long time) {
                        // Example with payWaitSeconds 7200: tick 0 leaves 7200 s, giving hh 2, mm
                        // 0, ss 0 and "02:00:00". Tick 1 leaves 7199 s, giving 1, 59, 59 and
                        // "01:59:59".
                        final int hh = (int) ((payWaitSeconds - time) / 3600);
                        final int mm = (int) ((payWaitSeconds - time) % 3600) / 60;
                        final int ss = (int) ((payWaitSeconds - time) % 3600) % 60;


                        // Hours, minutes and seconds each get a leading zero only below 10.
                        final String timeStr = (hh < 10 ? "0" + hh : hh) + ":" + (mm < 10 ? "0" + mm : mm) + ":" + (ss < 10 ? "0" + ss : ss);
                        if ((payWaitSeconds - time) <= 0) {
                            RxTextView.text(mTvLeftTime).call("00:00:00");
                            finish();
                        } else {
                            RxTextView.text(mTvLeftTime).call(timeStr);
                        }
                    }

                    // Runs after the last tick that take lets through, and replaces the clock with
                    // the timeout message.
                    @Override
                    public void onCompleted() {
                        RxTextView.text(mTvLeftTime).call("支付超时，请重新下单");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.toString());
                    }
                });
    }

    @Override
    public void onPayStepRetry(String requestTag) {
        super.onPayStepRetry(requestTag);
        if (payStep == 1) {
            // 请求倒计时
            requestPayInfo();
        } else {
            // 请求微信支付
            requestWxPay();
        }
    }

    /**
     * 请求微信支付
     */
    private void requestWxPay() {
        // Both requests send the same ticket, student id and order number, read through UserUtils
        // for this context, and queue under requestTag.
        final Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("order_num", UserUtils.getOrderNum(this));
        // The listener is built from the activity itself rather than from a method reference as in
        // requestPayInfo.
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/wxPayRest", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }


    /**
     * 请求支付倒计时
     */
    private void requestPayInfo() {
        final Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("order_num", UserUtils.getOrderNum(this));
        // The reply goes to handleWaitTimeResponse.
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/payInfo", params, new JsonResponseListener(this::handleWaitTimeResponse), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    final void handleWaitTimeResponse(JSONObject response) {
        // Hides the loading state first, so it clears on every outcome: error code, parse failure
        // or success.
        hideLoading();
        try {
            final HttpRes httpRes = ResponseParser.parse(response);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                final JSONObject jsonObject = new JSONObject(httpRes.getReturnData());
                // pay_wait_time arrives as a string of seconds. A non-numeric value throws, lands
                // in the catch and shows the parse-error toast, and no countdown starts.
                payWaitSeconds = Integer.valueOf(jsonObject.getString("pay_wait_time"));
                startCountdown();
            }
        } catch (Exception e) {
            showError(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void handlePayInfoResponse(JSONObject response) {
        // On success the activity finishes right after sendReq hands the request to WeChat.
        super.handlePayInfoResponse(response);
        hideLoading();
        try {
            final HttpRes httpRes = ResponseParser.parse(response);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                payInfo = ResponseParser.parseData(httpRes.getReturnData(), PayInfoBean.class);
                sendWxPayRequest();
                finish();
            }
        } catch (Exception e) {
            showError(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @OnClick(R.id.btn_pay)
    void pay() {
        // Checks for the WeChat package by name first. Without it only a toast is shown and
        // payStep keeps its value.
        if (!AppUtils.listContainsPackage(this, "com.tencent.mm")) {
            ToastUtils.showToast("请先安装微信");
        } else {
            // Switching to step 2 before startPayRequest makes a later onPayStepRetry post the
            // WeChat pay request instead of the wait-time one.
            payStep = 2;
            startPayRequest(requestTag);
        }
    }

    private void sendWxPayRequest() {
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, AppConstants.appId, true);
        PayReq req = new PayReq();
        req.appId = AppConstants.appId;
        req.partnerId = AppConstants.partnerId;
        req.prepayId = payInfo.data.prepayid;
        // The package value is a fixed string. appId and partnerId come from app constants, and
        // the other fields come from the server reply.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payInfo.data.noncestr;
        req.timeStamp = payInfo.data.timestamp;
        req.sign = payInfo.data.sign;
        iwxapi.sendReq(req);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 倒计时只在拿到等待时间后才创建
        if (countdownSubscription != null) {
            // Unsubscribing stops the interval, so no later tick calls finish() or writes to the
            // text view.
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
