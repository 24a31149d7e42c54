/*
 * Shows a user's topic center: a header with name, signature, avatar, gender and like counts, and
 * rows leading to posts, replies, collections, related people and messages. The signed-in user's
 * own center also shows a hot-user list. onCreate reads the launch extras, binds views, configures
 * the rows for the viewing mode and calls startRequest. loadData posts to the person-info
 * endpoint, and onJsonResult parses the reply, fills the header through bindUserInfo, advances the
 * page counter and shows the hot users. The type field set at launch drives labels, visibility,
 * click targets and request parameters throughout. The follow button posts a follow toggle with
 * its own callback.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.HotUserAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.custom.view.PullScrollView2;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HotUsersBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.MyListView;
import com.dalvebex.gaodun.view.activity.messagecenter.MessageActivity;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull scroll view's turn listener so that pulling the header calls onTurn. The
 * lint suppression covers inflate-params warnings for the whole class.
 */
@SuppressLint("InflateParams")
public class MyTopicCenterActivity extends BaseMainActivity implements
        PullScrollView2.OnTurnListener {

    /**
     * The bound fields are package-private because the generated binder in the same package
     * assigns them. Each annotation's id must exist in activity_topiccenter_layout.
     */
    @Bind(R.id.scroll_view)
    PullScrollView2 mScrollView;

    @Bind(R.id.background_img)
    ImageView backgroundImg;

    @Bind(R.id.image_url)
    ImageView imageUrl;

    @Bind(R.id.image_sex)
    ImageView imageSex;

    @Bind(R.id.fl_avatar)
    FrameLayout flAvatar;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;

    @Bind(R.id.tv_liked_num)
    TextView tvLikedNum;

    @Bind(R.id.scroll_view_head)
    RelativeLayout scrollViewHead;

    @Bind(R.id.tv_my_invitaion_icon)
    ImageView tvMyInvitaionIcon;

    @Bind(R.id.fl_my_invitaion)
    FrameLayout flMyInvitaion;

    @Bind(R.id.tv_my_invitaion)
    TextView tvMyInvitaion;

    @Bind(R.id.tv_invitation_num)
    TextView tvInvitationNum;

    @Bind(R.id.rl_my_invitaion)
    RelativeLayout rlMyInvitaion;

    @Bind(R.id.tv_topic_reply_icon)
    ImageView tvTopicReplyIcon;

    @Bind(R.id.fl_topic_reply)
    FrameLayout flTopicReply;

    @Bind(R.id.tv_topic_reply)
    TextView tvTopicReply;

    @Bind(R.id.tv_reply_num)
    TextView tvReplyNum;

    @Bind(R.id.rl_topic_reply)
    RelativeLayout rlTopicReply;

    @Bind(R.id.tv_my_relation_icon)
    ImageView tvMyRelationIcon;

    @Bind(R.id.fl_my_relation)
    FrameLayout flMyRelation;

    @Bind(R.id.tv_my_relation)
    TextView tvMyRelation;

    @Bind(R.id.rl_my_relation)
    RelativeLayout rlMyRelation;

    @Bind(R.id.tv_hot_users_icon)
    ImageView tvHotUsersIcon;

    @Bind(R.id.fl_hot_users)
    FrameLayout flHotUsers;

    @Bind(R.id.tv_hot_users)
    TextView tvHotUsers;

    @Bind(R.id.tv_refresh_users)
    TextView tvRefreshUsers;

    @Bind(R.id.rl_hot_users)
    RelativeLayout rlHotUsers;

    @Bind(R.id.iv_title_bar_icon)
    ImageView ivTitleBarIcon;

    @Bind(R.id.fl_title_bar_back)
    FrameLayout flTitleBarBack;

    @Bind(R.id.iv_title_bar_search)
    ImageView ivTitleBarSearch;

    @Bind(R.id.fl_title_bar_search)
    FrameLayout flTitleBarSearch;

    @Bind(R.id.ll_content_down)
    LinearLayout llContentDown;

    @Bind(R.id.ll_like)
    LinearLayout llLike;

    /**
     * initViews makes this list non-focusable, and onTurn and the refresh text repopulate it only
     * in the own-center mode.
     */
    @Bind(R.id.lv_hot_users)
    MyListView lvHotUsers;

    @Bind(R.id.ll_hot_users)
    LinearLayout llHotUsers;

    @Bind(R.id.rl_mainview)
    RelativeLayout rlMainview;

    @Bind(R.id.tv_collected_invitation_icon)
    ImageView tvCollectedInvitationIcon;

    @Bind(R.id.fl_collected_invitation)
    FrameLayout flCollectedInvitation;

    @Bind(R.id.tv_collected_invitation)
    TextView tvCollectedInvitation;

    @Bind(R.id.tv_collected_invitation_num)
    TextView tvCollectedInvitationNum;

    @Bind(R.id.rl_collected_invitation)
    RelativeLayout rlCollectedInvitation;

    @Bind(R.id.ll_invitation_and_reply)
    LinearLayout llInvitationAndReply;

    @Bind(R.id.fl_title)
    FrameLayout flTitle;

    @Bind(R.id.btn_focus)
    Button btnFocus;

    @Bind(R.id.ll_focus)
    LinearLayout llFocus;

    @Bind(R.id.tv_whats_up)
    TextView tvWhatsup;

    /**
     * These fields form the message row. It is hidden when viewing another user, and its count
     * badge is driven by message_total.
     */
    @Bind(R.id.tv_my_invitaion_icon_msg)
    ImageView mTvMyInvitaionIconMsg;

    @Bind(R.id.fl_my_invitaion_msg)
    FrameLayout mFlMyInvitaionMsg;

    @Bind(R.id.tv_my_invitaion_msg)
    TextView mTvMyInvitaionMsg;

    @Bind(R.id.tv_invitation_num_msg)
    TextView mTvInvitationNumMsg;

    @Bind(R.id.rl_my_invitaion_msg)
    RelativeLayout mRlMyInvitaionMsg;

    /**
     * Holds the avatar URL from the last bindUserInfo call, which onClick hands to the profile
     * editor. It stays null until a reply with info has arrived.
     */
    private String avatarUrl;

    private int type = 1;// 1为查看自己，2为查看别人

    private String stuId; // 查看别人的id

    /**
     * Sent as "page" in the next person-info request. onJsonResult advances it after each
     * successful reply and wraps it back to 1 after the last page.
     */
    private int page = 1;

    /**
     * Used only on this side to turn the reported total into a page count; it is not sent with the
     * request.
     */
    private int pageSize = 10;

    /**
     * Holds the student ids of the most recently shown hot users. It is rebuilt only when a
     * non-empty list arrives.
     */
    private ArrayList<String> studentIds;

    /**
     * A fresh adapter is assigned each time a new hot-user list is shown.
     */
    HotUserAdapter hotUsersAdapter;

    /**
     * Puts only "type" in the intent, so stuId reads as null. The type-1 branches of onClick and
     * loadData use the signed-in user's own id instead.
     */
    public static void launch(FragmentActivity activity, int type) {
        Intent intent = new Intent(activity, MyTopicCenterActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Adds the viewed student's id under "stuID", the key readIntentExtras reads. In type 2 that
     * id feeds loadData, toggleFollow and the per-student screens opened from onClick.
     */
    public static void launchForStudent(FragmentActivity activity, int type,
                                        String stu_id) {
        Intent intent = new Intent(activity, MyTopicCenterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("stuID", stu_id);
        activity.startActivity(intent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void readIntentExtras() {
        // A missing "type" extra falls back to 1, the signed-in user's own center.
        type = getIntent().getIntExtra("type", 1);
        stuId = getIntent().getStringExtra("stuID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews and the first request, since both branch on type and stuId.
        readIntentExtras();
        setContentView(R.layout.activity_topiccenter_layout);
        // Binding needs the content view set first. initViews dereferences the bound fields, so it
        // has to come after this call.
        ButterKnife.bind(this);
        useBaseTitleBar = false;
        initViews();
        // Every request in this class is queued under the same requestTag.
        startRequest(requestTag, true);
        afterCreate();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

    }

    @Override
    public void initViews() {
        super.initViews();
        mScrollView.setmHeaderView(backgroundImg); // 设置可拖动的头布局
        lvHotUsers.setFocusable(false);
        // 设置滑动触发刷新的监听器
        mScrollView.setOnTurnListener(this);
        // The activity itself is the listener, so clicks on these rows all arrive in onClick
        // below.
        rlMyInvitaion.setOnClickListener(this);
        rlTopicReply.setOnClickListener(this);
        rlMyRelation.setOnClickListener(this);
        tvRefreshUsers.setOnClickListener(this);
        rlCollectedInvitation.setOnClickListener(this);
        mRlMyInvitaionMsg.setOnClickListener(this);
        // The message count badge starts visible; bindUserInfo hides it when message_total is zero
        // or less.
        mTvInvitationNumMsg.setVisibility(View.VISIBLE);

        // On API 19 and above, the main view moves down 35dp and the back, search and title frames
        // move down 25dp. The casts assume each view's parent type: a FrameLayout for the main
        // view and a RelativeLayout for the three title frames. A layout change to those parents
        // breaks them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMainview
                    .getLayoutParams();
            layoutParams.topMargin = AppUtils.dpToPx(this, 35.0F);
            rlMainview.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) flTitleBarBack
                    .getLayoutParams();
            rlp.topMargin = AppUtils.dpToPx(this, 25.0F);
            rlp = (RelativeLayout.LayoutParams) flTitleBarSearch
                    .getLayoutParams();
            rlp.topMargin = AppUtils.dpToPx(this, 25.0F);
            rlp = (RelativeLayout.LayoutParams) flTitle
                    .getLayoutParams();
            rlp.topMargin = AppUtils.dpToPx(this, 25.0F);
            flTitle.setLayoutParams(rlp);
        }

        // When viewing another user, the own-reply row and message row are hidden, and the
        // collection row is relabelled as their replies with the reply icon; onClick and
        // bindUserInfo both follow that relabelling. The hot-user section and search are hidden,
        // the follow bar appears, the lower content is pushed to 220dp from the top and the avatar
        // is made non-clickable.
        if (type == 2) {
            mRlMyInvitaionMsg.setVisibility(View.GONE);
            flTitleBarSearch.setVisibility(View.GONE);
            tvMyInvitaion.setText("TA的帖子");
            rlTopicReply.setVisibility(View.GONE);
            tvCollectedInvitation.setText("TA的回复");
            tvCollectedInvitationIcon.setImageResource(R.drawable.topic_reply);
            tvMyRelation.setText("与TA有关的人");
            rlHotUsers.setVisibility(View.GONE);
            lvHotUsers.setVisibility(View.GONE); // 隐藏热门用户
            llFocus.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) llContentDown.getLayoutParams();
            rp.setMargins(0, AppUtils.dpToPx(this, 220.0F), 0, 0);
            llContentDown.setLayoutParams(rp);
            flAvatar.setClickable(false);
        }
        applyShadow(rlMyRelation); // 绘制阴影部分
        applyShadow(llInvitationAndReply);
    }

    /**
     * 接口回调
     */
    @Override
    public void onClick(View v) {
        // Most rows branch on type. Mode 1 opens the signed-in user's own lists, and mode 2 passes
        // stuId to the per-student variants of the same screens.
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                this.finish();
                break;
            case R.id.rl_my_invitaion_msg:
                MessageActivity.start(this);
                break;
            case R.id.rl_my_invitaion: // 进入我的帖子（个人中心）
                if (type == 1) {
                    TopicInvitationActivity.startWithType(
                            MyTopicCenterActivity.this, 1);
                } else {
                    TopicInvitationActivity.startWithStudent(
                            MyTopicCenterActivity.this, 3, stuId);
                }
                break;
            case R.id.rl_topic_reply:
                if (type == 1) {
                    TopicReplyActivity.startWithType(this, 2);
                } else {
                    TopicReplyActivity.startWithStudent(this, 4, stuId);
                }
                break;
            case R.id.rl_collected_invitation: // 进入我的收藏
                if (type == 2) { // 查看别人的中心->TA的回复列表
                    TopicReplyActivity.startWithStudent(this, 4, stuId);
                } else {
                    MycollectInvitationActivity.start(this);
                }
                break;
            case R.id.rl_my_relation: // 进入与我有关的人
                if (type == 1) {
                    RelationActivity.launch(this, 1);
                } else {
                    RelationActivity.launchWithStudent(this, 2, stuId);
                }
                break;
            case R.id.btn_focus: // 关注相应的用户
                toggleFollow();
                break;
            case R.id.tv_refresh_users: // 刷新列表
                // Reloads using the current page value, which the last successful reply already
                // advanced, so repeated taps step through the hot-user pages and wrap around.
                reloadData(requestTag); // 获取列表
                break;
            case R.id.fl_avatar: // 点击进入用户编辑页面
                // Passes the name and signature currently on screen, plus avatarUrl from the last
                // bindUserInfo, so the editor starts from what the user sees.
                EditProfileActivity.start(this, 2001, tvName.getText().toString(),
                        tvWhatsup.getText().toString(), avatarUrl, 1);
                break;
            case R.id.fl_title_bar_search: // 搜索用户
                HotUserSearchActivity.start(this);
                break;
            default:
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * 关注用户
     */
    private void toggleFollow() {
        // The request asks the server to toggle the follow relation between the signed-in student
        // and stuId. A returned data value of "2" is treated as unfollowed and any other value as
        // followed, and the button's background and text are switched to match.
        loadingDialog.showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("student_id", UserUtils.getStudentId(this));
        map.put("followed_id", stuId);
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/StudentFollow/follow", map, new JsonResponseListener(
                new JsonCallback() {
                    @Override
                    public void onJsonResult(JSONObject result) {
                        try {
                            // The dialog is dismissed before parsing so it closes even if a later
                            // step throws. Any exception is only printed and leaves the button
                            // unchanged.
                            loadingDialog.dismissLoading();
                            HttpRes httpRes = ResponseParser.parse(result);
                            if (httpRes.getReturnCode() != 0) {
                                ToastUtils.showToast(httpRes.getReturnDesc());
                            } else {
                                String data = httpRes.getReturnData();
                                if (data.equals("2")) {
                                    ToastUtils.showSuccessToast("已取消关注",
                                            MyTopicCenterActivity.this);
                                    btnFocus.setBackgroundResource(R.drawable.focus_btn_bg);
                                    btnFocus.setText("关注");
                                } else {
                                    ToastUtils.showSuccessToast("关注成功",
                                            MyTopicCenterActivity.this);
                                    btnFocus.setBackgroundResource(R.drawable.unfocus_btn_bg);
                                    btnFocus.setText("取消关注");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                loadingDialog.dismissLoading();
                // On a network failure the button is left as it was and only a toast is shown.
                ToastUtils.showToast("网络异常，请稍后再试");
            }
        });
        // Queued under the same requestTag as the person-info request.
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * 请求个人信息
     */
    @Override
    public void loadData(String url) {

        // The url argument is only forwarded to super; the endpoint below is fixed.
        super.loadData(url);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ticket", UserUtils.getTicket(this));
        map.put("page", String.valueOf(page));

        // The own center sends the user's own id as student_id. Another user's center sends stuId
        // as student_id and the signed-in id as followed_id, which is how the reply can carry a
        // follow_status.
        if (type == 1) {
            map.put("student_id", UserUtils.getStudentId(this));
        } else {
            map.put("student_id", stuId);
            map.put("followed_id", UserUtils.getStudentId(this));
        }

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/Student/getPersonInfo", map, new JsonResponseListener(this),
                this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject result) {
        super.onJsonResult(result);
        try {
            onResponseReceived();
            HttpRes httpRes = ResponseParser.parse(result);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                JSONObject data = new JSONObject(httpRes.getReturnData());
                // info is optional; without it the header keeps its previous values.
                if (data.has("info"))
                    bindUserInfo(data.getString("info"));
                // total is required, and a missing key throws into the catch below. The page count
                // is total divided by pageSize, rounded up. For example, total 25 gives 2 plus 1
                // for the remainder, which is 3 pages, so page steps through 1, 2 and 3, then goes
                // from 4 back to 1. With total 0 there are 0 pages, and page always returns to 1.
                int totalnum = data.getInt("total");
                int pagenum = totalnum / pageSize;
                if (totalnum % pageSize > 0)
                    pagenum += 1;
                page++;
                if (page > pagenum)
                    page = 1;

                // Hot users are read only in the own-center mode. A missing or empty list leaves
                // the previously shown adapter and studentIds in place.
                if (data.has("list") && type == 1) {
                    ArrayList<HotUsersBean> hotUsers = (ArrayList<HotUsersBean>) HotUsersBean
                            .arrayHotUsersBeanFromData(data.getString("list"));
                    if (hotUsers != null && hotUsers.size() > 0) {
                        studentIds = new ArrayList<String>();
                        for (HotUsersBean hotusersbean : hotUsers) {
                            studentIds.add(hotusersbean.student_id);
                        }
                        showHotUsers(hotUsers);
                    }
                }
            }
        } catch (Exception e) {
            // JSON and number errors end up here, including those thrown from bindUserInfo, so a
            // bad reply stops at the failing step without advancing page.
            handleException(e);
            onResponseError();
        }
    }

    /**
     * 显示热门用户列表
     *
     * @param hotUsers
     */
    private void showHotUsers(ArrayList<HotUsersBean> hotUsers) {
        // Each call wraps the given list in a new adapter and sets it on the list view, replacing
        // any earlier one.
        if (hotUsersAdapter == null) {
            hotUsersAdapter = new HotUserAdapter(
                    MyTopicCenterActivity.this, hotUsers, R.layout.item_hotuser_topic);
            this.lvHotUsers.setAdapter(hotUsersAdapter);
        } else {
            hotUsersAdapter = new HotUserAdapter(
                    MyTopicCenterActivity.this, hotUsers, R.layout.item_hotuser_topic);
            this.lvHotUsers.setAdapter(hotUsersAdapter);
        }
    }

    /**
     * 绑定用户信息
     *
     * @param infoJson
     * @throws JSONException
     */
    public void bindUserInfo(String infoJson) throws JSONException {
        // Every key read here is required. getString throws JSONException when a key is missing;
        // the exception propagates to onJsonResult's catch and the rest of the header stays
        // unbound.
        JSONObject dataObj = new JSONObject(infoJson);
        String nickname = dataObj.getString("nickname");
        String sns_sex = dataObj.getString("gender");
        String sns_avatar = dataObj.getString("sns_avatar");
        avatarUrl = sns_avatar;
        String favor_total = dataObj.getString("favor_total");
        String like_total = dataObj.getString("like_total");
        String tipic_total = dataObj.getString("topic_total");
        String reply_total = dataObj.getString("reply_total");
        String follow_status = dataObj.getString("follow_status");
        String sns_synopsis = dataObj.getString("sns_synopsis");
        String message_total = dataObj.getString("message_total"); // 消息总数
        // message_total must parse as an integer. A non-numeric value throws
        // NumberFormatException, which onJsonResult also catches.
        if (Integer.valueOf(message_total) > 0) { // 消息个数大于0，显示消息数
            mTvInvitationNumMsg.setText(message_total);
            mTvInvitationNumMsg.setVisibility(View.VISIBLE);
        } else { // 消息数小于等于0的时候，隐藏消息数
            mTvInvitationNumMsg.setVisibility(View.GONE);
        }

        if (follow_status != null) {
            // Only type 2 uses follow_status: 1 or 4 shows the unfollow state and 2 shows the
            // follow state. Any other value leaves the button as it was.
            if (type == 2 && (follow_status.equals("1") || follow_status.equals("4"))) { // 已经关注
                btnFocus.setBackgroundResource(R.drawable.unfocus_btn_bg);
                btnFocus.setText("取消关注");
            } else if (type == 2 && follow_status.equals("2")) { // 未被关注
                btnFocus.setBackgroundResource(R.drawable.focus_btn_bg);
                btnFocus.setText("关注");
            }
        }

        setViewText(tvName, nickname);
        setViewText(tvWhatsup, sns_synopsis);
        // Both modes show favor_total and like_total; only the label wording changes between own
        // and other.
        if (type == 1) {
            setViewText(tvLikeNum, "我赞的人:" + favor_total);
            setViewText(tvLikedNum, "赞我的人:" + like_total);
        } else {
            setViewText(tvLikeNum, "TA赞的人:" + favor_total);
            setViewText(tvLikedNum, "赞TA的人:" + like_total);
        }
        setViewText(tvInvitationNum, tipic_total);
        // In type 2, initViews relabelled the collection row as their replies, so reply_total goes
        // there. In type 1 it goes to the reply row.
        if (type == 2) {
            setViewText(tvCollectedInvitationNum, reply_total);
        } else {
            setViewText(tvReplyNum, reply_total);
        }
        // An empty avatar keeps whatever image the view already had. touxiang is the placeholder
        // for the URL load.
        if (StringUtils2.isNotEmpty(sns_avatar))
            BaseApplication.mApp.setCircleImageByUrl(imageUrl, sns_avatar,
                    R.drawable.touxiang);
        // Gender "1" shows the male icon and "2" the female icon; any other value leaves the icon
        // unchanged.
        if (!StringUtils2.isEmpty(sns_sex)) {
            if (sns_sex.equals("1")) {
                setViewImage(imageSex, R.drawable.male);
            }
            if (sns_sex.equals("2")) {
                setViewImage(imageSex, R.drawable.female);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("myTopic");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myTopic");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onTurn() {
        // Pulling the scroll view reloads only in the own center; in type 2 a pull does nothing.
        if (type == 1) {
            reloadData(requestTag);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 绘制阴影
     *
     * @param v
     */
    private void applyShadow(View v) {
        // Corners have a zero radius. The shadow uses a fixed light color, a 1dp downward offset,
        // no horizontal offset and a 3dp blur, all converted from dp for the screen.
        float radius = AppUtils.dpToPx(this, 0.0F);
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0xFFC4DCEF).setShadowDy(AppUtils.dpToPx(this, 1.0F))
                .setShadowDx(AppUtils.dpToPx(this, 0.0F))
                .setShadowRadius(AppUtils.dpToPx(this, 3.0F));
        ShadowViewHelper.bindShadowHelper(shadowProperty, v, radius, radius);
    }

}
