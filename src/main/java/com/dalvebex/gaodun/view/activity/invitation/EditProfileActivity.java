/*
 * Edits the user's topic profile (nickname, one-line introduction and avatar) and posts it to
 * /Student/setPersonInfo. The caller passes the current values and a type in the intent and starts
 * the screen for a result. The fields are prefilled, and a remote avatar is loaded as a circle.
 * Picking a picture stores its local path and shows a preview. The title bar's save button
 * requires a non-empty nickname and then starts the request, which reads the fields at send time.
 * On success the has-nickname flag is set, an update broadcast goes out, RESULT_OK is set, type 0
 * also opens the topic center, and the screen finishes.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑话题资料：昵称（话题里的操作都要先有昵称）、一句话介绍和头像。
 * type 0（从“发布”进来）保存后进入我的话题中心，其余只返回（结果 RESULT_OK）。
 */
public class EditProfileActivity extends TitleBaseActivity implements PicturePicker.OnPicturePicked {

    private EditText nicknameInput;
    private EditText synopsisInput;
    private ImageView avatarView;
    /**
     * Local file of a newly picked avatar; null means no new picture was chosen and no avatar
     * parameter is sent.
     */
    private String avatarPath;
    /**
     * Read with a default of 1, so a caller that omits it gets the return-only behaviour.
     */
    private int type;

    public static void start(Activity activity, int requestCode, String nickname, String synopsis, String avatarUrl, int type) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("synopsis", synopsis);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * launch and startForResult pass everything to start unchanged, so all three entry points
     * behave the same.
     */
    public static void launch(Activity activity, int requestCode, String nickname, String synopsis, String avatarUrl, int type) {
        start(activity, requestCode, nickname, synopsis, avatarUrl, type);
    }

    public static void startForResult(Activity activity, int requestCode, String nickname, String synopsis, String avatarUrl, int type) {
        start(activity, requestCode, nickname, synopsis, avatarUrl, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        titleNameView.setText("编辑资料");
        otherButton.setText("保存");
        type = getIntent().getIntExtra("type", 1);
        nicknameInput = (EditText) findViewById(R.id.et_nickname);
        synopsisInput = (EditText) findViewById(R.id.et_synopsis);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        // Null extras, such as those passed by InvitationBaseActivity, leave the fields empty.
        nicknameInput.setText(getIntent().getStringExtra("nickname"));
        synopsisInput.setText(getIntent().getStringExtra("synopsis"));
        String avatarUrl = getIntent().getStringExtra("avatar");
        // The existing remote avatar is only displayed, never re-uploaded; an empty URL keeps the
        // layout's default image.
        if (StringUtils2.isNotEmpty(avatarUrl)) {
            BaseApplication.mApp.setCircleImageByUrl(avatarView, avatarUrl, R.drawable.touxiang);
        }
    }

    @Override
    protected void initContent() {
    }

    @Override
    public void onPicturePicked(String path) {
        avatarPath = path;
        // The full file is decoded for the preview; the stored path is what gets encoded when
        // saving.
        avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void loadData(String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("nickname", nicknameInput.getText().toString().trim());
        params.put("sns_synopsis", synopsisInput.getText().toString().trim());
        if (avatarPath != null) {
            // If encoding the picked file returns null, the avatar parameter is left out and the
            // rest of the profile is still saved.
            String avatar = PicturePicker.encode(avatarPath);
            if (avatar != null) {
                params.put("avatar", avatar);
            }
        }
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Student/setPersonInfo", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        HttpRes res = ResponseParser.parse(response);
        // On a server error the screen stays open with the entered values, so the user can save
        // again.
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            return;
        }
        // Only the success path records the has-nickname flag.
        UserUtils.setHasNickname(this, true);
        ToastUtils.showToast("保存成功");
        // 话题页、话题中心等按新资料刷新
        sendUpdateBroadcast();
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        if (type == 0) {
            // For type 0 the topic center is started first, and this screen then finishes
            // underneath it.
            MyTopicCenterActivity.launch(this, 1);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                PicturePicker.show(this, this);
                break;
            case R.id.tv_title_bar_otherbtn:
                // Only the nickname is required; an empty introduction is sent as an empty string.
                if (StringUtils2.isEmpty(nicknameInput.getText().toString().trim())) {
                    ToastUtils.showToast("请输入昵称");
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
