/*
 * Edits one school office entry. ResumeSectionEditActivity builds the four named inputs, prefills
 * them from the edited entry and posts them to /JobExperience/updateInfo, then returns the updated
 * list under "mSchoolOfficeLists".
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;

import com.dalvebex.gaodun.model.domain.EducationBGBean;

import java.util.ArrayList;

/**
 * 校内职务: the office held at school, its dates and what it involved.
 */
public class SchoolOfficeActivity extends ResumeSectionEditActivity {

    public static void start(Activity activity, int requestCode, int position, ArrayList<EducationBGBean> list) {
        start(activity, SchoolOfficeActivity.class, requestCode, position, list);
    }

    @Override
    protected String getSectionTitle() {
        return "校内职务";
    }

    @Override
    protected String getSavePath() {
        return "/JobExperience/updateInfo";
    }

    @Override
    protected String getResultKey() {
        return "mSchoolOfficeLists";
    }

    @Override
    protected void addFields() {
        addField("job_title", "职务名称：");
        addField("start_time", "开始时间：").setHint("2022-09");
        addField("finish_time", "结束时间：").setHint("2023-06");
        // The rows appear in the form in the order the inputs are added here.
        addField("description", "职务描述：");
    }
}
