/*
 * Drives the mine tab: a header with name, avatar, resume completion and an unread dot, entries to
 * other screens, and a login/logout button. Each time the tab is resumed or shown again, refresh
 * draws the summary from values stored by UserUtils and, when the user is logged in, asks
 * /Account/getUserInfo for fresh ones. onUserInfoLoaded stores the reply, redraws, posts the
 * unread state on RxBus and fetches the avatar, which is shown and then written to a file. Every
 * click goes through onClick, which sends a logged-out user to login first.
 */
package com.dalvebex.gaodun.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.ParentFragment;
import com.dalvebex.gaodun.bus.RxBus;
import com.dalvebex.gaodun.bus.holder.IntHolder;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.dalvebex.gaodun.view.activity.account.StudentReserveListActivity;
import com.dalvebex.gaodun.view.activity.bindAccount.BindAccountActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.dalvebex.gaodun.view.activity.membercenter.InnerRecommendActivity;
import com.dalvebex.gaodun.view.activity.resume.MineResumeDynamicActivity;
import com.dalvebex.gaodun.view.activity.resume.MyResumeActivity;
import com.dalvebex.gaodun.view.activity.tutor.MyOrderActivity;
import com.dalvebex.gaodun.view.activity.tutor.TutorServiceIMActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的：用户概况（昵称、头像、简历完整度）、未读红点，以及简历、订单、导师聊天、预约、付费服务、话题中心、
 * 账号绑定等入口和登录/退出。未登录时各入口先去登录。
 */
public class TabMineFragment extends ParentFragment {

    /** MainActivity 传入的来源，登录时交给登录页 */
    private int source;

    private ImageView avatarView;
    private TextView nameView;
    private TextView completeRateView;
    private View unreadView;
    private Button loginButton;

    /** 已显示的头像地址，相同地址不再请求 */
    private String avatarUrl;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        View view = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        initViews(view);
        return view;
    }

    /**
     * A missing bundle or key leaves source at 0.
     */
    protected void readArguments() {
        if (getArguments() != null) {
            source = getArguments().getInt("source", 0);
        }
    }

    @Override
    protected void initViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.iv_mine_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_mine_name);
        completeRateView = (TextView) view.findViewById(R.id.tv_mine_complete_rate);
        unreadView = view.findViewById(R.id.iv_mine_unread);
        loginButton = (Button) view.findViewById(R.id.btn_mine_login);
        // Every entry and the login button use this fragment as their listener; onClick tells them
        // apart by id.
        int[] entries = {R.id.rl_mine_user, R.id.rl_mine_resume, R.id.rl_mine_resume_dynamic, R.id.rl_mine_order,
                R.id.rl_mine_tutor_chat, R.id.rl_mine_reserve, R.id.rl_mine_inner_recommend, R.id.rl_mine_topic_center,
                R.id.rl_mine_bind_account, R.id.btn_mine_login};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onFragmentResume() {
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible while the fragment is resumed; hiding the tab
        // does nothing.
        if (!hidden && isResumed()) {
            refresh();
        }
    }

    /** 先显示本地保存的概况，登录时再向服务器取最新的 */
    private void refresh() {
        // The stored summary is drawn first so the header fills at once; the server's values
        // redraw it when they arrive.
        showSummary();
        if (UserUtils.isLoggedIn(mActivity)) {
            loadData(requestTag, false);
        }
    }

    private void showSummary() {
        boolean loggedIn = UserUtils.isLoggedIn(mActivity);
        loginButton.setText(loggedIn ? "退出登录" : "登录");
        if (!loggedIn) {
            nameView.setText("登录 / 注册");
            completeRateView.setText("");
            unreadView.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.default_touxiang_xiaoerhei);
            // Cleared here so that after the next login the avatar is fetched again, even if its
            // address has not changed.
            avatarUrl = null;
            return;
        }
        nameView.setText(UserUtils.getUserName(mActivity));
        String rate = UserUtils.getCompleteRate(mActivity);
        String rateEn = UserUtils.getCompleteRateEn(mActivity);
        // Missing rates show as 0: stored "80" and "" give 中文 80%  英文 0%.
        completeRateView.setText("简历完整度：中文 " + (StringUtils2.isEmpty(rate) ? "0" : rate) + "%  英文 "
                + (StringUtils2.isEmpty(rateEn) ? "0" : rateEn) + "%");
        unreadView.setVisibility(UserUtils.isMineUnread(mActivity) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData(String tag) {
        super.loadData(tag);
        Map<String, String> params = new HashMap<String, String>();
        // Unlike logout, which passes the fragment itself, this request gets its reply and errors
        // through TabMineJsonCallback and TabMineErrorListener.
        params.put("ticket", UserUtils.getTicket(mActivity));
        params.put("student_id", UserUtils.getStudentId(mActivity));
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/getUserInfo", params,
                new JsonResponseListener(TabMineJsonCallback.create(this)), TabMineErrorListener.getInstance());
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /** 概况的返回：保存并显示，红点交给主页面的第四个标签 */
    void onUserInfoLoaded(JSONObject json) {
        try {
            HttpRes res = ResponseParser.parse(json);
            // A server refusal is toasted, and nothing stored changes.
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            // The fragment may have been detached, or the user logged out, while the request was
            // pending. Storing the reply in that case would put the old user's data back into
            // storage and onto the screen.
            if (!isAdded() || !UserUtils.isLoggedIn(mActivity)) {
                return;
            }
            JSONObject info = new JSONObject(res.getReturnData());
            UserUtils.setUserName(mActivity, info.optString("nickname"));
            UserUtils.setCompleteRate(mActivity, info.optString("complete_rate"));
            UserUtils.setCompleteRateEn(mActivity, info.optString("complete_rate_en"));
            // Only the string "1" counts as unread; a missing field gives "" and so false.
            boolean unread = "1".equals(info.optString("unread"));
            // The unread state is posted as 1 or 0 and also stored, so the showSummary call below
            // and later local redraws use it.
            RxBus.getInstance().post(new IntHolder(unread ? 1 : 0));
            UserUtils.setMineUnread(mActivity, unread);
            showSummary();
            String url = info.optString("sns_avatar");
            // The address is recorded before the request is queued, so a second reply with the
            // same address does not fetch again. An empty address keeps whatever image is shown.
            if (StringUtils2.isNotEmpty(url) && !url.equals(avatarUrl)) {
                avatarUrl = url;
                // Volley's 0, 0 maximum size means no downscaling, and RGB_565 decodes at two
                // bytes per pixel instead of four.
                ImageRequest request = new ImageRequest(url, TabMineBitmapListener.create(this, avatarView), 0, 0,
                        ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, TabMineErrorListener.getInstance());
                BaseApplication.mApp.addToRequestQueue(request, requestTag);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    /** 头像到达：显示，并在后台线程存到 AVATAR_PATH（客服聊天里自己的头像读它） */
    void onAvatarLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        new Thread(TabMineBitmapTask.create(this, bitmap)).start();
    }

    void saveAvatar(Bitmap bitmap) {
        // The file is overwritten on each save; its parent directories are created first so the
        // stream can open.
        File file = new File(AppConstants.AVATAR_PATH);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saved as JPEG at quality 90. If the file cannot be opened, the error is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save the avatar", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Static, so it needs no fragment instance: it logs under a fixed tag and toasts a generic
     * network message.
     */
    static void onRequestError(VolleyError error) {
        Log.e("TabMineFragment", "request failed", error);
        ToastUtils.showToast("网络异常，请稍后再试");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (!UserUtils.isLoggedIn(mActivity)) {
            // When logged out, every tap except R.id.button_again clears mCenterTaskActivitys and
            // opens login with source; nothing below runs.
            if (id != R.id.button_again) {
                BaseApplication.mApp.mCenterTaskActivitys.clear();
                LoginActivity.start(mActivity, source, false);
            }
            return;
        }
        // When logged in, rl_mine_user and rl_mine_topic_center both open the topic center with 1.
        // The login button, labelled 退出登录 in this state, logs out.
        switch (id) {
            case R.id.rl_mine_resume:
                MyResumeActivity.start(mActivity);
                break;
            case R.id.rl_mine_resume_dynamic:
                MineResumeDynamicActivity.start(mActivity);
                break;
            case R.id.rl_mine_order:
                MyOrderActivity.start(mActivity);
                break;
            case R.id.rl_mine_tutor_chat:
                TutorServiceIMActivity.start(mActivity);
                break;
            case R.id.rl_mine_reserve:
                StudentReserveListActivity.start(mActivity);
                break;
            case R.id.rl_mine_inner_recommend:
                InnerRecommendActivity.start(mActivity, UserUtils.getUserName(mActivity));
                break;
            case R.id.rl_mine_user:
            case R.id.rl_mine_topic_center:
                MyTopicCenterActivity.launch(mActivity, 1);
                break;
            case R.id.rl_mine_bind_account:
                BindAccountActivity.startBindAccount(mActivity);
                break;
            case R.id.btn_mine_login:
                logout();
                break;
            default:
                break;
        }
    }

    /** 退出：通知服务器作废 ticket，本地清除登录信息 */
    private void logout() {
        // The ticket goes into the request before UserUtils.logout clears the local login, so the
        // server is told which ticket to drop. The reply comes back to this fragment.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(mActivity));
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Account/logout", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
        // Local logout does not wait for the server's reply, so the user is logged out here even
        // if the request fails.
        UserUtils.logout(mActivity);
        // Posting 0 clears the unread state for listeners, matching the logged-out header that
        // showSummary draws next.
        RxBus.getInstance().post(new IntHolder(0));
        showSummary();
    }
}
