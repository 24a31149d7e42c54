/*
 * Asks which kind of account to bind: sourceType 1 means phone, and any other value means email,
 * in which case initViews swaps the title and option texts. onClick maps each choice to a
 * BindingActivity type: unregistered phone 1, registered phone 2, unregistered email 3, registered
 * email 4. loadData posts the ticket and student id to the bind-status endpoint, and the reply
 * goes to this activity through JsonResponseListener.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.app.Activity;
import android.content.Intent;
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
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

public class SelectBindActivity extends TitleBaseActivity {

    /**
     * ButterKnife fills these fields from the layout ids when bind runs.
     */
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_account_pssword)
    TextView tvAccountPssword;
    @Bind(R.id.tv_bind_register)
    TextView tvBindRegister;
    @Bind(R.id.tv_bind_register_status)
    TextView tvBindRegisterStatus;
    @Bind(R.id.ll_bind_register)
    RelativeLayout llBindRegister;
    @Bind(R.id.tv_bind_unregister)
    TextView tvBindUnregister;
    @Bind(R.id.tv_bind_unregister_status)
    TextView tvBindUnregisterStatus;
    @Bind(R.id.ll_bind_unregister)
    RelativeLayout llBindUnregister;
    @Bind(R.id.rl_account_basic_info)
    RelativeLayout rlAccountBasicInfo;

    /**
     * Read from the "type" extra with a default of 1.
     */
    private int sourceType = 1;//1：绑定手机号码，其他：绑定邮箱账号

    /**
     * The type is stored under the "type" key, and readArguments reads that same key back.
     */
    public static void start(Activity from, int type) {
        Intent intent = new Intent(from, SelectBindActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void readArguments() {
        sourceType = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
        readArguments();
        setContentView(R.layout.bind_account_select_layout);
        // Binding here, before applyPlainShadow, is needed because that call uses the injected
        // rlAccountBasicInfo.
        ButterKnife.bind(this);
        applyPlainShadow(rlAccountBasicInfo);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        otherButton.setVisibility(View.GONE);
        if (sourceType == 1) {
            titleNameView.setText("绑定手机账号");
        } else {
            titleNameView.setText("绑定邮箱账号");
            // Only the email case overrides the texts; the phone case keeps the layout's own
            // texts.
            tvDesc.setText("好消息：<Hi实习>为了解决广大老用户的困扰，提供用户可以使用已注册过的邮箱地址服务。");
            tvAccountPssword.setText("请选择邮箱账号类型");
            tvBindRegister.setText(getResources().getString(R.string.register_email_str));
            tvBindUnregister.setText(getResources().getString(R.string.unregister_email_str));
        }
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void loadData(String jsonStr) {
        super.loadData(jsonStr);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/getBindStatus", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back://后退按钮
                finish();
                break;
            case R.id.ll_bind_unregister:
                // The unregistered option opens BindingActivity with type 1 for phone or type 3
                // for email.
                if (sourceType == 1) {
                    BindingActivity.start(this, 1);
                } else {
                    BindingActivity.start(this, 3);
                }
                break;
            case R.id.ll_bind_register:
                // The registered option opens type 2 for phone or type 4 for email.
                if (sourceType == 1) {
                    BindingActivity.start(this, 2);
                } else {
                    BindingActivity.start(this, 4);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the injected views before the base class tears the activity down.
        unbindViews();
        super.onDestroy();
    }

    private void applyPlainShadow(View view) {
        // A radius of 0 dp gives square corners, with a shadow 1 dp down and a 3 dp blur, matching
        // BindingActivity's plain shadow.
        float rd = AppUtils.dpToPx(this, 0);
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(this, 1))
                .setShadowDx(AppUtils.dpToPx(this, 0)).setShadowRadius(AppUtils.dpToPx(this, 3));
        ShadowViewHelper.bindShadowHelper(shadowProperty, view, rd, rd);
    }
}
