/*
 * Screen where a student fills in and submits an order for a tutor service. It reads the service
 * and tutor ids from its launching intent, fetches the order detail, shows name, tutor, mode and
 * price, and lists the service items in a RecyclerView whose rows open a time picker. The step
 * field decides what onRequest does: 1 fetches the detail and 2 submits the order, and the submit
 * button switches it to 2. Submission needs an 11-character phone number and a 6-character code,
 * requested through a button throttled to once every 60 seconds. On success the order number is
 * saved and the payment screen opens.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.adapter.ServiceTimeAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.OrderPayBean;
import com.dalvebex.gaodun.model.domain.TutorServiceOrderBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 填写订单
 */
public class OrderActivity extends TitleBaseActivity implements ServiceTimeAdapter2.OnTimeClickListener, ListenableRecyclerAdapter.AdapterItemEventListener {

    /**
     * Serves both as the throttle window on the code button and as the number of countdown ticks,
     * so the button is blocked for the same span it shows counting down.
     */
    private static final int COUNTDOWN_SECONDS = 60; // 倒计时总时长（秒）

    private String serviceId; // 服务id
    private String tutorId; // 导师id

    @Bind(R.id.tv_service_name_desc)
    TextView mTvServiceNameDesc;
    @Bind(R.id.tv_service_name)
    TextView mTvServiceName;
    @Bind(R.id.tv_tutor_name)
    TextView mTvTutorName;
    @Bind(R.id.tv_service_mode)
    TextView mTvServiceMode;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.ll_service_time)
    LinearLayout mLlServiceTime;
    @Bind(R.id.tv_mobile_desc)
    TextView mTvMobileDesc;
    @Bind(R.id.et_mobile)
    TextView mEtMobile;
    @Bind(R.id.view_line_1)
    View mViewLine1;
    @Bind(R.id.tv_validate_code_desc)
    TextView mTvValidateCodeDesc; // 验证码
    @Bind(R.id.et_validate_code)
    TextView mEtValidateCode;
    @Bind(R.id.btn_verification_code)
    Button mBtnVerificationCode; // 验证码按钮
    @Bind(R.id.rl_validate)
    RelativeLayout mRlValidate;

    @Bind(R.id.ll_remarks)
    LinearLayout mLlRemarks; // 备注
    @Bind(R.id.tv_price)
    TextView mTvPrice; // 单价
    @Bind(R.id.btn_delivery_order)
    Button mBtnDeliveryOrder; // 提交订单
    @Bind(R.id.tv_remark)
    TextView mTvRemark; // 备注

    /**
     * onRequest reads this to choose between fetchOrderDetail (1) and submitOrder (2). initViews
     * sets it to 1 and the submit click sets it to 2, and nothing here sets it back to 1.
     */
    private int step; // 1：获取订单详情  2：提交订单

    private TutorServiceOrderBean.ServicesEntity selectedService;

    private Observable<Void> verificationClicks;
    private Observable<Void> submitClicks;
    private Subscription countdownSubscription;

    /**
     * Order detail from onJsonResult. handleSubmitOrderResponse and onItemClick read its fields,
     * so both rely on the detail having loaded.
     */
    private TutorServiceOrderBean order;
    /**
     * One slot per entry in order.services, at the same index as the adapter rows. Each slot
     * starts as the pkid followed by "-" and is overwritten with a timePkid when a time is picked.
     * It stays null when the order has no services.
     */
    private String[] servicePkids;

    /**
     * Row index from the last onItemClick, used by onActivityResult to know which servicePkids
     * slot the returned time belongs to.
     */
    private int selectedPosition;

    /**
     * The two extras written here are read back by readIntent under the same keys.
     */
    public static void start(BaseMainActivity activity, String serviceId, String tutorId) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("tutorId", tutorId);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        Intent bundle = getIntent();
        serviceId = bundle.getStringExtra("serviceId");
        tutorId = bundle.getStringExtra("tutorId");
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent runs before the layout is set, so serviceId and tutorId are available to
        // every request built later.
        readIntent();
        setContentView(R.layout.activity_order_layout);

        ButterKnife.bind(this);

        BaseApplication.mApp.mCenterTaskActivitys.add(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        titleNameView.setText("填写订单");

        // Set before loadData so that an onRequest call at this point takes the order-detail
        // branch.
        step = 1;

        // 使用rxjava处理重复点击
        setupVerificationCountdown();
        // Both click streams are built here, after the views are bound, since RxView.clicks needs
        // the button instances.
        setupSubmitClick();

        loadData(requestTag, false); // 获取订单详情

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact trimmed length of 11 enables the code button; 10 or 12 characters
                // both disable it.
                if (mEtMobile.getText().toString().trim().length() == 11) {
                    mBtnVerificationCode.setEnabled(true);
                } else {
                    mBtnVerificationCode.setEnabled(false);
                }
            }
        });

        // The adapter itself is attached later in bindOrder, once the detail has arrived.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    // RxJava防抖类点击
    private void setupSubmitClick() {
        // throttleFirst passes the first tap and drops any further taps within the next second, so
        // a double tap submits once.
        submitClicks = RxView.clicks(mBtnDeliveryOrder)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        submitClicks.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Set before validation, so even when validation fails step stays 2 and later
                // onRequest calls submit rather than refetch the detail.
                step = 2; // 将要提交数据

                if (validateInput()) {
                    startRequest(requestTag);
                }
            }
        });
    }

    /**
     * 验证用户输入的数据
     *
     * @return 当数据是有效的返回true，否则返回false
     */
    private boolean validateInput() {
        boolean validateSuccess = false;
        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // an 11-character phone with a 5-character code gets the code message. The lengths are
        // only lower bounds, so longer values pass.
        if (mEtMobile.getText().toString().trim().length() < 11) { // 当手机号不符合规则
            ToastUtils.showToast("请填写手机号");
        } else if (mEtValidateCode.getText().toString().trim().length() < 6) {
            ToastUtils.showToast("请填写验证码");
        } else {
            validateSuccess = true;
        }
        return validateSuccess;
    }

    // RxJava倒数计时和防抖点击事件
    private void setupVerificationCountdown() {
        // throttleFirst with the 60-second window lets one tap through and ignores taps for the
        // next minute, matching the countdown length.
        verificationClicks = RxView.clicks(mBtnVerificationCode)
                .throttleFirst(COUNTDOWN_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Void>() {
                    // Runs for each tap that passed the throttle, before the subscriber below
                    // starts the countdown, so the button is disabled and the request is on its
                    // way first.
                    @Override
                    public void call(Void aVoid) {

                        // 设置为不可点击
                        RxView.enabled(mBtnVerificationCode).call(false);

                        // 在防抖之后再发送网络请求
                        requestVerificationCode();
                    }
                });

        verificationClicks.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // interval emits 0, 1, 2 and so on once a second on the main thread, and take
                // stops it after 60 values, so the countdown lasts 60 seconds and then completes.
                // The subscription is kept so onDestroy can stop it.
                countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(COUNTDOWN_SECONDS).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCountdownTick((Long) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after the last tick: restores the label and re-enables the button.
                        RxTextView.text(mBtnVerificationCode).call("获取验证码");

                        // 设置为可点击
                        RxView.enabled(mBtnVerificationCode).call(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.toString());
                    }

                    public void onCountdownTick(Long countdown) {
                        // Tick 0 shows "60s" and the last tick, 59, shows "1s"; the label first
                        // changes only after one second has passed.
                        RxTextView.text(mBtnVerificationCode).call((COUNTDOWN_SECONDS - countdown) + "s");
                    }
                });
            }
        });
    }

    // 获取验证码
    private void requestVerificationCode() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        // The phone is sent as typed, without trimming, together with the user's ticket.
        params.put("student_phone", mEtMobile.getText().toString());

        // The response goes to handleVerificationCodeResponse through a method reference, and the
        // request is queued under requestTag.
        JsonPostRequest jr = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/checkContact",
                params, new JsonResponseListener(this::handleVerificationCodeResponse), this);
        BaseApplication.mApp.addToRequestQueue(jr, requestTag);
    }

    final void handleVerificationCodeResponse(JSONObject response) {
        try {
            HttpRes resp = ResponseParser.parseResponse(response);
            // The dialog is dismissed on both the success and the exception paths. The return code
            // decides which toast shows, with 0 meaning success.
            loadingDialog.dismiss();

            if (resp.getReturnCode() != 0) { // 失败
                ToastUtils.showToast(resp.getReturnDesc());

                return;
            } else { // 成功
                ToastUtils.showToast("已成功发送验证码");
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            ToastUtils.showToast("获取失败，请重试！");
        }
    }

    @Override
    public void onRequest(String tag) {
        super.onRequest(tag);

        // Dispatches on step, so the same request and retry path serves both the detail fetch and
        // the order submission; any other step value does nothing.
        if (step == 1) { // 获取订单详情
            fetchOrderDetail();
        } else if (step == 2) { // 提交订单
            submitOrder();
        }
    }

    // 提交订单
    private void submitOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("service_id", serviceId);
        params.put("instructor_id", tutorId);
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("student_phone", mEtMobile.getText().toString().trim());
        params.put("code", mEtValidateCode.getText().toString().trim());

        // description is only sent when the trimmed remark is non-empty.
        if (mTvRemark.getText().toString().trim().length() > 0) {
            params.put("description", mTvRemark.getText().toString().trim());
        }

        // Builds services_list by joining the non-empty slots with "|". Slots "12-" and "15-" give
        // "12-|15-|", and the trailing bar is then cut to leave "12-|15-". The parameter is left
        // out entirely when servicePkids is null or empty.
        if (servicePkids != null && servicePkids.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < servicePkids.length; i++) {
                if (servicePkids[i] != null && servicePkids[i].length() > 0) {
                    stringBuilder.append(servicePkids[i] + "|");
                }
            }

            // Strips only when the length exceeds 2. A lone slot "7-" gives "7-|" and becomes
            // "7-", while a one-character slot "7" gives "7|" (length 2) and keeps its bar. If
            // every slot was empty, the empty string is sent.
            if (stringBuilder.length() > 2) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }

            params.put("services_list", stringBuilder.toString());
        }

        JsonPostRequest jr = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/payOrder",
                params, new JsonResponseListener(this::handleSubmitOrderResponse), this);
        BaseApplication.mApp.addToRequestQueue(jr, requestTag);
    }

    final void handleSubmitOrderResponse(JSONObject response) {
        // Loading is dismissed before parsing so it closes on every path.
        dismissLoading();

        try {
            HttpRes resp = ResponseParser.parseResponse(response);

            if (resp.getReturnCode() != 0) { // 失败
                ToastUtils.showToast(resp.getReturnDesc());
                return;
            } else { // 成功
                ToastUtils.showToast("订单提交成功");

                // 保存订单号
                OrderPayBean orderPayBean = ResponseParser.parseData(resp.getReturnData(), OrderPayBean.class);
                UserUtils.saveOrderNum(this, orderPayBean.order_num);

                // 跳转到付款界面
                PayForOrderActivity.start(this, order.name, order.packageX, order.price);

                finish();
            }
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    /**
     * Sends the ticket, the service id as "id" and the tutor id to /Instructor/order. Unlike the
     * verification and submit requests, it passes the activity itself to JsonResponseListener
     * instead of a handler method reference; onJsonResult below parses the order detail.
     */
    private void fetchOrderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("id", serviceId);
        params.put("instructor_id", tutorId);

        JsonPostRequest jr = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/order",
                params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jr, requestTag);
    }

    /**
     * A non-zero return code shows the server's description and leaves order unchanged; otherwise
     * order is replaced and bound to the views.
     */
    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        dismissLoading();

        try {
            HttpRes resp = ResponseParser.parseResponse(response);

            if (resp.getReturnCode() != 0) { // 失败
                ToastUtils.showToast(resp.getReturnDesc());

                return;
            } else { // 成功
                order = ResponseParser.parseData(resp.getReturnData(), TutorServiceOrderBean.class);
                bindOrder(order);
            }
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    private void bindOrder(TutorServiceOrderBean order) {
        // Builds "name 单" and replaces the 单 character with an icon. For a name of length 5 the
        // text has 7 characters and the span covers index 6 to 7. A packageX equal to "1" picks
        // the single-service icon; any other value picks the compose icon.
        SpannableString ss = new SpannableString(order.name + " 单");
        ImageSpan span = new ImageSpan(this, order.packageX.equals("1") ? R.drawable.tutor_service_single : R.drawable.tutor_service_compose, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, order.name.length() + 1, order.name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvServiceName.setText(order.name != null ? ss : "");

        mTvTutorName.setText(order.instructor_name != null ? "导师：" + order.instructor_name : "导师：");
        mTvServiceMode.setText(order.service_type != null ? "方式：" + order.service_type : "方式：");

        // Price gets a ￥ prefix; a null price leaves the field empty.
        mTvPrice.setText(order.price != null ? "￥" + order.price : "");

        // With no services the method stops here, so servicePkids stays null and no adapter is
        // set.
        if (order.services == null || order.services.size() == 0) {
            return;
        }

        // Each slot starts as the service's pkid plus "-", so pkid 12 gives "12-", until a time is
        // chosen for that row.
        servicePkids = new String[order.services.size()];
        for (int i = 0; i < servicePkids.length; i++) {
            servicePkids[i] = order.services.get(i).pkid + "-";
        }

        ServiceTimeAdapter2 recyclerAdapter = new ServiceTimeAdapter2(this, order.services, R.layout.item_service_time_layout);
        mRecyclerView.setAdapter(recyclerAdapter);
        // The activity receives row clicks through onItemClick and time clicks through
        // onTimeClick.
        recyclerAdapter.setItemListener(this);
        recyclerAdapter.setOnTimeClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back: // 返回
                finish();
                break;
            // Retry runs startRequest only when the network is up and otherwise shows the
            // no-network page; onRequest then picks its branch by step.
            case R.id.button_again: // 再来一次
                if (AppUtils.isNetworkAvailable()) {
                    startRequest(requestTag);
                } else {
                    showErrorPage(noNetworkPage);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_remarks)
    void remark() {
        // Passes the current trimmed remark to the remarks screen; onActivityResult reads a
        // returned remark under request code 2001.
        OrderRemarksActivity.start(this, mTvRemark.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Code 2001 copies the "remark" extra into mTvRemark. Code 2002
        // shows the returned time in the row views saved by onItemClick and stores its timePkid in
        // that row's servicePkids slot.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2001) {
                String remark = data.getStringExtra("remark");
                mTvRemark.setText(remark);
            } else if (requestCode == 2002) { // 选择预约时间
                String time = data.getStringExtra("time");
                reserveTimeView.setText(time);
                reserveTimeView.setTextColor(getResources().getColor(R.color.main_form_nonomal_color));
                reserveButtonView.setText("修改");

                // Relies on onItemClick having set selectedPosition and the row views, and on
                // servicePkids existing, which bindOrder creates only when the order has services.
                servicePkids[selectedPosition] = data.getStringExtra("timePkid");
            }
        }
    }

    private TextView reserveTimeView;
    private TextView reserveButtonView;

    @Override
    public void onItemClick(View view, int position) {
        // Saves the tapped position and that row's time and button views so onActivityResult can
        // update the same row. It then opens the time picker with the service name, the row's
        // hours, the tutor id and the row's pkid.
        this.selectedPosition = position;
        reserveTimeView = (TextView) view.findViewById(R.id.tv_item_reserve_time);
        reserveButtonView = (TextView) view.findViewById(R.id.button_item_reserve_time);

        ReserveTimeActivity.start(this, order.name, order.services.get(position).hours, order.instructor_id, order.services.get(position).pkid);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onTimeClick(View view, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // countdownSubscription is assigned only after the first code request, so it may be null.
        // Unsubscribing stops the ticks from updating the button after the activity is gone.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        verificationClicks.unsubscribeOn(AndroidSchedulers.mainThread());
        submitClicks.unsubscribeOn(AndroidSchedulers.mainThread());

        super.onDestroy();
    }
}
