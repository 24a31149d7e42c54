/*
 * Shows the page at the intent URL in a web view with one apply button. A tap checks membership
 * and the remaining count from the intent, then opens a dialog. applyState remembers which dialog
 * is open, so the shared confirm branch in onClick either requests data or opens
 * ServiceIntroductionActivity. loadData posts to applyActive with type "1". A successful reply
 * restyles the button, sets isApplied to block further taps, reloads the page and calls
 * notifyRefresh.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class HelpForResumeActivity extends TitleBaseActivity {

    @Bind(R.id.webview_service_detail)
    MyWebView mWebviewServiceDetail;
    @Bind(R.id.btn_apply)
    Button btnApply;

    private String studentServiceId;
    /**
     * Remaining count as a string from the intent; when it is null, the count check is skipped and
     * the confirmation is offered.
     */
    private String resumeTutorship;


    private String resumeHelpUrl;

    /**
     * Becomes true only after a successful apply reply, and from then on apply taps are ignored.
     */
    private boolean isApplied = false;

    private Dialog dialog;

    /**
     * 1 marks the apply confirmation as the open dialog, and 2 marks the go-apply offer. It stays
     * 0 until the first tap, and then confirm just closes the dialog.
     */
    private int applyState;

    public static void start(Context context, String resumeHelpUrl, String studentServiceId, String resumeTutorship) {
        Intent intent = new Intent(context, HelpForResumeActivity.class);
        intent.putExtra("resume_help_url", resumeHelpUrl);
        intent.putExtra("student_service_id", studentServiceId);
        intent.putExtra("resumeTutorship", resumeTutorship);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void readIntentExtras() {
        resumeHelpUrl = getIntent().getStringExtra("resume_help_url");
        studentServiceId = getIntent().getStringExtra("student_service_id");
        resumeTutorship = getIntent().getStringExtra("resumeTutorship");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.help_for_resume_layout);

        mWebviewServiceDetail.loadUrl(resumeHelpUrl);
    }

    @Override
    public void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        titleNameView.setText("简历辅导");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            case R.id.tv_confrim_btn:
                dialog.dismiss();
                // Confirm acts on applyState: 1 calls requestData, 2 opens
                // ServiceIntroductionActivity, and any other value only dismisses the dialog.
                if (applyState == 1)
                    requestData(requestTag, false);
                else if (applyState == 2)
                    ServiceIntroductionActivity.start(this);
                break;
            case R.id.btn_confirm:
                dialog.dismiss();
                break;
            case R.id.btn_apply:
                if (isApplied)
                    break;
                // Members are the only users who reach the count check; everyone else gets the
                // go-apply dialog with applyState 2.
                if (!UserUtils.isServiceMember(this)) {
                    applyState = 2;
                    dialog = DialogHelper.showConfirmDialog("对不起！\n您还未申请此项服务哟~", "去申请", "取消", this, this);
                } else {
                    if (resumeTutorship != null) {
                        // Example: "0" gives 0 <= 0, so the out-of-tries dialog shows and return
                        // skips the confirmation. "3" passes on to the confirmation.
                        if (Integer.valueOf(resumeTutorship) <= 0) {
                            dialog = DialogHelper.showOneButtonDialog(this, "对不起，您的申请次数用完啦！", this);
                            return;
                        }
                    }
                    applyState = 1;
                    SpannableString ss = new SpannableString("将使用1次报名机会，\n是否确定报名？");
                    // The span [3, 4) colors only the digit "1" at index 3 of the message.
                    ss.setSpan(new ForegroundColorSpan(0xffff987c), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog = DialogHelper.showSpannableConfirmDialog(ss, "取消", "确定", this, this);
                }
                break;
        }
    }

    @Override
    public void loadData(String isFirst) {
        super.loadData(isFirst);
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        // The type "1" distinguishes this apply request from the interview screen's request, which
        // sends type "2" to the same endpoint.
        params.put("type", "1");
        params.put("student_id", UserUtils.getStudentId(this));
        JsonPostRequest jsonPostRequest =
                new JsonPostRequest(StringUtils2.getBaseUrl() + "/PaidService/applyActive", params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jsonPostRequest, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            HttpRes httpRes = ResponseParser.parse(response);
            // A non-zero return code shows the server description and leaves the button usable for
            // a retry.
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                ToastUtils.showToast("申请成功！");
                btnApply.setTextColor(Color.parseColor("#a5a5a5"));
                btnApply.setText("已申请");
                btnApply.setBackgroundResource(R.drawable.six_dp_corner_shape_post);
                // Set only on success, so a failed or unparsable reply still lets the user tap
                // apply again.
                isApplied = true;
                mWebviewServiceDetail.reload();
                notifyRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
