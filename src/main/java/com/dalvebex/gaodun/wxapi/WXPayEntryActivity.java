/*
 * Shows the outcome of a WeChat Pay transaction and lets the user retry. The opensdk hands the pay
 * result, from onCreate or onNewIntent, to onResp. A successful result is confirmed by a server
 * order query whose reply PayQueryCallback routes to handleQueryResult; any other result shows the
 * failure screen. The right button then either requests fresh prepay data, whose reply in
 * onJsonResult sends a new PayReq and closes this screen, or returns home. The fields errCode and
 * payType carry state between these steps: payType picks the endpoint in requestData, and errCode
 * picks the right button's action.
 */
package com.dalvebex.gaodun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PayInfoBean;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.dalvebex.gaodun.view.activity.tutor.OrderDetailActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXPayEntryActivity extends TitleBaseActivity implements IWXAPIEventHandler {

    @Bind(R.id.iv_result_image)
    ImageView mIvResultImage;
    @Bind(R.id.tv_result_str)
    TextView mTvResultStr;
    @Bind(R.id.tv_check_order)
    TextView mTvCheckOrder;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    private IWXAPI api;
    /**
     * Holds the last pay result code from onResp. It starts at 0, the value of ERR_OK, so until a
     * pay response arrives the right button takes the home path.
     */
    private int errCode;
    // 1：查询支付结果，2：重新支付
    private int payType = 1;
    /**
     * Holds the prepay data from the wxPayRest reply. sendPayRequest reads it, so it must be set
     * first.
     */
    private PayInfoBean payInfo;

    private String orderNum;
    /**
     * Starts the screen with no extras; the order number and user data are read from UserUtils.
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, WXPayEntryActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        titleNameView.setText("支付结果");
        titleBarIcon.setVisibility(View.GONE);

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and handleIntent passes a
        // result delivered to this existing instance on to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("onPayFinish, errCode = " + baseResp.errCode);
        // Only pay responses are handled. Any other type is ignored and the screen stays as it is.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {// 微信支付回调
            errCode = baseResp.errCode;
            // ERR_OK alone does not show success. payType 1 makes the next request an order query,
            // and the screen changes only once the server answers.
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                payType = 1;
                refreshData(requestTag);
            } else {
                showPayFailed();
            }
        }
    }

    /**
     * Switches every result view to the red failure style and turns the right button into a retry.
     */
    private void showPayFailed() {
        mIvResultImage.setImageResource(R.drawable.pay_result_failed);
        mTvResultStr.setText("支付失败，请重新支付");
        mTvResultStr.setTextColor(getResources().getColor(R.color.pay_result_failed_str));
        mTvCheckOrder.setTextColor(getResources().getColor(R.color.pay_result_failed_check_order));
        mTvCheckOrder.setBackgroundResource(R.drawable.shape_frame_red_order);
        mTvRight.setBackgroundResource(R.drawable.shape_frame_red_order);
        mTvRight.setTextColor(getResources().getColor(R.color.pay_result_failed_check_order));
        mTvRight.setText("重新支付");
        mTvDesc.setText("该订单将为您保留两小时，若两小时后仍未支付成功，系统将自动取消该订单！");
    }

    private void showPaySuccess() {
        mIvResultImage.setImageResource(R.drawable.pay_result_success);
        mTvResultStr.setText("支付成功");
        mTvResultStr.setTextColor(getResources().getColor(R.color.common_blue));
        mTvCheckOrder.setTextColor(getResources().getColor(R.color.pay_result_success_check_order));
        mTvCheckOrder.setBackgroundResource(R.drawable.shape_frame_blue_order);
        mTvRight.setBackgroundResource(R.drawable.shape_frame_blue_order);
        mTvRight.setTextColor(getResources().getColor(R.color.pay_result_success_check_order));
        mTvRight.setText("回到首页");
        SpannableString str = new SpannableString("温馨提示：\n1.去示例平台网站-我的订单-订单详情中上传附件，附件有助于导师更好的为您辅导！\n2.请将您的常用手机保持畅通，我们的工作人员将在24小时内与您联系，谢谢！");
        // Span offsets index characters of this exact text, with the start included and the end
        // excluded (9 to 15 colors six characters). Any edit to the text must move the offsets
        // too.
        str.setSpan(new ForegroundColorSpan(0xFF29A1FF), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(0xFF29A1FF), 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(0xFF29A1FF), 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(0xFF29A1FF), 53, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDesc.setText(str);
    }

    @OnClick(R.id.tv_right)
    void tvRight() {
        // A failed result re-requests prepay data with payType 2. A success, or no pay result yet,
        // closes the tracked activities and opens MainActivity with argument 0.
        if (errCode != BaseResp.ErrCode.ERR_OK) {//重新支付
            payType = 2;
            refreshData(requestTag);
        } else {
            finishCenterTask();
            MainActivity.start(this, 0);
        }
    }

    @OnClick(R.id.tv_check_order)
    void checkOrder() {
        // The order number is read from UserUtils at click time. The tracked activities are closed
        // only after the order screen has been started.
        orderNum = UserUtils.getOrderNum(WXPayEntryActivity.this);
        OrderDetailActivity.start(this, orderNum);
        finishCenterTask();
    }

    /**
     * The argument goes only to the base class. payType chooses between the order query (1), whose
     * reply goes through PayQueryCallback to handleQueryResult, and a re-pay request to
     * /Instructor/wxPayRest (2), whose listener is this activity. Both requests send the stored
     * ticket and order number.
     */
    @Override
    public void requestData(String s) {
        super.requestData(s);
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        if (payType == 1) {
            params.put("order_num", UserUtils.getOrderNum(this));
            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/OrderPay/wxOrderQuery", params, new JsonResponseListener(PayQueryCallback.create(this)), this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        } else {
            params.put("student_id", UserUtils.getStudentId(this));
            params.put("order_num", UserUtils.getOrderNum(this));
            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Instructor/wxPayRest", params, new JsonResponseListener(this), this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        }
    }

    /**
     * Success needs a zero return code and a description equal to SUCCESS, compared
     * case-sensitively. Code 0 with any other description, a non-zero code, or an exception (a
     * null description included) all show the failure screen.
     */
    final void handleQueryResult(JSONObject jsonObject) {
        dismissProgress();
        try {
            HttpRes res = ResponseParser.parse(jsonObject);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                showPayFailed();
            } else {
                if (res.getReturnDesc().equals("SUCCESS")) {//支付成功
                    showPaySuccess();
                } else {//交易异常
                    showPayFailed();
                }
            }
        } catch (Exception e) {
            handleException(e);
            showPayFailed();
        }
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        // Handles the wxPayRest reply. On code 0 the prepay data is parsed, the pay request is
        // sent and this screen finishes. A non-zero code only toasts its description and leaves
        // the failure screen in place.
        super.onJsonResult(jsonObject);
        dismissProgress();
        try {
            HttpRes res = ResponseParser.parse(jsonObject);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                payInfo = ResponseParser.parseObject(res.getReturnData(), PayInfoBean.class);
                sendPayRequest();
                finish();
            }
        } catch (Exception e) {
            // A reply without the nested data object makes sendPayRequest throw a
            // NullPointerException. It lands here as a parse-error toast, and the screen does not
            // finish.
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    /**
     * Builds the PayReq from the server's prepay fields plus the app and partner ids in
     * AppConstants. packageValue is the fixed value the opensdk uses for app payments.
     */
    private void sendPayRequest() {
        PayReq request = new PayReq();
        request.appId = AppConstants.WX_APP_ID;
        request.partnerId = AppConstants.WX_PARTNER_ID;
        request.prepayId = payInfo.data.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payInfo.data.noncestr;
        request.timeStamp = payInfo.data.timestamp;
        request.sign = payInfo.data.sign;
        api.sendReq(request);
    }

    @Override
    public void onClick(View view) {

    }
}
