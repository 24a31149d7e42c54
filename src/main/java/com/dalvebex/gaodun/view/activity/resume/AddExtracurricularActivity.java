/*
 * Edits one extracurricular activity of the resume. ResumeSectionEditActivity builds, fills and
 * posts the two inputs to /ActivityExperience/updateInfo, and the default putResult returns the
 * server's updated list under "mExtracurricularLists".
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;

import com.dalvebex.gaodun.model.domain.EducationBGBean;

import java.util.ArrayList;

/**
 * 课外活动: what the activity was and when.
 */
public class AddExtracurricularActivity extends ResumeSectionEditActivity {

    public static void start(Activity activity, int requestCode, int position, ArrayList<EducationBGBean> list) {
        start(activity, AddExtracurricularActivity.class, requestCode, position, list);
    }

    @Override
    protected String getSectionTitle() {
        return "课外活动";
    }

    @Override
    protected String getSavePath() {
        return "/ActivityExperience/updateInfo";
    }

    @Override
    protected String getResultKey() {
        return "mExtracurricularLists";
    }

    @Override
    protected void addFields() {
        addField("description", "活动内容：");
        // The hint shows the year-month form expected for the date.
        addField("period", "活动时间：").setHint("2023-05");
    }
}
