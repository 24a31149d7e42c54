/*
 * Shows how many people a student follows and how many follow them, either for the signed-in user
 * or for another student. A caller starts it with launch or launchWithStudent, which put a type
 * and an optional student ID in the intent. onCreate reads these, binds the views, sets the titles
 * by type and starts a request. loadData posts the ticket and student ID to the link-total
 * endpoint, and onJsonResult writes the two returned counts into the number views. Tapping either
 * row opens FocusORFocusedActivity with a mode chosen from the type and the row.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与我有关的人
 */
public class RelationActivity extends TitleBaseActivity {
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.tv_focus_num)
    TextView tvFocusNum;
    @Bind(R.id.rl_focus)
    RelativeLayout rlFocus;
    @Bind(R.id.tv_focused)
    TextView tvFocused;
    @Bind(R.id.tv_focused_num)
    TextView tvFocusedNum;
    @Bind(R.id.rl_focused)
    RelativeLayout rlFocused;

    /**
     * 1 means the signed-in user's own relations; any other value means the student in studentId.
     */
    private int type;
    private String studentId;

    public static void launch(FragmentActivity act, int type) {
        Intent intent = new Intent(act, RelationActivity.class);
        intent.putExtra("type", type);
        act.startActivity(intent);
    }

    /**
     * Use this variant with a type other than 1, because only then do loadData and onClick read
     * studentId.
     */
    public static void launchWithStudent(FragmentActivity act, int type, String studentId) {
        Intent intent = new Intent(act, RelationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("studentId", studentId);
        act.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        // A missing extra falls back to 1, so launching without a type shows the user's own
        // counts. studentId stays null unless launchWithStudent supplied it.
        type = getIntent().getIntExtra("type", 1);
        studentId = getIntent().getStringExtra("studentId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        setContentView(R.layout.activity_relation);
        // Binding must follow setContentView, because the binder searches that layout. It must
        // also come before updateTitles, which writes to the bound views.
        ButterKnife.bind(this);
        updateTitles();

        startRequest(requestTag, false);
    }

    public void updateTitles() {
        titleBarIcon.setImageResource(R.drawable.icon_back);

        // Type 1 uses the "my" labels; every other value gets the "his" labels.
        if (type == 1) {
            titleNameView.setText("与我有关的人");
            tvFocus.setText(R.string.my_focus_str);
            tvFocused.setText(R.string.my_focused_str);
        } else {
            titleNameView.setText("与TA有关的人");
            tvFocus.setText(R.string.his_focus_str);
            tvFocused.setText(R.string.his_focused_str);
        }
    }

    @Override
    public void loadData(String tag) {
        super.loadData(tag);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));

        // The queried student is the logged-in one for type 1, and otherwise the ID from the
        // intent.
        if (type == 1) {
            //我的信息
            params.put("student_id", UserUtils.getStudentId(this));
        } else {
            //ta的信息
            params.put("student_id", studentId);
        }
        // The listener wraps this activity, so the response comes back through onJsonResult. The
        // request is queued under requestTag.
        JsonPostRequest request = new JsonPostRequest(
                StringUtils2.getBaseUrl() + "/StudentFollow/getLinkTotal",
                params, new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    public void onJsonResult(JSONObject response) {
        super.onJsonResult(response);
        try {
            HttpRes res = ResponseParser.parseHttpRes(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                // A return code of 0 means success. returnData is itself a JSON string and is
                // parsed again into the object that holds the counts.
                response = new JSONObject(res.getReturnData());
                // Each count is applied only if its key is present, so a missing key leaves that
                // number view as it was.
                if (response.has("my_follow")) {
                    tvFocusNum.setText(response.getString("my_follow"));
                }

                if (response.has("other_follow")) {
                    tvFocusedNum.setText(response.getString("other_follow"));
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a returnData that is not valid JSON, is logged and
            // reported to the user with a generic message.
            e.printStackTrace();
            ToastUtils.showToast("数据解析失败");
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            case R.id.rl_focus:
                // Codes 1 and 2 open the signed-in user's following and follower lists, and codes
                // 3 and 4 do the same for studentId. The row and the type together pick one of the
                // four modes.
                if (type == 1) {
                    //我的关注，被关注
                    FocusORFocusedActivity.startByType(this, 1);
                } else {
                    FocusORFocusedActivity.startByStudent(this, 3, studentId);
                }
                break;
            case R.id.rl_focused:
                if (type == 1) {
                    FocusORFocusedActivity.startByType(this, 2);
                } else {
                    FocusORFocusedActivity.startByStudent(this, 4, studentId);
                }
                break;
        }
    }
}
