/*
 * Shows a detail page in a web view and drives a two-step enrollment through one button. On create
 * it loads the page and queries the enrollment status. loadData chooses the endpoint from
 * requestType, and the status reply, handled in onJsonResult, stores a status code in enrollCode
 * and relabels the button. A button tap branches on that code to show a dialog or open
 * GetAnswerWayActivity. Confirming enrollment switches requestType to 2 and sends confirmEnroll,
 * whose reply is handled inline and ends in onEnrollSuccess; enrollCode, requestType, joinWayUrl
 * and dialog are the state these steps share.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.view.MyWebView;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAnswerDetailActivity extends TitleBaseActivity {

    @Bind(R.id.webview_service_detail)
    MyWebView webviewServiceDetail;
    @Bind(R.id.btn_participate)
    Button btnParticipate;

    private String questionInfoUrl;
    /**
     * Identifies the item on the server: it is sent as pkid in the status query and as active_id
     * in the enrollment request.
     */
    private String pkid;
    // 1：查询报名状态，2：确认报名
    private int requestType = 1;
    /**
     * Starts as the intent extra and is replaced by the URL the confirmEnroll reply returns;
     * GetAnswerWayActivity is opened with whatever value it holds at the time.
     */
    private String joinWayUrl;
    /**
     * The last dialog shown. The dialog branches of onClick dismiss it, so they assume a dialog
     * has been shown.
     */
    private Dialog dialog;
    /**
     * Status code from the last successful status reply, and null until that reply arrives.
     * onParticipateClick and the confirm branch of onClick both branch on it, and onEnrollSuccess
     * overwrites it.
     */
    private String enrollCode;
    /**
     * Only the value "1" has an effect: it changes the initial button label.
     */
    private String isJoin;
    private String serviceId;

    /**
     * The extra keys here must match the keys read in readIntentExtras, or the fields stay null.
     */
    public static void start(Context context, String pkid, String questionInfoUrl, String joinWayUrl, String isJoin, String serviceId) {
        Intent intent = new Intent(context, GetAnswerDetailActivity.class);
        intent.putExtra("pkid", pkid);
        intent.putExtra("question_info_url", questionInfoUrl);
        intent.putExtra("join_way_url", joinWayUrl);
        intent.putExtra("is_join", isJoin);
        intent.putExtra("service_id", serviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void readIntentExtras() {
        pkid = getIntent().getStringExtra("pkid");
        questionInfoUrl = getIntent().getStringExtra("question_info_url");
        joinWayUrl = getIntent().getStringExtra("join_way_url");
        isJoin = getIntent().getStringExtra("is_join");
        serviceId = getIntent().getStringExtra("service_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.get_answer_detail_layout);
        // loadUrl needs the web view bound, so it must come after setContentView.
        webviewServiceDetail.loadUrl(questionInfoUrl);
        // requestType must be 1 before the request starts, so loadData sends the status query
        // rather than the enrollment.
        requestType = 1;
        requestData(requestTag, false);
        // Null-checked first, so a missing extra leaves the default label; the status reply may
        // set the label again later.
        if (isJoin != null) {
            if (isJoin.equals("1")) {
                btnParticipate.setText("查看报名方式");
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        titleNameView.setText("报名详情");
    }

    @Override
    public void loadData(String isFirst) {
        super.loadData(isFirst);
        // The status reply goes to this activity's onJsonResult through
        // JsonResponseListener(this).
        if (requestType == 1) {
            Map map = new HashMap();
            map.put("ticket", UserUtils.getTicket(this));
            map.put("student_id", UserUtils.getStudentId(this));
            map.put("pkid", pkid);

            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() +
                    "/PaidService/answerQuestionsInfo",
                    map,
                    new JsonResponseListener(this),
                    this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        }else if (requestType == 2) {
            // The enrollment reply is handled by the inline callback instead of onJsonResult, so
            // it never reaches the status-code parsing.
            Map map = new HashMap();
            map.put("ticket", UserUtils.getTicket(this));
            map.put("student_id", UserUtils.getStudentId(this));
            map.put("active_id", pkid);
            map.put("service_id", serviceId);
            JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() +
                    "/PaidService/confirmEnroll",
                    map,
                    new JsonResponseListener(new JsonCallback() {
                        @Override
                        public void onJsonResult(JSONObject jsonObject) {
                            try {
                                // Runs first inside the try, so the loading indicator started by
                                // requestWithLoading closes whether the reply succeeds, fails or
                                // cannot be parsed.
                                dismissLoading();
                                HttpRes httpRes = ResponseParser.parse(jsonObject);
                                if (httpRes.getReturnCode() != 0) {
                                    ToastUtils.showToast(httpRes.getReturnDesc());
                                } else {
                                    // On success, the return data is a JSON object whose "data"
                                    // string becomes the new joinWayUrl. If that key is missing,
                                    // the exception is caught and printed, and onEnrollSuccess
                                    // does not run.
                                    JSONObject data = new JSONObject(httpRes.getReturnData());
                                    joinWayUrl = data.getString("data");

                                    onEnrollSuccess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }),
                    this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);
        }
    }

    /**
     * Setting enrollCode to "0226" makes the next button tap open the join-way page instead of
     * offering enrollment again, in line with the label set here. notifyRefresh runs after the new
     * activity has been started.
     */
    private void onEnrollSuccess() {
        ToastUtils.showToast("报名成功");
        btnParticipate.setText("查看报名方式");
        enrollCode = "0226";
        GetAnswerWayActivity.start(this, joinWayUrl);
        notifyRefresh();
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            HttpRes res = ResponseParser.parse(response);
            // Only a zero return code counts as success. Otherwise the server's description is
            // shown in a toast and enrollCode keeps its previous value.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                JSONObject jsonObject = new JSONObject(res.getReturnData());
                // Example: return data {"code":"0227"} sets enrollCode to "0227", relabels the
                // button, and changes its text color and background. Codes 0223 to 0225, and any
                // unlisted code, are stored but leave the label unchanged.
                enrollCode = jsonObject.getString("code");
                switch (enrollCode) {
                    case "0222":
                        btnParticipate.setText("点击报名");
                        break;
                    case "0223":
                        break;
                    case "0224":
                        break;
                    case "0225":
                        break;
                    case "0226":
                        btnParticipate.setText("查看报名方式");
                        break;
                    case "0227":
                        btnParticipate.setText("报名已结束");
                        btnParticipate.setTextColor(0xffafafaf);
                        btnParticipate.setBackgroundResource(R.color.title_bar_buttom_color);
                        break;
                }
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the dialog button ids as well as this screen's own back control and participate
        // button.
        switch (view.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            // What confirm does depends on enrollCode: "0222" sends the enrollment request, "0225"
            // or "0221" opens ServiceIntroductionActivity, and any other code only closes the
            // dialog.
            case R.id.tv_confrim_btn:
                dialog.dismiss();
                // 去参加
                if (enrollCode.equals("0222")) {
                    // Set before the request starts, because loadData reads requestType to choose
                    // confirmEnroll.
                    requestType = 2;
                    requestWithLoading(requestTag);
                } else if (enrollCode.equals("0225") || enrollCode.equals("0221")) {
                    ServiceIntroductionActivity.start(this);
                }
                break;
            case R.id.btn_confirm:
                dialog.dismiss();
                break;
            case R.id.btn_participate:
                onParticipateClick();
                break;
        }
    }

    private void onParticipateClick() {
        // 报名状态尚未返回
        if (enrollCode == null) {
            return;
        }
        // Codes 0224 and 0227, and any other unlisted code, do nothing when the button is tapped.
        switch (enrollCode) {
            case "0222":
                SpannableString ss = new SpannableString("将使用1次报名机会，\n是否确定报名？");
                // The span [3, 4) covers only the character at index 3, the digit "1" in the
                // message, so that digit alone is colored.
                ss.setSpan(new ForegroundColorSpan(0xffff987c), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog = DialogHelper.showSpannableConfirmDialog(ss, "取消", "确定", this, this);
                break;
            case "0223":
                dialog = DialogHelper.showOneButtonDialog(this, "对不起！\n您的报名机会已用完~", this);
                break;
            case "0225":
            case "0221":
                dialog = DialogHelper.showConfirmDialog("对不起！\n您还未申请此项服务哟~", "去申请", "取消", this, this);
                break;
            case "0226":
                // Uses the intent extra, unless an enrollment made on this screen has already
                // replaced it.
                GetAnswerWayActivity.start(this, joinWayUrl);
                break;
        }
    }
}
