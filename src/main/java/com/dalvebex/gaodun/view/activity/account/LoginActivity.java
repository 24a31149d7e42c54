/*
 * Signs a user in with a phone number or email plus password by posting to /Account/login, or
 * sends a WeChat authorization request. onClick checks the form and sends the request. onResponse
 * checks the server's return code, stores the login through saveLogin and optionally opens
 * MainActivity before calling notifyLoginSuccess. saveLogin is static, so RegisterActivity stores
 * its result the same way. The WeChat branch only sends the request; its result is not handled in
 * this class.
 */
package com.dalvebex.gaodun.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.PushTagManager;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.ClearEditTextView;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号或邮箱加密码，或微信授权。成功后保存登录信息，回到来的页面；toMain 为 true 时回到主页面。
 */
public class LoginActivity extends TitleBaseActivity {

    private ClearEditTextView accountInput, passwordInput;

    /** 调用方的来源，回主页面时交给 MainActivity */
    private int source;
    private boolean toMain;

    /**
     * readIntentExtras reads source and toMain back under these same keys.
     */
    public static void start(Context context, int source, boolean toMain) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("toMain", toMain);
        context.startActivity(intent);
    }

    /**
     * 保存登录接口返回的登录信息（登录、注册共用），并设置推送别名
     */
    public static void saveLogin(Context context, String data) throws JSONException {
        // ticket, accountId and studentId are read with getString, so a reply lacking any of them
        // throws JSONException, and values stored before the throw stay stored. The remaining
        // fields use optString and become empty strings when absent.
        JSONObject json = new JSONObject(data);
        UserUtils.setTicket(context, json.getString("ticket"));
        UserUtils.setAccountId(context, json.getString("accountId"));
        UserUtils.setStudentId(context, json.getString("studentId"));
        UserUtils.setUserName(context, json.optString("nickname"));
        UserUtils.setCompleteRate(context, json.optString("complete_rate"));
        UserUtils.setCompleteRateEn(context, json.optString("complete_rate_en"));
        UserUtils.setIsHunter(context, json.optString("is_hunter"));
        UserUtils.setHunterId(context, json.optString("hunter_id"));
        // The alias is built from the student id just stored; for example, studentId 42 gives
        // student_42.
        PushTagManager.getInstance().setAlias("student_" + UserUtils.getStudentId(context), context);
    }

    @Override
    protected void readIntentExtras() {
        source = getIntent().getIntExtra("source", 0);
        toMain = getIntent().getBooleanExtra("toMain", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // 微信登录成功（WXEntryActivity）时也关闭本页
        joinLoginFlow();
        setContentView(R.layout.login_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("登录");
        otherButton.setText("注册");
        otherButton.setOnClickListener(this);
        accountInput = (ClearEditTextView) findViewById(R.id.cetv_login_account);
        passwordInput = (ClearEditTextView) findViewById(R.id.cetv_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_wechat_login).setOnClickListener(this);
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void loadData(String tag) {
        // The account is trimmed, but the password is sent as typed, so spaces in it count.
        String account = accountInput.getText().toString().trim();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        // The parameter name follows the account's form: a value accepted by isPhoneNumber goes as
        // mobile, anything else as email.
        params.put(StringUtils2.isPhoneNumber(account) ? "mobile" : "email", account);
        params.put("password", passwordInput.getText().toString());
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/login", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            HttpRes res = ResponseParser.parse(response);
            // A non-zero return code shows the server's message and stores nothing, leaving the
            // user on this page.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            saveLogin(this, res.getReturnData());
            ToastUtils.showToast("登录成功");
            // With toMain false, no page is opened here and only notifyLoginSuccess runs.
            if (toMain) {
                MainActivity.start(this, source);
            }
            notifyLoginSuccess();
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles the login, register and
        // WeChat views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                if (!StringUtils2.isValidAccount(accountInput.getText().toString())
                        || StringUtils2.isEmpty(passwordInput.getText().toString())) {
                    ToastUtils.showToast("请输入手机号或邮箱和密码");
                    return;
                }
                loadData(requestTag, true);
                break;
            case R.id.tv_title_bar_otherbtn:
                // tab 0 tells RegisterActivity not to open the main page after registering; the
                // caller's source is passed on.
                RegisterActivity.start(this, source, 0);
                break;
            case R.id.tv_wechat_login:
                // If the WeChat app is not installed, only a toast is shown and no request is
                // sent.
                if (!AppUtils.listContainsPackage(this, "com.tencent.mm")) {
                    ToastUtils.showToast("请先安装微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                // The request asks for the snsapi_userinfo scope and carries state login; the
                // third argument asks the SDK to check the app signature.
                WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID, true).sendReq(req);
                break;
            default:
                break;
        }
    }
}
