/*
 * Reuses the English resume preview screen but loads the Chinese resume; only the title and the
 * request differ. requestResumeInfo posts to /Resume/getInfo with the ticket, the app's version
 * name and a student id. The reply goes to the inherited handlers through this activity's
 * listeners.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Preview of the Chinese resume (/Resume/getInfo): the English preview's page, filled with the
 * Chinese resume. With a student id (startPreview) it shows that student's resume and no edit entry.
 */
public class MinePreviewResumeActivity extends MineEnglishPreviewResumeActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MinePreviewResumeActivity.class));
    }

    public static void startPreview(Activity activity, String studentId) {
        Intent intent = new Intent(activity, MinePreviewResumeActivity.class);
        intent.putExtra("mStudentId", studentId);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleNameView.setText("简历预览");
    }

    @Override
    public void requestResumeInfo() {
        // Absent when the screen is opened through start.
        String studentId = getIntent().getStringExtra("mStudentId");
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("version", AppUtils.getVersionName());
        // An empty or missing id falls back to the user's own id. So start previews the user's own
        // resume, and startPreview previews the given student's.
        params.put("student_id", StringUtils2.isEmpty(studentId) ? UserUtils.getStudentId(this) : studentId);
        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Resume/getInfo", params,
                new JsonResponseListener(this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }
}
