/*
 * Completes a WeChat OAuth login. The opensdk passes its authorization response to onResp, which
 * either sends the code to account binding when a student id is already stored, or posts it with
 * the stored ticket to /Account/oauth2. If the server returns code zero, saveAccountInfo stores
 * the returned account fields and then runs onLoginFinished on a later handler pass. A failure
 * code, an error response or a parse problem closes the activity, with a toast where the path
 * shows one.
 */
package com.dalvebex.gaodun.wxapi;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.PushTagManager;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.activity.bindAccount.BindAccountActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseMainActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private String authCode;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The opensdk reads the application context, which a field initializer can't reach yet.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            authCode = ((SendAuth.Resp) baseResp).code;
            // When the stored student id is non-empty, the code goes to BindAccountActivity (mode
            // argument 2) and this activity closes without a network call. A null or empty id
            // falls through to the login request.
            if ((UserUtils.getStudentId(this) != null) && (UserUtils.getStudentId(this).length() > 0)) {
                BindAccountActivity.startBindAccount(this, authCode, 2);
                finish();
            } else {
                loadData(requestTag, false);
            }
        } else {
            // Any response that is not an auth response closes the activity and does nothing else.
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The ticket argument is not sent; the request carries the ticket stored in UserUtils. The
     * auth code is added only when it is non-empty.
     */
    @Override
    public void requestData(String ticket) {
        super.requestData(ticket);
        // Every branch of onJsonResult hides this loading view again, including the catch branch.
        loadingView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        if ((authCode != null) && (authCode.length() > 0)) {
            params.put("code", authCode);
        }
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/oauth2", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        finish();
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        try {
            // The catch below handles parse failures and also a JSONException from
            // saveAccountInfo, so a malformed returnData ends the login with a toast and finish.
            HttpRes res = ResponseParser.parse(jsonObject);
            loadingView.hideLoading();
            // A non-zero return code shows the server's description and closes the activity before
            // anything is stored.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                finish();
            } else {
                saveAccountInfo(res.getReturnData());
            }
        } catch (Exception e) {
            loadingView.hideLoading();
            ToastUtils.showToast("数据解析错误");
            finish();
        }
    }

    /**
     * Only keys present in returnData are copied, so a missing key leaves the value stored
     * earlier. For example, a reply with just ticket and studentId updates those two values and
     * the push tag, and nothing else.
     */
    public void saveAccountInfo(String data) throws JSONException {
        JSONObject j = new JSONObject(data);

        if (j.has("ticket")) {
            UserUtils.setTicket(this, j.getString("ticket"));
        }

        if (j.has("accountId")) {
            UserUtils.setAccountId(this, j.getString("accountId"));
        }

        if (j.has("studentId")) {
            UserUtils.setStudentId(this, j.getString("studentId"));
            // The tag is built from the value just stored, read back through UserUtils: student_
            // followed by the id.
            PushTagManager.getInstance().setTag("student_" + UserUtils.getStudentId(this), this);
        }

        if (j.has("complete_rate")) {
            UserUtils.setCompleteRate(this, j.getString("complete_rate"));
        }

        if (j.has("complete_rate_en")) {
            UserUtils.setCompleteRateEn(this, j.getString("complete_rate_en"));
        }

        if (j.has("is_hunter")) {
            UserUtils.setIsHunter(this, j.getString("is_hunter"));
        }

        if (j.has("hunter_id")) {
            UserUtils.setHunterId(this, j.getString("hunter_id"));
        }

        // A zero delay still runs onLoginFinished on a later pass of the handler's message loop,
        // after saveAccountInfo and onJsonResult have returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WXEntryActivity.this.onLoginFinished();
            }
        }, 0);
    }

    /**
     * The success notification is sent before finish, so it runs while the activity is still
     * alive.
     */
    @Override
    public void onLoginFinished() {
        notifyLoginSuccess();
        finish();
    }
}
