/*
 * Collects a title, a body and optional tags for a new post in the forum passed to start, and
 * sends them to /SnsTopic/addInfo. Tags come back from AddInvitationTagsActivity through
 * onActivityResult and are kept in selectedTags. The publish button checks the title and calls
 * startRequest, and loadData builds the POST from the current fields. onJsonResult reports the
 * outcome; on success it broadcasts an update and closes the screen.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationTagBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发帖：标题、内容和至多三个标签（AddInvitationTagsActivity，请求码 3001，结果 "mSelectedTags"）。
 */
public class PostInvitationActivity extends TitleBaseActivity {

    /**
     * onActivityResult accepts a tag result only when it carries this request code.
     */
    static final int REQUEST_TAGS = 3001;

    private String forumId;
    private EditText titleInput;
    private EditText contentInput;
    private TextView tagsView;
    /**
     * The list starts empty, so a post without tags sends an empty tag_ids. Each tag result
     * replaces it wholesale and is never merged into it.
     */
    private ArrayList<InvitationTagBean> selectedTags = new ArrayList<>();

    public static void start(Activity activity, String forumId) {
        Intent intent = new Intent(activity, PostInvitationActivity.class);
        intent.putExtra("forum_id", forumId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumId = getIntent().getStringExtra("forum_id");
        setContentView(R.layout.activity_post_invitation);
        titleNameView.setText("发帖");
        otherButton.setText("发布");
        titleInput = (EditText) findViewById(R.id.et_title);
        contentInput = (EditText) findViewById(R.id.et_content);
        tagsView = (TextView) findViewById(R.id.tv_tags);
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or a missing data intent leave the previous tags untouched.
        if (requestCode == REQUEST_TAGS && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<InvitationTagBean> tags = (ArrayList<InvitationTagBean>) data.getSerializableExtra("mSelectedTags");
            // A result without the "mSelectedTags" extra clears the tags rather than storing null,
            // so loadData can always iterate over them.
            selectedTags = tags != null ? tags : new ArrayList<InvitationTagBean>();
            tagsView.setText(selectedTags.isEmpty() ? "添加标签（最多三个）" : InvitationBaseActivity.tagText(selectedTags));
        }
    }

    @Override
    public void loadData(String tag) {
        StringBuilder tagIds = new StringBuilder();
        for (InvitationTagBean t : selectedTags) {
            // pkid values are joined with commas and no leading comma; for example, tags 4, 9 and
            // 12 give "4,9,12".
            tagIds.append(tagIds.length() == 0 ? "" : ",").append(t.pkid);
        }
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("forum_id", forumId);
        // The title is trimmed here just as in the onClick check, so a title made only of spaces
        // is never sent.
        params.put("title", titleInput.getText().toString().trim());
        params.put("content", contentInput.getText().toString().trim());
        params.put("tag_ids", tagIds.toString());
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopic/addInfo", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        // A nonzero return code shows the server's message and keeps the screen open, so the user
        // can retry.
        HttpRes res = ResponseParser.parse(response);
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            return;
        }
        ToastUtils.showToast("发布成功");
        // 帖子列表回到第一页
        sendUpdateBroadcast();
        // finish runs only after the success toast and the broadcast.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tags:
                // The current selection is passed along so the tag screen can start from it.
                AddInvitationTagsActivity.launchForResult(this, selectedTags);
                break;
            case R.id.tv_title_bar_otherbtn:
                // Only the title is required; a post with empty content and no tags is still sent.
                if (StringUtils2.isEmpty(titleInput.getText().toString().trim())) {
                    ToastUtils.showToast("请输入标题");
                } else {
                    startRequest(requestTag, true);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
