/*
 * Registers a phone number through two requests built by one loadData: a code request to
 * /Account/sendSms and a register request to /Account/register. onClick sets sendingCode just
 * before each request, and it picks both the path in loadData and the branch in onResponse. After
 * a code is sent, a 60-second countdown keeps the code button disabled and relabels it each
 * second. afterTextChanged re-enables the button only when no countdown runs and the number passes
 * isPhoneNumber. A successful registration stores the login through LoginActivity.saveLogin.
 */
package com.dalvebex.gaodun.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.IdRetryCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ListenerCountDownTimer;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.ClearEditTextView;
import com.dalvebex.gaodun.view.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码（60 秒后可重发）和密码。成功即登录；tab 大于 0 时回到主页面的第 tab 个标签，
 * 否则回到来的页面。
 */
public class RegisterActivity extends TitleBaseActivity implements TextWatcher, IdRetryCallback {

    private ClearEditTextView mobileInput, codeInput, passwordInput;
    private Button codeButton;

    private int source;
    /** 主页面的标签（从 1 数起），0 表示不回主页面 */
    private int tab;
    /** 当前请求是发送验证码还是注册 */
    private boolean sendingCode;
    /**
     * True from a successful code send until onRetry; while true, the code button stays disabled
     * whatever is typed.
     */
    private boolean countingDown;
    private ListenerCountDownTimer countDownTimer;

    public static void start(Context context, int source, int tab) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        source = getIntent().getIntExtra("source", 0);
        tab = getIntent().getIntExtra("tab", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        joinLoginFlow();
        setContentView(R.layout.binding_layout);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from touching codeButton once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("注册");
        otherButton.setVisibility(View.GONE);
        mobileInput = (ClearEditTextView) findViewById(R.id.cetv_register_phone_number);
        codeInput = (ClearEditTextView) findViewById(R.id.cetv_register_verification_code);
        passwordInput = (ClearEditTextView) findViewById(R.id.cetv_register_password);
        codeButton = (Button) findViewById(R.id.btn_verification_code);
        Button registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setText("注册");
        // The button starts disabled; afterTextChanged is the only place that enables it.
        codeButton.setEnabled(false);
        mobileInput.addTextChangedListener(this);
        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void loadData(String tag) {
        Map<String, String> params = new HashMap<String, String>();
        // The code request sends only ticket and mobile; code and password are added only for
        // registration.
        params.put("ticket", UserUtils.getTicket(this));
        params.put("mobile", mobileInput.getText().toString().trim());
        String path = "/Account/sendSms";
        if (!sendingCode) {
            path = "/Account/register";
            params.put("code", codeInput.getText().toString().trim());
            params.put("password", passwordInput.getText().toString());
        }
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + path, params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else if (sendingCode) {
                ToastUtils.showToast("验证码已发送，请注意查收!");
                countingDown = true;
                codeButton.setEnabled(false);
                // The timer runs 60000 ms in 1000 ms steps. This activity gets the ticks through
                // onIdSelected and the end through onRetry. Each successful send replaces
                // countDownTimer with a new one.
                countDownTimer = new ListenerCountDownTimer(60000, 1000, this);
                countDownTimer.start();
            } else {
                LoginActivity.saveLogin(this, res.getReturnData());
                ToastUtils.showToast("注册成功");
                // tab counts from 1 and the stored index from 0, so tab 2 saves index 1; tab 0
                // opens no page here.
                if (tab > 0) {
                    UserUtils.saveTabIndex(this, tab - 1);
                    MainActivity.start(this, source);
                }
                notifyLoginSuccess();
            }
        } catch (Exception e) {
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_verification_code:
                // The number is not checked here, because the button is enabled only while the
                // number passes isPhoneNumber.
                sendingCode = true;
                loadData(requestTag, true);
                break;
            case R.id.btn_register:
                // A valid number and non-empty code and password are all required before
                // sendingCode is cleared and the request goes out.
                if (!StringUtils2.isPhoneNumber(mobileInput.getText().toString())
                        || StringUtils2.isEmpty(codeInput.getText().toString())
                        || StringUtils2.isEmpty(passwordInput.getText().toString())) {
                    ToastUtils.showToast("请填写手机号、验证码和密码");
                    return;
                }
                sendingCode = false;
                loadData(requestTag, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIdSelected(long millisUntilFinished) {
        // Shows whole seconds, truncated: 42500 ms left shows 42, and anything under 1000 ms shows
        // 0.
        codeButton.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onRetry() {
        countingDown = false;
        codeButton.setText("获取验证码");
        // Passing null works because afterTextChanged ignores its argument and reads mobileInput
        // itself.
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        codeButton.setEnabled(!countingDown && StringUtils2.isPhoneNumber(mobileInput.getText().toString()));
    }
}
