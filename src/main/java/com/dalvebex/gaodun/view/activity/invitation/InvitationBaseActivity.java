/*
 * Shared base for topic screens. It gates actions behind login and a complete profile, posts
 * replies, and handles the complete-profile dialog's buttons. checkLogin either returns true, or
 * shows the login screen or the dialog and returns false. Subclasses call it before any action
 * that needs an account. postReply sends the given parameters to /SnsTopicReply/addInfo behind a
 * loading dialog. On success it shows the given text, calls the onReplyPosted hook and restarts
 * the page request.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Dialog;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationTagBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 帖子相关页面共用：发帖、回复、收藏、举报前的登录和昵称检查（“完善资料”对话框的按钮在此处理），发送回复。
 */
abstract class InvitationBaseActivity extends TitleBaseActivity {

    /**
     * Set only when checkLogin shows the complete-profile dialog; the confirm and cancel handlers
     * below dismiss it.
     */
    private Dialog dialog;

    /** 标签显示为 “#标签  #标签” */
    static String tagText(List<InvitationTagBean> tags) {
        // For example tags "A" and "B" build "#A  #B  " and the trim drops the trailing spaces; a
        // null or empty list gives an empty string.
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (InvitationTagBean tag : tags) {
                text.append('#').append(tag.title).append("  ");
            }
        }
        return text.toString().trim();
    }

    /** 未登录去登录，没有昵称先完善资料；都满足时返回 true */
    protected boolean checkLogin() {
        if (!UserUtils.isLoggedIn(this)) {
            // Login is checked first, so the profile check only runs for a logged-in user.
            DialogHelper.startLogin(this, this);
            return false;
        }
        if (!UserUtils.isProfileComplete(this)) {
            dialog = DialogHelper.showConfirmDialog("没图没真相的你还不能执行此操作", "完善资料", "取消", this, this);
            return false;
        }
        return true;
    }

    /** 发送回复（/SnsTopicReply/addInfo）；成功时提示 doneText，交给 onReplyPosted，再重新加载本页 */
    protected void postReply(Map<String, String> params, final String doneText) {
        loadingDialog.showLoading();
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopicReply/addInfo", params,
                new JsonResponseListener(new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject response) {
                        // The loading dialog is dismissed before the code check, so it closes
                        // after both success and server errors.
                        loadingDialog.dismissLoading();
                        HttpRes res = ResponseParser.parse(response);
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());
                        } else {
                            ToastUtils.showToast(doneText);
                            // The hook runs before the reload so subclasses can reset their reply
                            // bar; the reload passes false as its second argument.
                            onReplyPosted();
                            startRequest(requestTag, false);
                        }
                    }
                }), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /** 回复已发出：清空回复栏 */
    protected void onReplyPosted() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confrim_btn:
                dialog.dismiss();
                // Profile editing opens with empty fields and type 1, so saving returns here
                // instead of opening the topic center.
                EditProfileActivity.launch(this, 2001, null, null, null, 1);
                break;
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
