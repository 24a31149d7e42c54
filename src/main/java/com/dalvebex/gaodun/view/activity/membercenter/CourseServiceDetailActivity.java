/*
 * Shows a service detail page in a web view, with one button that opens a customer-service chat
 * and another that opens a payment address in another app. Both addresses arrive as intent extras
 * written by start and read back in readIntentExtras. When the user is logged out of KefuHelper,
 * the chat button sets pendingAction to 1 and goes through loadPage. requestData then posts to the
 * Easemob register endpoint, logs in with the returned credentials and tries to open the chat a
 * second later. The back key steps through the web view's history before leaving the screen.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.view.MyWebView;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课程服务详情
 */

public class CourseServiceDetailActivity extends TitleBaseActivity {
    @Bind(R.id.webview_service_detail)
    MyWebView webviewServiceDetail;
    @Bind(R.id.btn_query)
    Button btnQuery;
    @Bind(R.id.btn_order)
    Button btnOrder;

    private int pendingAction;
    private String serviceId;
    private String url;
    private String payUrl;

    /**
     * All three values travel as string extras under the keys that readIntentExtras reads back.
     */
    public static void start(Context context, String serviceId, String url, String payUrl) {
        Intent intent = new Intent(context, CourseServiceDetailActivity.class);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("url", url);
        intent.putExtra("payUrl", payUrl);
        context.startActivity(intent);
    }


    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("service_id");
        url = intent.getStringExtra("url");
        payUrl = intent.getStringExtra("payUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because loadUrl below needs url.
        readIntentExtras();
        setContentView(R.layout.course_service_detail_layout);
        webviewServiceDetail.loadUrl(url);
    }

    /**
     * Builds a shadow with a 1dp downward offset, no horizontal offset, a 3dp blur radius and zero
     * corner radius, each converted from dp to pixels for this screen.
     */
    private void applyShadow(View view) {
        float cornerRadius = AppUtils.dpToPx(this, 0.0F);
        int shadowColor = 0xFFC4DCEF;
        ShadowProperty shadowProperty = new ShadowProperty();
        shadowProperty.setShadowColor(shadowColor)
                .setShadowDy(AppUtils.dpToPx(this, 1.0F)).setShadowDx(AppUtils.dpToPx(this, 0.0F))
                .setShadowRadius(AppUtils.dpToPx(this, 3.0F));
        ShadowViewHelper.bindShadowHelper(shadowProperty, view, cornerRadius, cornerRadius);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        super.initViews();
        titleNameView.setText("服务详情");
    }

    @Override
    protected void initContent() {
        // While pendingAction is 0, requestData runs only the base call and posts no request of
        // its own.
        sendRequest(requestTag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.btn_query:
                if (!KefuHelper.getInstance().isLoggedIn()) {//如果没有在环信登陆，就重新在环信登陆
                    // Setting pendingAction before loadPage selects the register branch when
                    // requestData runs.
                    pendingAction = 1;
                    loadPage(requestTag, false);
                } else {
                    openChat();
                }
                break;
            case R.id.btn_order:
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                // The payment address goes to whatever app handles ACTION_VIEW for it.
                it.setData(Uri.parse(payUrl));
                startActivity(it);
                break;
        }
    }

    @Override
    public void requestData(String tag) {
        super.requestData(tag);
        Map<String, String> params = new HashMap<>();
        if (pendingAction == 1) {
            params.put("ticket", UserUtils.getTicket(this));
            params.put("student_id", UserUtils.getStudentId(this));
            // This local url shadows the field, so the page address stays as it was.
            String url = StringUtils2.getBaseUrl() + "/Easemob/register";
            JsonPostRequest request = new JsonPostRequest(url, params, new JsonResponseListener(new JsonCallback() {
                @Override
                public void onJsonResult(JSONObject response) {
                    try {
                        HttpRes res = ResponseParser.parse(response);
                        if (res.getReturnCode() == 0) {
                            JSONObject obj = new JSONObject(res.getReturnData());
                            String imName = obj.getString("im_name");
                            String password = obj.getString("im_pwd");
                            // Login starts here, and openChat is tried only after a fixed 1000 ms
                            // delay. openChat checks isLoggedIn again, so if login has not
                            // finished by then, no chat opens.
                            KefuHelper.getInstance().login(imName, password);
                            // The Handler posts to the looper of the thread running this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openChat();
                                }
                            }, 1000);
                        } else {
                            // A nonzero return code shows the server's description, and no login
                            // is attempted.
                            ToastUtils.showToast(res.getReturnDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }), this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);

        } else if (pendingAction == 2) {

        }
    }

    private void openChat() {
        // The guard makes a call while logged out do nothing.
        if (KefuHelper.getInstance().isLoggedIn()) {
            startActivity(new IntentBuilder(this)
                    .setServiceIMNumber(AppConstants.serviceImNumber)
                    .setShowUserNick(true).build());

            // After the chat starts, every message in the service conversation is marked read.
            ChatClient.getInstance().getChat().getConversation(AppConstants.serviceImNumber).markAllMessagesAsRead();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history. Only when there is none does it fall through to
        // the default handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webviewServiceDetail.canGoBack()) {
                webviewServiceDetail.goBack();//返回上个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
