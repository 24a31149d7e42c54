/*
 * Shows a member page that loads the user's paid recommendation-service status from the server,
 * fills a summary card and routes taps on its blocks to other screens. onCreate reads the user
 * name, starts the first request and adds shadows to the cards. requestData picks an endpoint from
 * requestType. The type 1 reply returns through handleResponse, which stores the parsed bean in
 * recommandIndex and calls updateUi. Tapping the online-service block either opens the chat at
 * once or first fetches chat credentials (type 2), logs in and opens the chat one second later.
 * Block taps that read recommandIndex are ignored while it is still null.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InnerRecommandIndexBean;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is the click listener for its blocks and for the dialogs it shows, so onClick
 * dispatches on the view id. titleNameView, otherButton, requestTag, startRequest and hideLoading
 * are inherited from TitleBaseActivity.
 */
public class InnerRecommendActivity extends TitleBaseActivity {
    /**
     * The view fields are package-private so the binder in this package can assign them. They are
     * null until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.iv_more_info)
    ImageView ivMoreInfo;
    @Bind(R.id.rl_block1)
    RelativeLayout rlBlock1;
    @Bind(R.id.tv_inner_recommand_job)
    ImageView tvInnerRecommandJob;
    @Bind(R.id.fl_inner_recommand_job)
    FrameLayout flInnerRecommandJob;
    @Bind(R.id.tv_inner_recommand_job_tomore)
    TextView tvInnerRecommandJobTomore;
    @Bind(R.id.rl_inner_recommand_job)
    RelativeLayout rlInnerRecommandJob;
    @Bind(R.id.tv_data_for_job)
    ImageView tvDataForJob;
    @Bind(R.id.fl_data_for_job)
    FrameLayout flDataForJob;
    @Bind(R.id.tv_data_for_job_tomore)
    TextView tvDataForJobTomore;
    @Bind(R.id.rl_data_for_job)
    RelativeLayout rlDataForJob;
    @Bind(R.id.tv_answer_for_job)
    ImageView tvAnswerForJob;
    @Bind(R.id.fl_answer_for_job)
    FrameLayout flAnswerForJob;
    @Bind(R.id.tv_answer_for_job_tomore)
    TextView tvAnswerForJobTomore;
    @Bind(R.id.rl_answer_for_job)
    RelativeLayout rlAnswerForJob;
    @Bind(R.id.tv_help_for_resume)
    ImageView tvHelpForResume;
    @Bind(R.id.fl_help_for_resume)
    FrameLayout flHelpForResume;
    @Bind(R.id.tv_help_for_resume_tomore)
    TextView tvHelpForResumeTomore;
    @Bind(R.id.rl_help_for_resume)
    RelativeLayout rlHelpForResume;
    @Bind(R.id.tv_help_for_interview)
    ImageView tvHelpForInterview;
    @Bind(R.id.fl_help_for_interview)
    FrameLayout flHelpForInterview;
    @Bind(R.id.tv_help_for_interview_tomore)
    TextView tvHelpForInterviewTomore;
    @Bind(R.id.rl_help_for_interview)
    RelativeLayout rlHelpForInterview;

    @Bind(R.id.ll_block2)
    LinearLayout llBlock2;
    /**
     * Visible only while the chat conversation has unread messages; onResume sets it.
     */
    @Bind(R.id.iv_red_point)
    ImageView ivRedPoint;
    @Bind(R.id.tv_online)
    ImageView tvOnline;
    @Bind(R.id.fl_online)
    FrameLayout flOnline;
    @Bind(R.id.tv_online_tomore)
    TextView tvOnlineTomore;
    @Bind(R.id.rl_online)
    RelativeLayout rlOnline;

    /**
     * Comes from the "name" extra and may be null, in which case the greetings fall back to an
     * empty name.
     */
    private String userName;
    private String greeting;
    private String reviseNotice;
    private SpannableString styledMessage;
    /**
     * Holds the dialog that was shown last, either the confirm prompt or the setting dialog.
     * onClick and onDialogKey dismiss whichever one it holds.
     */
    private Dialog dialog;
    /**
     * Cached in onResume once a chat user exists, so openOnlineChat can mark its messages as read.
     */
    private Conversation conversation;
    /**
     * Null until the first successful type 1 response; each later successful response replaces it.
     */
    private InnerRecommandIndexBean recommandIndex;


    /**
     * The name goes under the "name" key that loadIntentData reads back.
     */
    public static void start(Context context, String userName) {
        Intent intent = new Intent(context, InnerRecommendActivity.class);
        intent.putExtra("name", userName);
        context.startActivity(intent);
    }

    @Override
    protected void loadIntentData() {
        userName = getIntent().getStringExtra("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userName is read before the first request starts, so it is already set when updateUi
        // builds the greeting from the reply.
        loadIntentData();
        setContentView(R.layout.inner_recommand_layout);
        // requestType is still 1 here, so this first request loads the service summary.
        startRequest(requestTag);
        applyShadow(rlBlock1);
        applyShadow(llBlock2);
        applyShadow(rlOnline);
        requestRecommendData();
    }

    private void applyShadow(View view) {
        // Zero dp converts to zero px at any density. The shadow sits 1 dp lower than the view,
        // has no horizontal offset and spreads over a 3 dp radius.
        float radius = AppUtils.dpToPx(this, 0.0F);
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0xffc4dcef)
                .setShadowDy(AppUtils.dpToPx(this, 1.0F))
                .setShadowDx(AppUtils.dpToPx(this, 0.0F))
                .setShadowRadius(AppUtils.dpToPx(this, 3.0F));
        // The same zero value is passed for both radius arguments.
        ShadowViewHelper.bindShadowHelper(shadowProperty, view, radius, radius);
    }

    @Override
    public void initViews() {
        // Binding comes first because the listener calls below use the bound fields, which are
        // null before this call.
        ButterKnife.bind(this);
        super.initViews();
        titleNameView.setText("名企内推");

        otherButton.setVisibility(View.VISIBLE);
        otherButton.setText("申请内推");

        // Only the RelativeLayout containers get listeners, so taps on the images and text inside
        // them reach onClick under the container ids.
        rlBlock1.setOnClickListener(this);
        rlInnerRecommandJob.setOnClickListener(this);
        rlDataForJob.setOnClickListener(this);

        rlAnswerForJob.setOnClickListener(this);
        rlHelpForInterview.setOnClickListener(this);
        rlHelpForResume.setOnClickListener(this);

        rlOnline.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Uses the current requestType. After the online block has set it to 2, this posts to the
        // register endpoint instead of reloading the summary.
        startRequest(requestTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_otherbtn:
                ServiceIntroductionActivity.start(this);
                break;
            case R.id.tv_cancel_btn:
                // Both dialog buttons act on the dialog field, which holds the confirm prompt
                // shown by the top-block case.
                dialog.dismiss();
                break;
            case R.id.tv_confrim_btn:
                dialog.dismiss();
                ServiceIntroductionActivity.start(this);
                break;
            // Opens the time-setting screen with the duration, service id and creation time of the
            // loaded bean, passing null for the first two arguments.
            case R.id.btn_confirm:
                ModifyInnerRecommandTimeActivity.start(this, null, null,
                        recommandIndex.recommend_duration, recommandIndex.student_service_id, recommandIndex.create_time);
                break;
            // 顶部
            case R.id.rl_block1:
                if (recommandIndex == null) {
                    break;
                }
                // An empty service id leads to a confirm prompt whose listener is this activity.
                // Any other value opens MyServiceActivity.
                if (StringUtils2.isEmpty(recommandIndex.student_service_id)) {
                    dialog = DialogHelper.showConfirmDialog("对不起，您还未申请此项服务哟~", "去申请", "取消", this, this);
                } else {
                    MyServiceActivity.start(this);
                }
                break;
            case R.id.rl_inner_recommand_job:
                InnerRecommendPositionActivity.start(this);
                break;
            case R.id.rl_data_for_job:
                DataForJobActivity.start(this);
                break;
            case R.id.rl_answer_for_job:
                AnswerForJobActivity.start(this);
                break;
            case R.id.rl_help_for_resume:
                if (recommandIndex == null) {
                    break;
                }
                // Passes the tutorship value, the service id and the tutorship count from the
                // loaded bean.
                HelpForResumeActivity.start(this, recommandIndex.resume_tutorship,
                        recommandIndex.student_service_id, recommandIndex.resume_tutorship_times);
                break;
            case R.id.rl_help_for_interview:
                if (recommandIndex == null) {
                    break;
                }
                HelpForInterviewActivity.start(this, recommandIndex.internship_tutorship,
                        recommandIndex.student_service_id, recommandIndex.internship_tutorship_times);
                break;

            case R.id.rl_online:
                if (!KefuHelper.getInstance().isLoggedIn()) {
                    // requestType is never set back to 1 anywhere in this class, so it stays 2 for
                    // every later startRequest.
                    requestType = 2;
                    startRequest(requestTag);
                } else {
                    openOnlineChat();
                }
                break;

        }
    }


    private void showRecommendDialog() {
        // With a null or empty name, the greeting keeps only its fixed text around an empty name.
        greeting = "亲爱的" + (userName != null && userName.length() > 0 ? userName : "") + "，你好";
        styledMessage = new SpannableString("您的" + recommandIndex.title + "享有" + recommandIndex.recommend_duration + "天的名企内推服务，请根据自己的实际情况，马上设置内推时间吧！");
        // The span starts at 2 because the prefix "您的" has two characters, and it ends at the
        // title length plus 2. A four-character title, for example, gives colored characters 2
        // through 5 (end index 6, exclusive).
        styledMessage.setSpan(new ForegroundColorSpan(0xffff987c), 2, recommandIndex.title.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reviseNotice = "注：内推期设置后，您还有" + recommandIndex.revise_times + "次修改机会。";
        dialog = DialogHelper.showGoSettingDialog(this, greeting, styledMessage, reviseNotice, this);
        // The key listener makes the back key close this page along with the dialog.
        dialog.setOnKeyListener(this::onDialogKey);
    }


    // The back key closes the dialog together with this page
    boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the repeats sent while the key is held. Returning false
        // leaves the event unconsumed, so the dialog's own key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dialog.dismiss();
            finish();
        }
        return false;
    }

    private void openOnlineChat() {
        // Checked again because this also runs one second after login. If the login has not
        // finished by then, no chat opens.
        if (KefuHelper.getInstance().isLoggedIn()) {

            startActivity(new IntentBuilder(this)
                    .setServiceIMNumber(AppConstants.serviceImNumber)
                    .setShowUserNick(true)
                    .build());
            if (conversation != null) {
                // The cached conversation comes from the last onResume. Marking it read means the
                // next onResume hides the red point.
                conversation.markAllMessagesAsRead();
            }

        }
    }


    // 1: load the recommendation info, 2: fetch the chat account for online service
    private int requestType = 1;

    @Override
    public void requestData(String requestTag) {
        super.requestData(requestTag);
        // Both request types send the same ticket and student_id pair, only to different
        // endpoints.
        Map<String, String> params = new HashMap<>();
        if (requestType == 1) {
            params.put("ticket", UserUtils.getTicket(this));
            params.put("student_id", UserUtils.getStudentId(this));
            JsonPostRequest request = new JsonPostRequest(
                    StringUtils2.getBaseUrl() + "/PaidService/companyRecommend",
                    params,
                    new JsonResponseListener(this),
                    this);
            BaseApplication.mApp.addToRequestQueue(request, requestTag);

        } else if (requestType == 2) {
            params.put("ticket", UserUtils.getTicket(this));
            params.put("student_id", UserUtils.getStudentId(this));
            JsonPostRequest jsonPostRequest = new JsonPostRequest(
                    StringUtils2.getBaseUrl() + "/Easemob/register",
                    params,
                    new JsonResponseListener(new JsonCallback() {
                        @Override
                        public void onJsonResult(JSONObject json) {
                            try {
                                hideLoading();
                                HttpRes res = ResponseParser.parse(json);
                                // A nonzero return code shows the server's description and skips
                                // the login.
                                if (res.getReturnCode() != 0) {
                                    ToastUtils.showToast(res.getReturnDesc());
                                } else {
                                    // The return data is parsed as a JSON object. A missing
                                    // im_name or im_pwd throws JSONException, which the catch
                                    // below only prints, so no login or chat follows.
                                    JSONObject object = new JSONObject(res.getReturnData());
                                    String name = object.getString("im_name");
                                    String password = object.getString("im_pwd");
                                    KefuHelper.getInstance().login(name, password);
                                    // The chat opens one second after login is called.
                                    // openOnlineChat checks the login state again before starting
                                    // anything.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            openOnlineChat();
                                        }
                                    }, 1000L);
                                }
                            } catch (Exception e) {
                                // hideLoading already ran first, so the loading indicator is
                                // cleared even when parsing fails.
                                e.printStackTrace();
                            }
                        }
                    }),
                    this);
            BaseApplication.mApp.addToRequestQueue(jsonPostRequest, requestTag);
        }

    }


    @Override
    public void handleResponse(JSONObject json) {
        super.handleResponse(json);
        try {
            // The loading indicator is hidden before parsing, so it clears even if parsing throws.
            hideLoading();
            HttpRes res = ResponseParser.parse(json);
            if (res.getReturnCode() != 0) {
                // data_err
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                // recommandIndex is replaced only on a zero return code. On an error or an
                // exception it keeps its previous value.
                recommandIndex = ResponseParser.parseData(res.getReturnData(), InnerRecommandIndexBean.class);
                updateUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUi() {
        // 是否能助力简历
        if (recommandIndex.resume_tutorship == null || recommandIndex.resume_tutorship.length() == 0) {
            rlHelpForResume.setVisibility(View.GONE);
        } else {
            rlHelpForResume.setVisibility(View.VISIBLE);
        }
        // 是否能助力面试
        if (recommandIndex.internship_tutorship == null || recommandIndex.internship_tutorship.length() == 0) {
            rlHelpForInterview.setVisibility(View.GONE);
        } else {
            rlHelpForInterview.setVisibility(View.VISIBLE);
        }
        tvName.setText("Hi，" + (userName != null && userName.length() > 0 ? userName : ""));
        StringBuilder builder = new StringBuilder();
        builder.append("我的服务：" + (StringUtils2.isNotEmpty(recommandIndex.title) ? recommandIndex.title : "暂无") + "\n" +
                "激活时间：" + (StringUtils2.isNotEmpty(recommandIndex.create_time) ? recommandIndex.create_time : "暂无") + "\n" +
                "内推时间：");
        // status is a string compared as a number; "2" shows the expired text. A non-numeric
        // status throws NumberFormatException, which handleResponse catches, and then none of the
        // lines below run.
        if (recommandIndex.status != null && Integer.valueOf(recommandIndex.status) == 2) {
            builder.append("已过期");
        } else {
            // A start time "A" and end time "B" give "A至B". An empty start time shows "暂无"
            // whatever the end time is.
            builder.append(StringUtils2.isNotEmpty(recommandIndex.start_time) ? recommandIndex.start_time + "至" + recommandIndex.end_time : "暂无");
        }
        tvInfo.setText(builder.toString());
        // 是否是名企会员
        UserUtils.setMember(this, recommandIndex.is_member == 1);
        if (recommandIndex.status != null) {
            UserUtils.setStatus(this, Integer.valueOf(recommandIndex.status));
        }
        // Any open dialog is closed before a new setting dialog may be shown, so repeated
        // responses do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        /**
         *  非会员不显示
         */
        if (recommandIndex.is_member == 1 && recommandIndex.isset == 1 && recommandIndex.client_set == 1) {
            showRecommendDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is read only when a chat user name exists; otherwise the red point
        // keeps its current visibility.
        if (StringUtils2.isNotEmpty(KefuHelper.getInstance().getCurrentUserName())) {
            conversation = ChatClient.getInstance().getChat().getConversation(AppConstants.serviceImNumber);
            ivRedPoint.setVisibility(conversation != null && conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
        }
        // The page-tracking start here is paired with the end in onPause, so the two calls have to
        // stay matched.
        MobclickAgent.onPageStart("innerRecommandActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("innerRecommandActivity");
        MobclickAgent.onPause(this);
    }
}
