/*
 * Shows the email address being bound and handles the next step: mode 1 confirms a completed email
 * bind, and mode 2 resends the verification mail for an unverified address. The mode and address
 * arrive as extras, are read in readIntentExtras and shape the views in initViews. onClick then
 * either returns to BindAccountActivity or posts an EmailVerify request, whose reply onResponse
 * reports as a toast.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindEmailSuccessActivity extends TitleBaseActivity {

    @Bind(R.id.tv_last_step)
    TextView tvLastStep;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.iv_dashline)
    ImageView ivDashline;
    @Bind(R.id.tv_resend)
    TextView tvResend;
    @Bind(R.id.btn_comfirm)
    Button btnComfirm;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.fl_btn_comfirm)
    FrameLayout flBtnComfirm;
    /**
     * 1, the default when the extra is absent, confirms a finished bind; 2 switches the screen to
     * resending the verification email.
     */
    private int sourceType;
    /**
     * The address shown in tvEmail and sent as the email parameter; it is null if the extra is
     * missing.
     */
    private String email;

    //type 为 2 时表示重新发送验证邮件
    public static void startBindEmailSuccess(BaseMainActivity activity, int type, String email) {
        Intent intent = new Intent(activity, BindEmailSuccessActivity.class);
        intent.putExtra("sourceType", type);
        intent.putExtra("email", email);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        sourceType = intent.getIntExtra("sourceType", 1);
        email = intent.getStringExtra("email");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the application's shared mCenterTaskActivitys list before the
        // extras are read and the layout is set.
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
        readIntentExtras();
        setContentView(R.layout.bind_eamil_success_layout);
        ButterKnife.bind(this);
        applyShadow(llContent);
        applyShadow(flBtnComfirm);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binds again here so the view fields are set before they are read below, whatever order
        // the base class uses to call initViews relative to the bind in onCreate.
        ButterKnife.bind(this);
        titleNameView.setText("绑定邮箱账号");

        otherButton.setVisibility(View.GONE);

        // In mode 2, for example when launched from an unverified email row, the last-step text is
        // hidden, the dashed line and resend text appear, and the button label becomes the
        // resend-verification text.
        if (sourceType == 2) {
            tvLastStep.setVisibility(View.GONE);
            ivDashline.setVisibility(View.VISIBLE);
            tvResend.setVisibility(View.VISIBLE);

            btnComfirm.setText("重新发送验证邮件");
        }

        tvEmail.setText(email);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void loadData(String tag) {
        super.loadData(tag);
        // Asks the server to send a new verification mail to email, authenticated by the user's
        // ticket.
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("email", email);
        JsonPostRequest emailVerifyRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/EmailVerify", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(emailVerifyRequest, requestTag);
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        try {
            HttpRes res = ResponseParser.parse(response);
            hideLoading();
            // A zero return code means the mail was sent; otherwise the server's description is
            // shown. Parse failures show the load error view.
            if (res.getReturnCode() == 0) {
                ToastUtils.showToast("验证邮件已发送");
            } else {
                ToastUtils.showToast(res.getReturnDesc());
            }
        } catch (Exception e) {
            handleException(e);
            hideLoading();
            showLoadError();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_title_bar_back) {
            finish();
        } else if (view.getId() == R.id.btn_comfirm) {
            // In mode 1 the screen toasts success, calls finishOtherActivities and reopens
            // BindAccountActivity with type 1, which reloads status and shows its own success
            // toast. In any other mode the verification mail is resent.
            if (sourceType == 1) {
                ToastUtils.showToast("绑定成功!");
                finishOtherActivities();
                BindAccountActivity.startBindAccount(this, 1);
            } else {
                loadData(requestTag, false);
            }
        }
    }

    private void applyShadow(View view) {
        // Same square-cornered shadow as in BindAccountActivity: zero radii, a 1dp vertical offset
        // and a 3dp blur radius.
        float s1radius = AppUtils.dpToPx(this, 0);
        float s2radius = AppUtils.dpToPx(this, 0);
        ShadowProperty s = new ShadowProperty();
        s.setShadowColor(0xFFC4DCEF)
                .setShadowDy(AppUtils.dpToPx(this, 1)) //垂直偏移量
                .setShadowDx(AppUtils.dpToPx(this, 0)) //水平偏移量
                .setShadowRadius(AppUtils.dpToPx(this, 3)); //阴影半径
        ShadowViewHelper.bindShadowHelper(s, view, s1radius, s2radius);
    }
}
