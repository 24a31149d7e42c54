/*
 * Binds a phone number or email to the logged-in account. sourceType (1 to 4, read from the
 * launching intent) decides which rows initViews shows, which fields onTextChanged requires before
 * enabling the bind button, and which parameters requestBind sends. onClick sets sendingCode
 * before sendRequest, and loadData and onResponse both read that flag to choose between the
 * SMS-code request and the bind request and their success handlers. A sent code starts a 60-second
 * ListenerCountDownTimer, whose onIdSelected and onRetry callbacks drive the code button and the
 * countingDown flag. A successful bind opens a follow-up screen, chosen by sourceType, after a
 * short delay.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.IdRetryCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ListenerCountDownTimer;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.ClearEditTextView;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号绑定界面
 */
public class BindingActivity extends TitleBaseActivity implements TextWatcher, IdRetryCallback {

    /**
     * Types 1 and 3 send "type" 1 to the bind endpoint and types 2 and 4 send "type" 2; types 1
     * and 2 send a "mobile" parameter and types 3 and 4 send "email".
     */
    private int sourceType = 1;//1：绑定未注册手机号，2：绑定已注册手机账号，3：绑定未注册邮箱，4：绑定已注册邮箱账号

	/**
	 * Written only in onClick, just before sendRequest, so a response is matched to the request it
	 * answers.
	 */
	private boolean sendingCode;//标志当前的服务端请求是发送验证码请求还是绑定请求
	
	//密码输入框的显示状态，切换时更新输入类型和图标
	private boolean passwordVisible = true;
	
	//ui
	private ClearEditTextView accountInput, codeInput, passwordInput;
	private ImageView showPasswordIcon;
	private Button registerButton, codeButton;
	private LinearLayout setPwdLayout, verificationCodeLayout;
	private TextView passwordLabel, mobileLabel, descText;

    /**
     * True from the first countdown tick until onRetry; while true, onTextChanged keeps the code
     * button disabled even for a valid number.
     */
    private boolean countingDown = false;

    /**
     * Kept so onDestroy can cancel the countdown and its callbacks stop after the screen is gone.
     */
    private ListenerCountDownTimer timer;

    /**
     * readArguments reads the extra back with a default of 1, so a missing extra behaves as an
     * unregistered phone bind.
     */
    public static void start(BaseMainActivity activity, int sourceType) {
        Intent intent = new Intent(activity, BindingActivity.class);
        intent.putExtra("sourceType", sourceType);
        activity.startActivity(intent);
    }

    @Override
    protected void readArguments() {
        sourceType = getIntent().getIntExtra("sourceType", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
        // Reads sourceType before the layout is set, since initViews and every request path branch
        // on it.
        readArguments();
        setContentView(R.layout.binding_layout);
        // Applies the starting masked state, because passwordVisible begins true.
        updatePasswordVisibility();
    }

	@Override
	public void initViews() {
		super.initViews();
        otherButton.setVisibility(View.GONE);
        accountInput = (ClearEditTextView) findViewById(R.id.cetv_register_phone_number);
        codeInput = (ClearEditTextView) findViewById(R.id.cetv_register_verification_code);
        codeButton = (Button) findViewById(R.id.btn_verification_code);
        passwordInput = (ClearEditTextView) findViewById(R.id.cetv_register_password);
        showPasswordIcon = (ImageView) findViewById(R.id.iv_register_show_password);
        registerButton = (Button) findViewById(R.id.btn_register);
        descText = (TextView) findViewById(R.id.tv_desc);
		
		accountInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);

        setPwdLayout = (LinearLayout) findViewById(R.id.ll_set_pwd);
        verificationCodeLayout = (LinearLayout) findViewById(R.id.ll_register_verification_code);
        passwordLabel = (TextView) findViewById(R.id.tv_pwd);
        mobileLabel = (TextView) findViewById(R.id.tv_mobile);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ll_content);
        FrameLayout registerLayout = (FrameLayout) findViewById(R.id.fl_btn_register);
        // Same shadow colour and offset on both views; only the register button frame gets 5 dp
        // rounded corners.
        applyPlainShadow(mainLayout);
        applyRoundedShadow(registerLayout);


        // For types 1 and 3 the password row is hidden when the user already has a mobile account,
        // and requestBind and onTextChanged drop the password in that same case. Types 2 and 4
        // hide the code row and relabel the field as the existing account's password.
        if (sourceType == 1) {
            titleNameView.setText("绑定手机账号");
            if(UserUtils.isMobileAccount(this)){
                setPwdLayout.setVisibility(View.GONE);
            }
        } else if (sourceType == 2) {
            titleNameView.setText("绑定手机账号");
            passwordLabel.setText("密码");
            verificationCodeLayout.setVisibility(View.GONE);
            descText.setVisibility(View.VISIBLE);
            descText.setText("注：绑定后登录密码将进行统一");
        } else if (sourceType == 3) {
            titleNameView.setText("绑定邮箱账号");
            verificationCodeLayout.setVisibility(View.GONE);
            mobileLabel.setText("邮箱");
            accountInput.setHint("请输入邮箱地址");
            descText.setVisibility(View.VISIBLE);
            descText.setText("未注册邮箱绑定需进行验证，绑定后我们会发送验证邮件至您的邮箱，点击验证链接即可完成验证");
            if(UserUtils.isMobileAccount(this)){
                setPwdLayout.setVisibility(View.GONE);
            }
        } else if (sourceType == 4) {
            titleNameView.setText("绑定邮箱账号");
            mobileLabel.setText("邮箱");
            accountInput.setHint("请输入邮箱地址");
            verificationCodeLayout.setVisibility(View.GONE);
            passwordLabel.setText("密码");
            descText.setVisibility(View.VISIBLE);
            descText.setText("注：绑定后登录密码将进行统一");
        }
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void loadData(String s) {
        // Any other request made through this screen is treated as a bind request.
        if (sendingCode) {
            requestSmsCode();
        } else {
            requestBind();
        }
    }

    public void requestBind() {
        // Cancels any request still queued under this tag so that only one reply can reach
        // onResponse.
        BaseApplication.mApp.cancelPendingRequests(requestTag);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("account_id", UserUtils.getAccountId(this));
        // Example: sourceType 3 for a user without a mobile account sends ticket, account_id, type
        // "1", the typed email and the password, and no code.
        switch (sourceType) {
            case 1:
                params.put("type", "1");
                params.put("mobile", accountInput.getText().toString());
                if (!UserUtils.isMobileAccount(this)) {
                    params.put("password", passwordInput.getText().toString());
                }

                params.put("code", codeInput.getText().toString());
                break;
            case 2:
                params.put("type", "2");
                params.put("mobile", accountInput.getText().toString());
                params.put("password", passwordInput.getText().toString());
                break;
            case 3:
                params.put("type", "1");
                params.put("email", accountInput.getText().toString());
                if (!UserUtils.isMobileAccount(this)) {
                    params.put("password", passwordInput.getText().toString());
                }
                break;
            case 4:
                params.put("type", "2");
                params.put("email", accountInput.getText().toString());
                params.put("password", passwordInput.getText().toString());
                break;
        }
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/bindAccount", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * Any JSONException, or a non-string "account_id" failing the cast below, is caught in
     * onResponse and shown as a parse-error toast.
     */
    public void handleBindResponse(String returnData) throws JSONException {
        JSONObject json = new JSONObject(returnData);
        if (sourceType == 2) {
            ToastUtils.showToast("登录密码统一变更为:\n手机账户密码");
        } else if (sourceType == 4) {
            if(UserUtils.isMobileAccount(this)){
                ToastUtils.showToast("登录密码统一变更为:\n手机账户密码");
            }else{
                ToastUtils.showToast("登录密码统一变更为:\n邮箱账户密码");
            }
        }

        // When "account_id" is present, only types 2 and 4 act on it, sending the id and the typed
        // credentials to SelectResumeActivity (1 for phone, 2 for email). The 2-second delay lets
        // the toast above be read first.
        if (json.has("account_id")) {
            final String accountId = (String) json.get("account_id");
            if (sourceType == 2) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The account and password are read when the runnable runs, not when the
                        // response arrived.
                        SelectResumeActivity.startWithAccount(BindingActivity.this, 1, accountId, accountInput.getText().toString(),
                                passwordInput.getText().toString());
                    }
                }, 2000);
            } else if (sourceType == 4) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectResumeActivity.startWithAccount(BindingActivity.this, 2, accountId, accountInput.getText().toString(),
                                passwordInput.getText().toString());
                    }
                }, 2000);
            }


        } else {
            // Type 3 goes straight to the email-verification result screen. The other types store
            // whichever of "accountId" and "studentId" came back, then leave after 1.5 seconds.
            if(sourceType == 3){
                BindEmailSuccessActivity.startBindEmailSuccess(this,1,accountInput.getText().toString());
            }else{
                //保存accountId
                if (json.has("accountId")) {
                    UserUtils.saveAccountId(this, json.getString("accountId"));
                }
                //保存studentId
                if (json.has("studentId")) {
                    UserUtils.saveStudentId(this, json.getString("studentId"));
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToBindAccount();
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void goToBindAccount() {
        // Closes this page before opening the bind overview, passing 1 to it.
        closeCurrentPage();
        BindAccountActivity.startBindAccount(this, 1);
    }

    public void handleSmsSent(String returnData) throws JSONException {
        ToastUtils.showToast("验证码已发送，请注意查收!");
        // Disabled right away, so the button cannot be tapped again before the first tick arrives.
        codeButton.setEnabled(false);
        // 60000 ms total with 1000 ms ticks gives about 60 calls to onIdSelected, then onRetry.
        timer = new ListenerCountDownTimer(60000, 1000, this);
        timer.start();
    }

	/**
	 * 向服务器请求一个短信验证码
	 */
	public void requestSmsCode() {
        Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(this));
		// Sends whatever is in the account field; onTextChanged only enables the code button when
		// that text passes isPhoneNumber and isValidAccount.
		params.put("registMobile", accountInput.getText().toString());
		params.put("type", "3");
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/sendSmsCode", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        try {
            // The dialog is dismissed on every path, both here and in the catch block, so it never
            // stays up after a reply.
            HttpRes res = ResponseParser.parse(response);
            loadingDialog.dismiss();
            // A non-zero return code shows the server's description, and the success handlers are
            // skipped.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                if (sendingCode) {
                    handleSmsSent(res.getReturnData());
                } else {
                    handleBindResponse(res.getReturnData());
                }
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            ToastUtils.showToast("数据解析错误");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void applyExitAnimation() {
        // Type 1 leaves by sliding down; every other type leaves by sliding right.
        if (sourceType == 1) {
            //从上到下的退出动画
            overridePendingTransition(0, R.anim.slide_down_out);
        } else {
            //从左到右消失的动画
            overridePendingTransition(0, R.anim.slide_right);
        }
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fl_title_bar_back://后退按钮
			finish();
			break;
		case R.id.btn_verification_code://获取验证码
            loadingDialog.show("获取验证码中...");
            // Must be set before sendRequest, because loadData and onResponse branch on it.
            sendingCode = true;
            sendRequest(requestTag);
			break;
		case R.id.fl_register_show_password:
			passwordVisible = !passwordVisible;
			updatePasswordVisibility();
			break;
		case R.id.btn_register://绑定
            loadingDialog.show("绑定中...");
            sendingCode = false;
            sendRequest(requestTag);
			break;
		}
	}

    @Override
    public void onIdSelected(long millisUntilFinished) {
        countingDown = true;
        codeButton.setEnabled(false);
        // Integer division truncates: 45999 ms remaining shows as "45s".
        codeButton.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onRetry() {
        // Clearing the flag lets the next text change re-enable the button only if the number is
        // still valid.
        countingDown = false;
        codeButton.setEnabled(true);
        codeButton.setText("获取验证码");
    }

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every field is re-read on each change, because this one watcher serves all three inputs.
		String phoneNumber = accountInput.getText().toString();
		String pwd = passwordInput.getText().toString();
		String verificationCode = codeInput.getText().toString();

		// Checked for every sourceType, even those whose code row is hidden.
		if (StringUtils2.isPhoneNumber(phoneNumber) && StringUtils2.isValidAccount(phoneNumber) && !countingDown) {
			codeButton.setEnabled(true);
		} else {
			codeButton.setEnabled(false);
		}

        // Each case returns early with the button disabled and its text dimmed to 0x80 alpha white
        // when a required field is empty. Otherwise, including for an unlisted sourceType,
        // execution reaches the lines after the switch. Example: type 2 with a number and password
        // filled enables the button even with no code.
        switch (sourceType) {
            case 1:
                // The password is required only when the user has no mobile account, matching the
                // hidden password row.
                if (!UserUtils.isMobileAccount(this)) {
                    if (StringUtils2.isEmpty(phoneNumber) || StringUtils2.isEmpty(pwd) || StringUtils2.isEmpty(verificationCode)) {
                        registerButton.setEnabled(false);
                        registerButton.setTextColor(Color.parseColor("#80ffffff"));
                        return;
                    }
                } else {
                    if (StringUtils2.isEmpty(phoneNumber) || StringUtils2.isEmpty(verificationCode)) {
                        registerButton.setEnabled(false);
                        registerButton.setTextColor(Color.parseColor("#80ffffff"));
                        return;
                    }
                }

                break;
            case 2:
            case 4:
                if (StringUtils2.isEmpty(phoneNumber) || StringUtils2.isEmpty(pwd)) {
                    registerButton.setEnabled(false);
                    registerButton.setTextColor(Color.parseColor("#80ffffff"));
                    return;
                }
                break;
            case 3:
                if (!UserUtils.isMobileAccount(this)) {
                    if (StringUtils2.isEmpty(phoneNumber) || StringUtils2.isEmpty(pwd)) {
                        registerButton.setEnabled(false);
                        registerButton.setTextColor(Color.parseColor("#80ffffff"));
                        return;
                    }
                } else {
                    if (StringUtils2.isEmpty(phoneNumber)) {
                        registerButton.setEnabled(false);
                        registerButton.setTextColor(Color.parseColor("#80ffffff"));
                        return;
                    }
                }
                break;
        }
        // Reached only when every field this sourceType needs is non-empty.
        registerButton.setEnabled(true);
        registerButton.setTextColor(Color.parseColor("#ffffff"));
    }

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 更新密码输入框的输入类型和图标状态
	 */
	public void updatePasswordVisibility() {
		showPasswordIcon.setImageResource((passwordVisible) ? R.drawable.icon_hide_pwd_black : R.drawable.icon_show_pwd_black);
		// True selects text class plus password variation, which is masked; false selects the
		// visible-password variation.
		passwordInput.setInputType((!passwordVisible) ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onBackPressed() {
        // Cancels queued requests so that no reply reaches onResponse after this screen is
        // leaving.
        BaseApplication.mApp.cancelPendingRequests(requestTag);
        loadingDialog.dismiss();
		super.onBackPressed();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The "bind" page start here is paired with the page end in onPause, so time on this
        // screen is tracked per visit.
        MobclickAgent.onPageStart("bind");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bind");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onIdSelected and onRetry do not touch the code button after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void applyPlainShadow(View view) {
        // A radius of 0 dp gives square corners, with a shadow 1 dp down, no horizontal offset and
        // a 3 dp blur.
        float rd = AppUtils.dpToPx(this, 0);
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(this, 1))
                .setShadowDx(AppUtils.dpToPx(this, 0)).setShadowRadius(AppUtils.dpToPx(this, 3));
        ShadowViewHelper.bindShadowHelper(shadowProperty, view, rd, rd);
    }

    private void applyRoundedShadow(View view){
        // Same shadow as applyPlainShadow, but with 5 dp rounded corners.
        float rd = AppUtils.dpToPx(this, 5);
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(this, 1))
                .setShadowDx(AppUtils.dpToPx(this, 0)).setShadowRadius(AppUtils.dpToPx(this, 3));
        ShadowViewHelper.bindShadowHelper(shadowProperty, view, rd, rd);
    }
}
