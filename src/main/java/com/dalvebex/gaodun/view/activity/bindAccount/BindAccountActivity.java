/*
 * Shows which sign-in methods (mobile, email and WeChat) are bound to the logged-in account and
 * lets the user bind the missing ones. On create or on a new intent, it reads the launch extras
 * and, if a student id is stored, loads data. That load posts a bind-status query, or a WeChat
 * bind carrying the authorization code when type is 2. onResponse routes the parsed reply to
 * showBindStatus or handleBindAccountResult. The status labels set by showBindStatus also serve as
 * state, because onClick reads their text to decide whether a row is already bound and where to
 * send the user.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends TitleBaseActivity {

    @Bind(R.id.tv_bind_mobile)
    TextView tvBindMobile;
    @Bind(R.id.ll_bind_mobile)
    RelativeLayout llBindMobile;
    @Bind(R.id.tv_bind_email)
    TextView tvBindEmail;
    @Bind(R.id.ll_bind_email)
    RelativeLayout llBindEmail;
    @Bind(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @Bind(R.id.ll_bind_wechat)
    RelativeLayout llBindWechat;
    @Bind(R.id.rl_account_basic_info)
    RelativeLayout rlAccountBasicInfo;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_bind_mobile_status)
    TextView tvBindMobileStatus;
    @Bind(R.id.tv_bind_email_status)
    TextView tvBindEmailStatus;
    @Bind(R.id.tv_bind_wechat_status)
    TextView tvBindWechatStatus;

    /**
     * Launch mode read from the "type" extra. A value of 2 makes loadData send the WeChat bind
     * request instead of the status query, 1 makes showBindStatus toast a successful bind, and 0
     * (the default when the extra is absent) only shows status.
     */
    private int bindType = 0;
    /**
     * WeChat authorization code from the "wxCode" extra. It is null when the screen is launched
     * without that extra, and it is sent only while bindType is 2.
     */
    private String wxCode;

    /**
     * Opens the screen with no extras, so bindType stays 0 and only the bind status is loaded.
     */
    public static void startBindAccount(Activity activity) {
        Intent intent = new Intent(activity, BindAccountActivity.class);
        activity.startActivity(intent);
    }

    public static void startBindAccount(Activity activity, int type) {
        Intent intent = new Intent(activity, BindAccountActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    //携带微信授权码启动
    public static void startBindAccount(Activity activity, String code, int type) {
        Intent intent = new Intent(activity, BindAccountActivity.class);
        intent.putExtra("wxCode", code);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        // A missing type gives 0, which means a plain status query, and a missing code gives null.
        bindType = getIntent().getIntExtra("type", 0);
        wxCode = getIntent().getStringExtra("wxCode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.bind_account_layout);
        ButterKnife.bind(this);

        // A request is sent here only when a student id is stored (logged in); otherwise nothing is
        // loaded on create.
        if (StringUtils2.isNotEmpty(UserUtils.getStudentId(this))) {
            loadData(requestTag, false);
        }

        // The shadow has square corners (zero radii), a 1dp downward offset and a 3dp blur radius;
        // see applyShadow.
        applyShadow(rlAccountBasicInfo);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("绑定账号");

        otherButton.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come before readIntentExtras, which reads getIntent(). Without it the
        // old extras would be read again and a newly delivered WeChat code would be ignored.
        setIntent(intent);
        readIntentExtras();
        // As in onCreate, data is reloaded only when logged in, so a new intent with type 2
        // triggers the bind request with the fresh code.
        if (StringUtils2.isNotEmpty(UserUtils.getStudentId(this))) {
            loadData(requestTag, false);
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void loadData(String tag) {
        super.loadData(tag);
        // For example, an intent with type 2 and a code posts to /Account/bindAccount, while any
        // other type, including 1, posts to /Account/getBindStatus.
        if (bindType == 2) {
            requestBindAccount(wxCode);
        } else {
            //绑定状态请求
            Map<String, String> params = new HashMap<>();
            params.put("ticket", UserUtils.getTicket(this));
            params.put("student_id", UserUtils.getStudentId(this));
            params.put("account_id", UserUtils.getAccountId(this));
            // Both kinds of request report back to this activity through the same listener, so
            // onResponse has to tell them apart by bindType.
            JsonPostRequest bindStatusRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/getBindStatus", params, new JsonResponseListener(this), this);
            BaseApplication.mApp.addToRequestQueue(bindStatusRequest, requestTag);
        }
    }

    /**
     * Posts the WeChat code together with the ticket and account id; onResponse hands the reply to
     * handleBindAccountResult.
     */
    private void requestBindAccount(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("account_id", UserUtils.getAccountId(this));
        params.put("wx_code", code);
        JsonPostRequest bindAccountRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/bindAccount", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(bindAccountRequest, requestTag);
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        // The mode is captured before bindType is reset to 0. This reply is still routed as a bind
        // result, but any later loadData, such as the reload in handleBindAccountResult, queries
        // status instead of resending the code. The reset happens before parsing, so it also
        // applies when the reply fails.
        boolean wechatBind = bindType == 2;
        if (wechatBind) {
            bindType = 0;
        }
        try {
            HttpRes res = ResponseParser.parse(response);
            hideLoading();
            // A non-zero return code shows the server's description as a toast and leaves the row
            // labels unchanged.
            if (res.getReturnCode() == 0) {
                if (wechatBind) {
                    handleBindAccountResult(res.getReturnData());
                } else {
                    //正常显示接口
                    showBindStatus(res.getReturnData());
                }
            } else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            // Parse errors and JSONExceptions thrown by the handlers, such as a missing
            // password_status or mobile_verify key, end up here and show the load error view.
            handleException(e);
            hideLoading();
            showLoadError();
        }
    }

    /**
     * 处理微信绑定接口的返回结果，返回已有账号时拉起选择简历页面
     *
     * @param data
     * @throws JSONException
     */
    private void handleBindAccountResult(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        // An account_id in the reply means the WeChat identity already belongs to an account. The
        // user is then sent to SelectResumeActivity with its union_id, open_id and account_id and
        // mode 3, but only if both ids are present; otherwise nothing happens. Without account_id
        // the bind succeeded, so status is reloaded, and the reload queries status because
        // bindType is already 0.
        if (object.has("account_id")) {
            if (object.has("union_id") && object.has("open_id")) {
                SelectResumeActivity.startWithOpenAccount(this, object.getString("union_id"), object.getString("open_id"), object.getString("account_id"), 3);
            }
        } else {
            //刷新个人信息栏
            loadData(requestTag, false);
            ToastUtils.showToast("绑定成功");
        }
    }

    private void showBindStatus(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        // Type 1 is passed by BindEmailSuccessActivity after an email bind. bindType is not reset
        // here, so every status reply in this instance shows the toast.
        if (bindType == 1) {
            ToastUtils.showToast("绑定成功！");
        }

        // object.get throws JSONException when password_status is absent, which aborts the whole
        // status display. Only the string "1" counts as a set password.
        UserUtils.setPasswordStatus(this, "1".equals(object.get("password_status")));

        if (object.has("mobile")) {
            // The mobile row is marked bound only when mobile_verify is "1" and the number is
            // non-empty. Otherwise the layout's default label stays, and onClick treats that as
            // unbound.
            if ("1".equals(object.getString("mobile_verify"))) {
                String mobile = object.getString("mobile");
                if (mobile.length() > 0) {
                    tvMobile.setText(mobile);
                    tvBindMobileStatus.setText("已绑定");
                    tvBindMobileStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_info_grey), null);
                    tvBindMobileStatus.setTextColor(Color.parseColor("#909090"));
                }
            }
        }

        if (object.has("login_email")) {
            // A non-empty login_email is always displayed. email_verify "1" marks it bound; any
            // other value sets "去验证" (verify), which onClick uses to open the resend-verification
            // screen for this address.
            if (object.getString("login_email").length() > 0) {
                tvEmail.setText(object.getString("login_email"));
                if ("1".equals(object.getString("email_verify"))) {
                    tvBindEmailStatus.setText("已绑定");
                    tvBindEmailStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_info), null);
                    tvBindEmailStatus.setTextColor(Color.parseColor("#909090"));
                } else {
                    tvBindEmailStatus.setText("去验证");
                }
            }
        }

        if (object.has("weixin_status")) {
            // Only a weixin_status of "1" changes the WeChat row; otherwise the label keeps its
            // layout text.
            if ("1".equals(object.getString("weixin_status"))) {
                tvBindWechatStatus.setText("已绑定");
                tvBindWechatStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_info), null);
                tvBindWechatStatus.setTextColor(Color.parseColor("#909090"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.ll_bind_mobile:
                // Each row compares its trimmed status label against "已绑定" (bound), so the labels
                // written in showBindStatus are the only record of bind state. A bound mobile row
                // does nothing; otherwise SelectBindActivity opens in mode 1.
                if (!"已绑定".equals(tvBindMobileStatus.getText().toString().trim())) {
                    SelectBindActivity.start(this, 1);
                }
                break;
            case R.id.ll_bind_email:
                if (!"已绑定".equals(tvBindEmailStatus.getText().toString().trim())) {
                    // An unverified address opens BindEmailSuccessActivity in mode 2 with the
                    // displayed email, so the verification mail can be resent. With no email at
                    // all, SelectBindActivity opens in mode 2.
                    if ("去验证".equals(tvBindEmailStatus.getText().toString().trim())) {
                        BindEmailSuccessActivity.startBindEmailSuccess(this, 2, tvEmail.getText().toString().trim());
                    } else {
                        SelectBindActivity.start(this, 2);
                    }
                }
                break;
            case R.id.ll_bind_wechat:
                if (!"已绑定".equals(tvBindWechatStatus.getText().toString().trim())) {
                    //微信绑定
                    if (!AppUtils.listContainsPackage(this, "com.tencent.mm")) {
                        ToastUtils.showToast("请先安装微信");
                        return;
                    }
                    // Requests authorization with the user-info scope. For loadData to bind the
                    // resulting code, the code has to come back to this screen as a wxCode extra
                    // with type 2.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    sendWechatAuth(req);
                }
                break;
            default:
                break;
        }
    }

    private void sendWechatAuth(SendAuth.Req req) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID, true);
        api.sendReq(req);
    }

    private void applyShadow(View view) {
        // Both corner radii are 0dp, so the corners are square. Only the 1dp vertical offset and
        // the 3dp blur radius shape the shadow.
        float s1radius = AppUtils.dpToPx(this, 0);
        float s2radius = AppUtils.dpToPx(this, 0);
        ShadowProperty s = new ShadowProperty();
        s.setShadowColor(0xFFC4DCEF)
                .setShadowDy(AppUtils.dpToPx(this, 1)) //垂直偏移量
                .setShadowDx(AppUtils.dpToPx(this, 0)) //水平偏移量
                .setShadowRadius(AppUtils.dpToPx(this, 3)); //阴影半径
        ShadowViewHelper.bindShadowHelper(s, view, s1radius, s2radius);
    }

    private void applyLargeShadow(View view) {
        // Same color, offset and blur as applyShadow, but with 5dp corner radii so the shadow has
        // rounded corners.
        float s1radius = AppUtils.dpToPx(this, 5);
        float s2radius = AppUtils.dpToPx(this, 5);
        ShadowProperty s = new ShadowProperty();
        s.setShadowColor(0xFFC4DCEF)
                .setShadowDy(AppUtils.dpToPx(this, 1)) //垂直偏移量
                .setShadowDx(AppUtils.dpToPx(this, 0)) //水平偏移量
                .setShadowRadius(AppUtils.dpToPx(this, 3)); //阴影半径
        ShadowViewHelper.bindShadowHelper(s, view, s1radius, s2radius);
    }
}
