/*
 * Shows one tutoring order and lets the user pay for it through WeChat, cancel it, book service
 * times, and open its attachment. onCreate reads the order id from the intent and starts a
 * request. requestData uses the requestMode field to choose between loading the order and fetching
 * payment parameters. A successful order load flows through onJsonResult into showOrderDetail,
 * which fills the views, starts a payment countdown while the order is unpaid, and hands the
 * service list to a ServiceTimeAdapter. The countdown subscription lives until onDestroy.
 * Attachment clicks either open the stored file or download it first and open it from the download
 * callback.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.adapter.ServiceTimeAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.view.LoadingDialog;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.OrderDetailBean;
import com.dalvebex.gaodun.model.domain.PayInfoBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.FileUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.membercenter.DataForJobDetailActivity;
import com.dalvebex.gaodun.view.activity.resume.PDFActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The class is the callback target for three things: service row clicks from ServiceTimeAdapter,
 * generic item events from the recycler adapter, and completion of attachment downloads.
 */
public class OrderDetailActivity extends TitleBaseActivity implements ServiceTimeAdapter.OnServiceItemClickListener, ListenableRecyclerAdapter.AdapterItemEventListener, FileUtils.DownloadCallback {

    @Bind(R.id.tv_order_id_desc) TextView mTvOrderIdDesc;
    @Bind(R.id.tv_order_id) TextView mTvOrderId;
    @Bind(R.id.tv_service_status) TextView mTvServiceStatus;
    @Bind(R.id.view_line_1) View mViewLine1;
    @Bind(R.id.tv_service_name) TextView mTvServiceName;
    @Bind(R.id.iv_service_type) ImageView mIvServiceType;
    @Bind(R.id.view_line_2) View mViewLine2;
    @Bind(R.id.tv_tutor_name) TextView mTvTutorName;
    @Bind(R.id.view_line_3) View mViewLine3;
    @Bind(R.id.tv_pay_method) TextView mTvPayMethod;
    @Bind(R.id.tv_order_date) TextView mTvOrderDate;
    @Bind(R.id.tv_order_price) TextView mTvOrderPrice;
    @Bind(R.id.tv_order_status) TextView mTvOrderStatus;
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.ll_service_time) LinearLayout mLlServiceTime;
    @Bind(R.id.tv_service_info_title) TextView mTvServiceInfoTitle;
    @Bind(R.id.view_line_4) View mViewLine4;
    @Bind(R.id.tv_service_method) TextView mTvServiceMethod;
    @Bind(R.id.tv_mobile) TextView mTvMobile;
    @Bind(R.id.tv_archive) TextView mTvArchive;
    @Bind(R.id.tv_archive_desc) TextView mTvArchiveDesc;
    @Bind(R.id.tv_archive_btn) TextView mTvArchiveBtn;
    @Bind(R.id.tv_remark_desc) TextView mTvRemarkDesc;
    @Bind(R.id.tv_remark) TextView mTvRemark;
    @Bind(R.id.tv_cancel) TextView mTvCancel;
    @Bind(R.id.tv_pay) TextView mTvPay;
    @Bind(R.id.iv_more_info) ImageView mIvMoreInfo;
    @Bind(R.id.ll_pay) LinearLayout mLlPay;
    @Bind(R.id.tv_begin_class) TextView mTvBeginClass;
    /**
     * Order number taken from the intent extra "order_id". It is sent with the order-info request.
     */
    private String orderNum;
    /**
     * Row index and row views captured on the last service-row click. They are stored here but not
     * read again in this class.
     */
    private int selectedPosition;
    private OrderDetailBean orderDetail;
    private TextView tvReserveTime;
    private TextView btnReserveTime;
    /**
     * Seconds left for payment, parsed from the order's pay_wait_time. The countdown also uses it
     * as the number of ticks to emit.
     */
    private int countdownSeconds;
    private Observable<Long> countdownObservable;
    private Subscription countdownSubscription;
    /**
     * Passed to CancelOrderActivity. It is 1 when the order's cancel_status is "4", 2 for any
     * other non-null value, and keeps its previous value when cancel_status is null.
     */
    private int cancelStatus = 1;
    private LoadingDialog progressDialog;
    private Observable<Void> payClicks;
    /**
     * 1 means the next requestData call loads the order; any other value means it fetches WeChat
     * payment parameters once and then falls back to 1.
     */
    private int requestMode = 1;
    private PayInfoBean payInfo;

    /**
     * Reads the extra under the same "order_id" key that start writes, so the two must change
     * together.
     */
    @Override
    protected void readOrderId() {
        orderNum = getIntent().getStringExtra("order_id");
    }

    /**
     * Builds the launch intent carrying only the order id. The detail itself is loaded over the
     * network after the screen starts.
     */
    public static void start(Activity activity, String orderId) {
        Intent starter = new Intent(activity, OrderDetailActivity.class);
        starter.putExtra("order_id", orderId);
        activity.startActivity(starter);
    }

    /**
     * The order id is read before the first request so that requestData can send it. Views are
     * bound before the request so the response can fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOrderId();
        setContentView(R.layout.activity_tutor_order_detail_layout);
        ButterKnife.bind(this);
        startRequest(requestTag);
    }



    @Override
    protected void initContent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Sets the screen title, subscribes the pay button's clicks, and gives the recycler view a
     * vertical linear layout before any adapter is attached in showServices.
     */
    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        mTvTitle.setText("订单详情");

        bindPayClick();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadOrderInfo();
    }

    /**
     * Both modes send the user's ticket and student id. The order-info response goes to this
     * activity's onJsonResult, while the payment response is handled by the inline callback below.
     */
    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));

        // mode 1 loads the order, any other mode requests the WeChat payment parameters once
        if(requestMode == 1) {
            params.put("student_id", UserUtils.getStudentId(this));
            params.put("order_num", orderNum);
            JsonPostRequest orderRequest = new JsonPostRequest(
                    StringUtils.getBaseUrl() + "/Instructor/orderInfo", params,
                    new JsonResponseListener(this), this);
            BaseApplication.mApp.addToRequestQueue(orderRequest, requestTag);
        } else {
            // The mode is reset before the request is even sent, so a retry or refresh reloads the
            // order instead of asking for payment again.
            requestMode = 1;
            params.put("student_id", UserUtils.getStudentId(this));
            // The payment request takes its order number from UserUtils, not from the orderNum
            // field that the order-info request uses.
            params.put("order_num", UserUtils.getOrderNum(this));
            JsonPostRequest requestWxPay = new JsonPostRequest(
                    StringUtils.getBaseUrl() + "/Instructor/wxPayRest", params,
                    new JsonResponseListener(new JsonCallback() {
                        @Override
                        public void onJsonResult(JSONObject json) {
                            hideLoading();
                            try {
                                // A non-zero return code shows the server's description as a
                                // toast. Any parse exception is caught and shown as a generic data
                                // error, so startWxPay runs only when payInfo was parsed.
                                HttpRes res = ResponseParser.parse(json);
                                if (res.getReturnCode() != 0){
                                    ToastUtils.showToast(res.getReturnDesc());
                                } else{
                                    payInfo = ResponseParser.parseData(res.getReturnData(), PayInfoBean.class);
                                    startWxPay();
                                }
                            } catch (Exception e) {
                                logError(e);
                                ToastUtils.showToast("数据解析错误");
                            }
                        }
                    }), this);
            BaseApplication.mApp.addToRequestQueue(requestWxPay, requestTag);
        }



    }

    /**
     * Handles only the order-info response. The loading view is hidden before parsing so that it
     * closes on error as well as on success.
     */
    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        hideLoading();

        try {
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                // Any exception thrown while filling the views in showOrderDetail, such as a null
                // field or a non-numeric pay_wait_time, is caught below and reported as a data
                // error.
                orderDetail = ResponseParser.parseData(res.getReturnData(), OrderDetailBean.class);
                showOrderDetail();
            }
        } catch (Exception e) {
            logError(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    /**
     * Fills every section of the screen from orderDetail. It then decides whether the pay bar and
     * countdown are shown, updates cancelStatus, and finally attaches the service list.
     */
    private void showOrderDetail() {
        mTvOrderId.setText(orderDetail.order_num);
        mTvServiceStatus.setText(orderDetail.service_status_txt);
        mTvServiceName.setText("服务：" + orderDetail.service_name);
        // Order type "1" selects the single-service icon; every other value, including empty,
        // selects the combined-service icon.
        mIvServiceType.setImageResource(orderDetail.order_type.equals("1") ? R.drawable.tutor_service_single : R.drawable.tutor_service_compose);
        mTvTutorName.setText("导师：" + orderDetail.instructor_name);
        mTvOrderDate.setText("下单日期：" + orderDetail.order_time);

        // The label before the amount is 5 characters long, so a span from index 5 to the end
        // colours only the currency sign and the amount. For an amount of 299 the span covers the
        // characters for the currency sign and "299".
        SpannableString spannableString = new SpannableString("订单金额：￥" + orderDetail.order_money);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_orange));
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderPrice.setText(spannableString);


        String status = "";
        // Pay status codes "1" to "4" map to four status labels. An unknown code leaves status
        // empty so only the label prefix is shown, and a null code makes the switch throw, which
        // ends up in onJsonResult's catch.
        switch (orderDetail.pay_status) {
            case "1":
                status = "待支付";
                break;
            case "2":
                status = "已支付";
                break;
            case "3":
                status = "已退款";
                break;
            case "4":
                status = "已取消";
                break;
        }
        // The label prefix is also 5 characters, so the blue colour applies only to the status
        // word.
        SpannableString statusString = new SpannableString("支付状态：" + status);
        colorSpan = new ForegroundColorSpan(0xFF29A1FF);
        statusString.setSpan(colorSpan, 5, statusString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderStatus.setText(statusString);


        // The pay bar is shown only for an unpaid order ("1") whose wait time is not "0". In every
        // other case it is hidden and no countdown starts.
        if(orderDetail.pay_status.equals("1") && !orderDetail.pay_wait_time.equals("0")) {
            mLlPay.setVisibility(View.VISIBLE);
            countdownSeconds = Integer.parseInt(orderDetail.pay_wait_time);
            startCountdown();
        } else {
            mLlPay.setVisibility(View.GONE);
        }

        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_blue));
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceMethod.setText("服务方式：" + orderDetail.service_type);
        mTvMobile.setText("联系手机：" + orderDetail.student_phone);
        mTvRemark.setText(orderDetail.descrption);

        // When file_name is empty, the text shows a placeholder and the download/open button is
        // hidden, so click can never reach openArchive or downloadArchive without a file name.
        mTvArchive.setText("上传附件：" + (StringUtils.isNotEmpty(orderDetail.file_name) ? orderDetail.file_name : "暂无"));
        mTvArchiveBtn.setVisibility(StringUtils.isNotEmpty(orderDetail.file_name) ? View.VISIBLE : View.GONE);
        mTvRemark.setText(orderDetail.description != null ? orderDetail.description : "");

        if(orderDetail.cancel_status != null) {
            cancelStatus = orderDetail.cancel_status.equals("4") ? 1 : 2 ;
        }

        showServices();
    }

    /**
     * A new adapter is built on each call from orderDetail.services. This activity is registered
     * for both the generic item events and the service-row clicks.
     */
    private void showServices() {
        ServiceTimeAdapter adapter = new ServiceTimeAdapter(this, orderDetail.services, R.layout.item_service_time_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
        adapter.setOnServiceItemClickListener(this);
    }

    /**
     * Emits on the main thread once per second, starting one second after subscription. take
     * limits it to countdownSeconds values, from 0 to countdownSeconds - 1, and then completes.
     */
    private void startCountdown() {
        countdownObservable = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(countdownSeconds);
        countdownSubscription = countdownObservable.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // After the last tick the pay button text is replaced with a timeout
                        // message. The button's clicks stay subscribed.
                        String text = "支付超时，请重新下单";
                        RxTextView.text(mTvPay).call(text);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(throwable.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        updateCountdown((Long) o);
                    }

                    // The remaining time is countdownSeconds minus the tick value, split into
                    // hours, minutes and seconds, each padded to two digits. For example,
                    // countdownSeconds 3725 and tick 0 give 3725 seconds, which is 1 h, 2 min and
                    // 5 s, shown as 01:02:05. The last tick shows 00:00:01.
                    private void updateCountdown(Long times) {
                        if(countdownSeconds - times < 0) {
                            finish();
                        }

                        int h = (int) ((countdownSeconds - times) / 3600);
                        int m = (int) ((countdownSeconds - times) % 3600 / 60);
                        int s = (int) ((countdownSeconds - times) % 3600 % 60);

                        String text = "立即支付（剩余"
                                + (h < 10? "0" + h : h)
                                + ":" + (m < 10? "0" + m : m)
                                + ":" + (s < 10? "0" + s : s)
                                + "）";
                        SpannableString spanString = new SpannableString(text);
                        // Sets the first 4 characters, the pay label, to 17 dip, leaving the
                        // remaining-time part at the view's default size.
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(17, true);
                        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        RxTextView.text(mTvPay).call(spanString);
                    }
                });

    }

    /**
     * The retry button reloads only while the network is available; otherwise the network error
     * view is shown again. The title bar's back button closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_again:
                if (AppUtils.isNetworkAvailable()) {
                    startRequest(requestTag);
                } else {
                    showErrorView(netErrorType);
                }
                break;
            case R.id.fl_title_bar_back:
                finish();
                break;
        }
    }


    /**
     * Both the generated binder and the annotation route these seven ids here. Every case reads
     * orderDetail, so a click before the first successful load would find it null.
     */
    @OnClick({ R.id.tv_service_name, R.id.tv_tutor_name, R.id.tv_archive_btn, R.id.tv_cancel, R.id.iv_more_info, R.id.tv_begin_class, R.id.iv_service_type })
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_service_name:
            case R.id.iv_service_type:
            case R.id.iv_more_info:
                TutorServiceDetailActivity.start(this, orderDetail.service_id);
                break;
            case R.id.tv_tutor_name:
                TutorDetailActivity.start(this, orderDetail.instructor_id);
                break;
            case R.id.tv_archive_btn:
                // Attachments are kept in a folder named after the order number. If that folder
                // holds at least one file, the attachment is treated as already downloaded and
                // opened; otherwise it is downloaded.
                String downloadDir = AppConstants.DOWNLOAD_DIR + orderDetail.order_num;
                File downloadFolder = new File(downloadDir);
                if(downloadFolder.exists() && downloadFolder.listFiles().length >= 1) {
                    openArchive();
                } else {
                    downloadArchive();
                }

                break;
            case R.id.tv_cancel:
                CancelOrderActivity.start(this, orderDetail.order_num, cancelStatus);
                break;

        }
    }

    /**
     * Takes the last path segment of file_name as the local file name. For example,
     * "files/2/report.docx" gives "report.docx", and the file is looked up in the order's download
     * folder.
     */
    private void openArchive() {
        String url = orderDetail.file_name;
        String[] strings = url.split("/");
        String filename = strings[strings.length - 1];
        File file = new File(AppConstants.DOWNLOAD_DIR + orderDetail.order_num,filename);
        // The extension checks are case-sensitive, and any extension other than pdf, doc, docx,
        // xls or xlsx opens nothing.
        if(filename.endsWith(".pdf")) {
            PDFActivity.start(this, (file.getAbsolutePath()));
        }else if(filename.endsWith(".doc") || filename.endsWith(".docx")) {
            Intent intent = createWordIntent(file.getAbsolutePath());
            // Before launching, the app checks that some installed app can handle the intent, so a
            // missing viewer gives a toast instead of an ActivityNotFoundException.
            if (DataForJobDetailActivity.canHandleIntent(this, intent)) {
                startActivity(intent);
            } else {
                ToastUtils.showToast("请先安装word阅读器！");
            }
        }else if(filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
            Intent intent = createExcelIntent(file.getAbsolutePath());
            if (DataForJobDetailActivity.canHandleIntent(this, intent)) {
                startActivity(intent);
            } else {
                ToastUtils.showToast("请先安装excel阅读器！");
            }
        }
    }
    /**
     * Android获取一个用于打开PDF文件的intent
     */
    public Intent createPdfIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String AUTHORITY="com.dalvebex.gaodun.fileprovider";
        // FileProvider builds a content Uri under the given authority. The authority must match a
        // provider declared for the app, and the file must lie in one of that provider's
        // configured paths, or getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(this, AUTHORITY, new File(param));
        // The read-grant flag lets the receiving viewer open the content Uri without file
        // permissions of its own.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/pdf");
        return intent;

    }
    /**
     * Android获取一个用于打开Word文件的intent
     */
    public Intent createWordIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String AUTHORITY="com.dalvebex.gaodun.fileprovider";
        Uri apkUri = FileProvider.getUriForFile(this, AUTHORITY, new File(param));
        // The MIME type chosen here decides which viewer apps match the intent in canHandleIntent.
        intent.setDataAndType(apkUri, "application/msword");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;

    }

    /**
     * Android获取一个用于打开excel文件的intent
     */
    public Intent createExcelIntent(String param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String AUTHORITY="com.dalvebex.gaodun.fileprovider";
        Uri apkUri = FileProvider.getUriForFile(this, AUTHORITY, new File(param));

        intent.setDataAndType(apkUri, "application/vnd.ms-excel");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;

    }

    /**
     * 下载附件
     */
    private void downloadArchive() {

        // The dialog is passed to FileUtils.downloadFile, which is given the 0 to 100 range set
        // here to show download progress.
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在下载");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);

        String url = orderDetail.file_name;// 附件下载地址
        String parent_path = AppConstants.DOWNLOAD_DIR + orderDetail.order_num;
        File parent = new File(parent_path);
        // The order folder is created on the first download, because the target file's path points
        // inside it.
        if(!parent.exists()) {
            parent.mkdirs();
        }
        String[] strings = url.split("/");
        String filename = strings[strings.length - 1];

        File fr = new File(parent_path, filename);
        // An existing file with the same name is removed first, so the download writes a fresh
        // copy.
        if (fr.exists()) {
            fr.delete();
        }

        // The callback is registered on a separate FileUtils instance created after the static
        // download call starts.
        FileUtils.downloadFile(progressDialog, url, fr.getAbsolutePath());
        new FileUtils().setCallback(this);
    }

    /**
     * The download callback opens the attachment from disk once it has been saved, and returns
     * true.
     */
    @Override
    public boolean onComplete() {
        openArchive();
        return true;
    }

    /**
     * Each pay tap checks that WeChat is installed, switches requestMode to payment, and sends a
     * request whose response goes to startWxPay.
     */
    private void bindPayClick() {
        // throttleFirst passes only the first tap in each one-second window, so a quick double tap
        // sends one payment request.
        payClicks = RxView.clicks(mTvPay)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        payClicks.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPayClick((Void) o);
            }

            private void onPayClick(Void aVoid) {
                // The check looks for the WeChat package name among the installed packages.
                // Without it, the user only sees a toast and no request is sent.
                if(!AppUtils.listContainsPackage(OrderDetailActivity.this, "com.tencent.mm")) {
                    ToastUtils.showToast("请先安装微信");
                } else {
                    requestMode = 2;
                    startRequest(requestTag);
                }
            }
        });
    }


    /**
     * Builds a WeChat PayReq from the app and partner constants plus the prepay id, nonce,
     * timestamp and signature in payInfo.data, and sends it through an API object created for the
     * same app id.
     */
    private void startWxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        PayReq request = new PayReq();
        request.appId = AppConstants.WX_APP_ID;
        request.partnerId = AppConstants.WX_PARTNER_ID;
        request.prepayId= payInfo.data.prepayid;
        // The package value is a fixed string rather than a value from the server response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= payInfo.data.noncestr;
        request.timeStamp= payInfo.data.timestamp;
        request.sign= payInfo.data.sign;
        api.sendReq(request);
    }

    /**
     * Opens the booking screen for the tapped service row. It passes the service name, the row's
     * hours, pkid and detail_id, the tutor id, a fixed mode value of 1, and the order's pkid.
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        tvReserveTime = (TextView) view.findViewById(R.id.tv_item_reserve_time);
        btnReserveTime = (TextView) view.findViewById(R.id.button_item_reserve_time);

        ReserveTimeActivity.startForOrder(
                this,
                orderDetail.service_name,
                orderDetail.services.get(position).hours,
                orderDetail.instructor_id,
                orderDetail.services.get(position).pkid,
                1,
                orderDetail.services.get(position).detail_id,
                orderDetail.pkid);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemChildLongClick(View view, int position) {

    }

    /**
     * Unsubscribing stops the one-second ticks, so the countdown cannot update mTvPay or call
     * finish after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if(countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
