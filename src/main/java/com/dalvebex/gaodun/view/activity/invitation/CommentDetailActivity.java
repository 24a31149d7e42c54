/*
 * Shows one floor of a topic with all of its comments, and lets the user comment on the floor or
 * reply to a single comment. The topic id, floor reply id and floor number come from the intent.
 * One request to /SnsTopicReply/getList fetches page 1 with up to 100 comments, fills the floor's
 * header views and replaces the adapter's items. Tapping a comment makes it the reply target in
 * the reply bar. Sending adds to_id when a target is set and passes the parameters to the base
 * postReply. On success, postReply calls onReplyPosted to reset the bar and then reloads the page.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.CommentAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.listener.CountCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.domain.FollowInvitationBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.PostFollowInvitationView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一楼回复的全部评论（CommentAdapter），底部回复栏评论该楼；点一条评论即回复那条评论。
 */
public class CommentDetailActivity extends InvitationBaseActivity implements CountCallback {

    private String topicId;
    private String floorReplyId;
    private String floor;
    private PostFollowInvitationView postView;
    private CommentAdapter adapter;
    /**
     * Backs the adapter and is read by the item click listener; it is pointed at the adapter's
     * list after each load, so click positions match the rows shown.
     */
    private List<CommentInvitationBean> comments = new ArrayList<>();

    /**
     * floor is only used for the title; the server identifies the floor by floorReplyId.
     */
    public static void start(Activity activity, String topicId, String floorReplyId, String floor) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("floor_reply_id", floorReplyId);
        intent.putExtra("floor", floor);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        topicId = getIntent().getStringExtra("topic_id");
        floorReplyId = getIntent().getStringExtra("floor_reply_id");
        floor = getIntent().getStringExtra("floor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read after super.onCreate but before the title and the first request, both of
        // which use them.
        readIntentExtras();
        setContentView(R.layout.activity_comment_detail);
        // A missing floor gives the generic title; for example floor "3" puts 3 into the "floor N
        // comments" title.
        titleNameView.setText(StringUtils2.isEmpty(floor) ? "评论" : "第" + floor + "楼的评论");
        ListView listView = (ListView) findViewById(R.id.lv_comment);
        adapter = new CommentAdapter(this, comments, R.layout.comment_item_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 回复这条评论
                CommentInvitationBean comment = comments.get(position);
                // postView is assigned below, before any click can arrive. The tapped comment
                // becomes the reply target that sendComment turns into to_id, and the hint falls
                // back to a placeholder name when the nickname is empty.
                postView.setmCurrentCommentBean(comment);
                postView.setEditextHint("回复" + (StringUtils2.isEmpty(comment.getNickname()) ? "某同学" : comment.getNickname()));
            }
        });
        postView = (PostFollowInvitationView) findViewById(R.id.post_follow_view);
        postView.setEditextHint("评论此楼");
        postView.setmClickListener(this);
        postView.setSendCallBack(this);
        // This page only sends text, so the picture-picker entry of the shared reply bar is
        // hidden.
        findViewById(R.id.iv_select_picture).setVisibility(View.GONE);
        startRequest(requestTag, true);
    }

    @Override
    protected void initContent() {
        startRequest(requestTag, true);
    }

    @Override
    public void loadData(String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("topic_id", topicId);
        params.put("floor_reply_id", floorReplyId);
        // Only page 1 with up to 100 comments is requested, and this page loads nothing beyond
        // that.
        params.put("page", "1");
        params.put("pageNumber", "100");
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopicReply/getList", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            // A non-zero code shows the server message and leaves the header and list as they
            // were.
            HttpRes res = ResponseParser.parse(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
                return;
            }
            JSONObject data = new JSONObject(res.getReturnData());
            // The "floor" object fills the header; a non-empty voice field only adds an audio
            // prefix to the text, and "total" sets the comment count.
            FollowInvitationBean bean = ResponseParser.parseObject(data.getString("floor"), FollowInvitationBean.class);
            ((TextView) findViewById(R.id.text_name)).setText(StringUtils2.isEmpty(bean.getNickname()) ? "某同学" : bean.getNickname());
            ((TextView) findViewById(R.id.text_floor)).setText("第" + bean.getFloor() + "楼");
            ((TextView) findViewById(R.id.text_content)).setText(
                    StringUtils2.isEmpty(bean.getVoice()) ? bean.getContent() : "[音频]" + bean.getContent());
            ((TextView) findViewById(R.id.text_time)).setText(bean.getCreate_time());
            ((TextView) findViewById(R.id.text_comment_total)).setText(data.getInt("total") + "条评论");
            // replaceItems swaps in the whole new list, and comments then refers to the adapter's
            // list so the click listener indexes the same data.
            adapter.replaceItems(ResponseParser.parseList(data.getString("list"), CommentInvitationBean.class));
            comments = adapter.getItems();
        } catch (Exception e) {
            // Any parse failure, including a missing key, goes through handleException and is
            // shown as a generic parse-error toast.
            handleException(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    @Override
    public void onCountChanged(int id) {
        if (id == R.id.btn_send) {
            sendComment();
        }
    }

    private void sendComment() {
        // Empty content is rejected before the login check, so a logged-out user with an empty box
        // sees the empty-content toast, not the login prompt.
        String content = postView.getmEditContent().getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast("请输入评论内容");
            return;
        }
        // checkLogin itself opens the login screen or the complete-profile dialog; here the send
        // just stops.
        if (!checkLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("topic_id", topicId);
        params.put("floor_reply_id", floorReplyId);
        params.put("content", content);
        // anonymous is "1" when the bar's anonymity toggle is checked and "0" otherwise.
        params.put("anonymous", postView.getmBtnAnonymity().isChecked() ? "1" : "0");
        CommentInvitationBean answered = postView.getmCurrentCommentBean();
        // With no tapped comment, no to_id is sent and the comment goes to the floor itself.
        if (answered != null) {
            params.put("to_id", answered.getPkid());
        }
        postReply(params, "评论成功");
    }

    @Override
    protected void onReplyPosted() {
        postView.clearContent();
        // Clearing the target makes the next send comment on the floor again, and the floor hint
        // is restored to match.
        postView.setmCurrentCommentBean(null);
        postView.setEditextHint("评论此楼");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the send button and the send callback lead to sendComment; other ids fall
            // through to the base handler, which covers the profile dialog's buttons.
            case R.id.btn_send:
                sendComment();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
