/*
 * Shows the signed-in student's resumes: it fetches them when opened, fills the Chinese, bilingual
 * and attachment rows, and lets the user pick the default resume, download or preview the
 * attachment PDF, and open a help-desk chat. Every network call goes through requestData, which
 * picks one of three requests from requestType. The resume list comes back to this activity's
 * onJsonResult, while setting the default and registering the chat account use inline callbacks.
 * bindResumeData fills shared state (the three resume ids, resumeStatus, defaultResumeType,
 * pdfPath and canDownload) that the click handlers and dialogs read later. The dialog field holds
 * whichever dialog was opened last, and the dialog-button cases in onClick act on it.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.custom.view.LoadingDialog;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MyResumeBean;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.FileUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的简历
 */
public class MyResumeActivity extends TitleBaseActivity implements FileUtils.DownloadCallback {
    /**
     * Launches this screen with no extras; getIntentData reads nothing, so all content comes from
     * the resume request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Package-private so the generated binder in the same package can assign them; they stay null
     * until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.tv_ch_resume_progress)
    TextView tvChResumeProgress;
    @Bind(R.id.ll_ch_resume)
    LinearLayout llChResume;
    @Bind(R.id.tv_en_resume_progress)
    TextView tvEnResumeProgress;
    @Bind(R.id.tv_en_resume_operation)
    TextView tvEnResumeOperation;
    @Bind(R.id.ll_en_resume)
    LinearLayout llEnResume;
    @Bind(R.id.tv_attachment_resume_name)
    TextView tvAttachmentResumeName;
    @Bind(R.id.tv_attachment_resume_operation)
    TextView tvAttachmentResumeOperation;
    @Bind(R.id.ll_attachment_resume)
    LinearLayout llAttachmentResume;
    @Bind(R.id.tv_selected_resume_type)
    TextView tvSelectedResumeType;
    @Bind(R.id.ll_select_resume)
    LinearLayout llSelectResume;
    @Bind(R.id.activity_my_resume)
    LinearLayout activityMyResume;
    @Bind(R.id.ll_resume)
    LinearLayout llResume;
    @Bind(R.id.iv_wanna_inner_recommand)
    ImageView mIvWannaInnerRecommand;

    /**
     * Last parsed resume response; onComplete reads its modify_time, so it has to be set before a
     * download finishes.
     */
    private MyResumeBean resumeBean;
    private Dialog dialog;
    /**
     * True makes the attachment button offer a download, false a preview; bindResumeData sets it
     * by comparing modify times, and onComplete clears it once the file exists.
     */
    private boolean canDownload = true;//简历是否可以下载
    /**
     * Local download target at AppConstants.RESUME_PDF_PATH, whose existence onComplete checks.
     */
    private File pdfFile;
    /**
     * Server-side PDF location taken from the resume response and used as the download source.
     */
    private String pdfPath;
    private String attachmentResumeId;//附件简历
    private String chResumeId;//中文简历
    private String enResumeId;//中英文简历
    /**
     * Sent as resume_id when setting the default; chosen in onClick and reassigned after a
     * successful change or from the default that the server returns.
     */
    private String selectedResumeId;
    private int resumeStatus = 0;//0：没有简历。1：中英文简历。2：附件简历。3：中英文简历和附件简历
    private LoadingDialog loadingDialog;
    /**
     * Uses this screen's numbering, not the server's resume_type codes 1, 3 and 4; bindResumeData
     * converts between the two.
     */
    private int defaultResumeType = 1;//1中文简历，2中英文简历，3附件简历

    private int requestType = 1;//1:我的简历。2:设置默认简历。3.请求Im账号

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume);
        // The shadows need the bound view fields, so they are applied after the layout is set.
        setShadowStyle(llResume);
        setShadowStyle(llSelectResume);
        setShadowStyle(mIvWannaInnerRecommand);
        // requestType still holds 1 here, so the request that requestData picks is the resume
        // fetch.
        showLoading(requestTag);
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding has to come before any use of the view fields, including the listener set below.
        ButterKnife.bind(this);
        titleNameView.setText("我的简历");
        tvAttachmentResumeOperation.setOnClickListener(this);
        tvAttachmentResumeOperation.setOnClickListener(this);
    }

    /**
     * Gives a view a shadow offset 1 dp down and 0 dp sideways and blurred over 3 dp, using 0 dp
     * for both radius arguments of bindShadowHelper.
     */
    private void setShadowStyle(View view) {
        float shadowRadius = AppUtils.dpToPx(MyResumeActivity.this, 0.0F);
        ShadowProperty shadowProperty = new ShadowProperty();
        shadowProperty.setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(this, 1.0F)).setShadowDx(AppUtils.dpToPx(this, 0.0F))//阴影偏移量
                .setShadowRadius(AppUtils.dpToPx(this, 3.0F));
        ShadowViewHelper.bindShadowHelper(shadowProperty, view, shadowRadius, shadowRadius);
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onClick(View v) {
        // DialogHelper dialogs are built with this activity as their listener, so their button ids
        // arrive here along with the screen's own views.
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.iv_wanna_inner_recommand:
                //我要内推
                if (StringUtils2.isEmpty(UserUtils.getAccessToken(this))) {
                    BaseApplication.mApp.mCenterTaskActivitys = new ArrayList<>();
                    LoginActivity.start(this, 1, false);
                } else if (!KefuHelper.getInstance().isLoggedIn()) {
                    requestType = 3;
                    showLoading(requestTag);
                } else {
                    // Already logged in to chat, so the chat opens at once.
                    startImChat();
                }
                break;
            case R.id.ll_ch_resume://中文简历
                ResumeEditActivity.start(this);
                break;
            case R.id.tv_en_resume_operation:
                MineEnglishPreviewResumeActivity.startWithStudentId(this, UserUtils.getStudentId(this));
                break;
            case R.id.tv_attachment_resume_operation:
                // canDownload picks the action: a confirm dialog before downloading, or the PDF
                // viewer on the file already saved at its default path.
                if (canDownload) {//下载
                    dialog = DialogHelper.showTitledDialog("提示", "附件简历文件较大，是否确定下载？", "取消", "确定", this, this);
                } else {//预览
                    PDFActivity.start(this);
                }
                break;
            case R.id.ll_select_resume:
                // With resumeStatus 0 only a notice dialog appears; otherwise the selection dialog
                // receives resumeStatus and the current defaultResumeType.
                if (resumeStatus == 0) {
                    dialog = DialogHelper.showOneButtonDialog(this, getResources().getString(R.string.select_default_resume_tips_str), this);
                } else {
                    dialog = DialogHelper.showResumeSelectDialog(this, resumeStatus, this, defaultResumeType);
                }
                break;
            // The cases from here on are dialog buttons that use the dialog field, so they depend
            // on the case that opened the dialog having set it.
            case R.id.tv_title_cancel_btn:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            // The confirm dialog closes before downloadPdf opens its own progress dialog.
            case R.id.tv_title_confrim_btn://下载PDF文件
                dialog.dismiss();
                downloadPdf();
                break;
            case R.id.btn_confirm:
                dialog.dismiss();
                break;

            // Each choice records the screen type and the matching id, then starts request type 2;
            // the id is null when bindResumeData found no resume of that type.
            case R.id.tv_ch_resume://选择中文简历
                dialog.dismiss();
                requestType = 2;
                defaultResumeType = 1;
                selectedResumeId = chResumeId;
                showLoading(requestTag);
                break;
            case R.id.tv_en_resume://选择英文简历
                dialog.dismiss();
                requestType = 2;
                defaultResumeType = 2;
                selectedResumeId = enResumeId;
                showLoading(requestTag);
                break;
            case R.id.tv_attachment_resume://使用附件简历
                dialog.dismiss();
                requestType = 2;
                defaultResumeType = 3;
                selectedResumeId = attachmentResumeId;
                showLoading(requestTag);
                break;
            default:
                break;
        }
    }

    /**
     * Rechecks the chat login because this also runs after a fixed delay, when login may still be
     * pending; the intent targets AppConstants.IM_SERVICE_NUMBER and shows the user's nickname.
     */
    private void startImChat() {
        if (KefuHelper.getInstance().isLoggedIn()) {
            Intent intent = new IntentBuilder(MyResumeActivity.this)
                    .setServiceIMNumber(AppConstants.IM_SERVICE_NUMBER)
                    .setShowUserNick(true)
                    .build();
            startActivity(intent);
        }
    }

    /**
     * Downloads pdfPath into AppConstants.RESUME_PDF_PATH with a spinner dialog whose maximum is
     * 100. An existing file is removed first, so onComplete's existence check reflects this
     * download and not an earlier one.
     */
    private void downloadPdf() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在下载");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMax(100);
        String filePath = AppConstants.RESUME_PDF_PATH;
        pdfFile = new File(filePath);
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        FileUtils.downloadFile(loadingDialog, pdfPath, filePath);
        new FileUtils().setCallback(this);
    }

    /**
     * After a download, an existing file switches the button to preview and saves the resume's
     * modify_time, so the next bindResumeData sees matching times and keeps offering preview. It
     * returns true whether or not the file exists.
     */
    @Override
    public boolean onComplete() {
        if (pdfFile.exists()) {
            canDownload = false;
            com.transitionseverywhere.TransitionManager.beginDelayedTransition(llAttachmentResume, new com.transitionseverywhere.ChangeText().setChangeBehavior(com.transitionseverywhere.ChangeText.CHANGE_BEHAVIOR_OUT_IN));
            tvAttachmentResumeOperation.setText(getResources().getString(R.string.preview_str));
            UserUtils.setModifyTime(this, resumeBean.modify_time);
        }
        return true;
    }

    /**
     * Dispatches on requestType: 1 fetches the resume list, 3 registers the chat account, and any
     * other value (2 in the shown code) sets the default resume.
     */
    @Override
    public void requestData(String result) {
        super.requestData(result);
        if (requestType == 1) {
            requestMyResume();
        } else if (requestType == 3) {
            registerImAccount();
        } else {
            requestSetDefaultResume();
        }
    }

    /**
     * Posts ticket and student_id to /Easemob/register. On return code 0 the response data carries
     * im_name and im_pwd, which are used to log in to chat before the delayed chat start.
     */
    private void registerImAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        JsonPostRequest jsonRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Easemob/register", params,
                new JsonResponseListener(new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject jsonObject) {
                        try {
                            // Loading is hidden first, so it closes even when the parsing below
                            // throws; exceptions are only printed.
                            hideLoading();
                            HttpRes res = ResponseParser.parseHttpRes(jsonObject);
                            if (res.getReturnCode() != 0) {
                                ToastUtils.showToast(res.getReturnDesc());
                            } else {
                                JSONObject json = new JSONObject(res.getReturnData());
                                // getString throws if either key is missing, which ends in the
                                // catch with no login attempt.
                                String imName = json.getString("im_name");
                                String imPwd = json.getString("im_pwd");
                                KefuHelper.getInstance().login(imName, imPwd);
                                // If login has not finished within 1000 ms, startImChat's own
                                // check keeps the chat from opening.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startImChat();
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }), this);
        // All three requests share requestTag.
        BaseApplication.mApp.addToRequestQueue(jsonRequest, requestTag);
    }

    //获取我的简历
    public void requestMyResume() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));//学生ID
        // This listener reports to the activity's own onJsonResult, unlike the two other requests,
        // which use inline callbacks.
        JsonPostRequest jsonRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Resume/myResume", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(jsonRequest, requestTag);
    }

    //设置默认简历
    public void requestSetDefaultResume() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));//学生ID
        // selectedResumeId was set by the selection case in onClick just before loading started.
        params.put("resume_id", selectedResumeId);
        JsonPostRequest jsonRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Resume/setDefaultResume", params,
                new JsonResponseListener(new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject jsonObject) {
                        try {
                            HttpRes res = ResponseParser.parseHttpRes(jsonObject);
                            hideLoading();
                            // The fade-out, fade-in text transition starts before the result
                            // check, so it is registered even when the label ends up unchanged.
                            com.transitionseverywhere.TransitionManager.beginDelayedTransition(llSelectResume, new com.transitionseverywhere.ChangeText().setChangeBehavior(com.transitionseverywhere.ChangeText.CHANGE_BEHAVIOR_OUT_IN));
                            // Only return code 0 updates the label; the id is then reassigned from
                            // the stored id for defaultResumeType, so the label and id match.
                            if (res.getReturnCode() == 0) {
                                switch (defaultResumeType) {
                                    case 1:
                                        tvSelectedResumeType.setText(getResources().getString(R.string.chinese_resume_str));
                                        selectedResumeId = chResumeId;
                                        break;
                                    case 2:
                                        tvSelectedResumeType.setText(getResources().getString(R.string.ch_en_resume_str));
                                        selectedResumeId = enResumeId;
                                        break;
                                    case 3:
                                        tvSelectedResumeType.setText(getResources().getString(R.string.attachment_resume_str));
                                        selectedResumeId = attachmentResumeId;
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure hides loading and shows the load-error state.
                            hideLoading();
                            showLoadError();
                        }
                    }
                }), this);
        BaseApplication.mApp.addToRequestQueue(jsonRequest, requestTag);
    }

    /**
     * Handles the resume-list response: a nonzero code shows the server's description as a toast,
     * and code 0 is parsed into MyResumeBean and bound. Any exception, including a failed number
     * parse inside bindResumeData, ends in the catch and shows the load error.
     */
    @Override
    public void onJsonResult(JSONObject jsonObject) {
        super.onJsonResult(jsonObject);
        try {
            HttpRes res = ResponseParser.parseHttpRes(jsonObject);
            hideLoading();
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                resumeBean = ResponseParser.parseData(res.getReturnData(), MyResumeBean.class);
                bindResumeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showLoadError();
        }
    }

    /**
     * Server resume_type 1, 3 and 4 fill the Chinese, bilingual and attachment ids, and other
     * types are skipped; a later entry of the same type overwrites an earlier one. Integer.valueOf
     * throws on a non-numeric type, which onJsonResult catches.
     */
    private void bindResumeData() {
        for (int i = 0; i < resumeBean.resumeList.size(); i++) {
            int type = Integer.valueOf(resumeBean.resumeList.get(i).resume_type);
            switch (type) {
                case 1://中文简历
                    chResumeId = resumeBean.resumeList.get(i).resume_id;
                    break;
                case 3://中英文简历
                    enResumeId = resumeBean.resumeList.get(i).resume_id;
                    break;
                case 4://附件简历
                    attachmentResumeId = resumeBean.resumeList.get(i).resume_id;
                    break;
                default:
                    break;
            }
        }
        // resumeStatus does not consider the Chinese resume: entries of types 1 and 4 set only
        // attachmentResumeId, which gives status 2. With neither id set, the status keeps its
        // previous value.
        if (enResumeId != null && enResumeId.length() > 0 && attachmentResumeId != null && attachmentResumeId.length() > 0) {
            resumeStatus = 3;//既有中英文简历，又有附件简历
        } else if (enResumeId != null && enResumeId.length() > 0) {
            resumeStatus = 1;
        } else if (attachmentResumeId != null && attachmentResumeId.length() > 0) {
            resumeStatus = 2;
        }

        String chEnCompleteRate = resumeBean.complete_rate_en;//中英文完整率
        String chCompleteRate = resumeBean.complete_rate;//中文完整率
        // A rate of "99" is displayed as "100".
        if ("99".equals(chEnCompleteRate)) {
            chEnCompleteRate = "100";
        }
        if ("99".equals(chCompleteRate)) {
            chCompleteRate = "100";
        }
        // The Chinese rate is shown whenever it is present, with no threshold.
        if (chCompleteRate != null) {
            tvChResumeProgress.setText("完整度：" + chCompleteRate + "%");
        }
        // The bilingual rate is shown only when it is above 11: "99" becomes "100" and is shown,
        // while "11" or an empty value shows the placeholder and hides the bilingual action.
        if ((chEnCompleteRate != null) && (chEnCompleteRate.length() > 0) && (Integer.valueOf(chEnCompleteRate) > 11)) {
            tvEnResumeProgress.setText("完整度：" + chEnCompleteRate + "%");
        } else {//暂无
            tvEnResumeProgress.setText("暂无，可在电脑端生成");
            tvEnResumeOperation.setVisibility(View.GONE);
        }

        pdfPath = resumeBean.pdf_path;
        String modifyTime = resumeBean.modify_time;
        // With a PDF path, the attachment name comes from the first entry of type "4"; otherwise a
        // placeholder is shown and the action button is hidden.
        if ((pdfPath != null) && (pdfPath.length() > 0)) {//附件简历
            for (int j = 0; j < resumeBean.resumeList.size(); j++) {
                String type = resumeBean.resumeList.get(j).resume_type;
                if (type.equals("4")) {
                    tvAttachmentResumeName.setText(resumeBean.resumeList.get(j).resume_name);
                    break;
                }
            }
        } else {
            tvAttachmentResumeName.setText("暂无，可在电脑端上传");
            tvAttachmentResumeOperation.setVisibility(View.GONE);
        }
        // The server's modify_time is compared with the one onComplete saved: different times mean
        // a new upload, so download is offered, and equal times mean the local copy is current, so
        // preview is offered. With no modify_time, canDownload and the button text keep their
        // earlier state.
        if ((modifyTime != null) && (modifyTime.length() > 0)) {
            String time = UserUtils.getModifyTime(this);
            if (!(time.equals(modifyTime))) {//上传新的简历
                tvAttachmentResumeOperation.setText("下载");
                canDownload = true;
            } else {//预览
                tvAttachmentResumeOperation.setText("预览");
                canDownload = false;
            }
        }
        String defaultResumeTypeName = resumeBean.defaultResume.resume_type_name;//默认简历
        // When the name is null, the label and selectedResumeId keep their earlier values.
        if (defaultResumeTypeName != null) {
            tvSelectedResumeType.setText(defaultResumeTypeName);
            selectedResumeId = resumeBean.defaultResume.resume_id;
        }
        // This local variable shadows the field, hence this.defaultResumeType below. Server type
        // "4" maps to 3 and "3" to 2, and any other value is parsed as is, so "1" stays 1.
        String defaultResumeType = resumeBean.defaultResume.resume_type;//默认简历类型
        if (defaultResumeType.equals("4")) {//附件简历
            this.defaultResumeType = 3;
        } else if (defaultResumeType.equals("3")) {//中英文简历
            this.defaultResumeType = 2;
        } else {//中文简历
            this.defaultResumeType = Integer.valueOf(defaultResumeType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for "MyResume" starts here and ends in onPause, so each visible period is
        // counted as one page view.
        MobclickAgent.onPageStart("MyResume");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyResume");
        MobclickAgent.onPause(this);
    }
}
