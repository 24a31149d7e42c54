/*
 * Edits one internship entry. ResumeSectionEditActivity turns the five named inputs into the form,
 * prefills them from the edited entry and posts them to /Practice/updateInfo. It returns the
 * updated list under "mInternshipExperienceLists".
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;

import com.dalvebex.gaodun.model.domain.EducationBGBean;

import java.util.ArrayList;

/**
 * 实习经历: company, position, dates and what was done.
 */
public class AddinternshipExperienceActivity extends ResumeSectionEditActivity {

    public static void start(Activity activity, int requestCode, int position, ArrayList<EducationBGBean> list) {
        start(activity, AddinternshipExperienceActivity.class, requestCode, position, list);
    }

    @Override
    protected String getSectionTitle() {
        return "实习经历";
    }

    @Override
    protected String getSavePath() {
        return "/Practice/updateInfo";
    }

    @Override
    protected String getResultKey() {
        return "mInternshipExperienceLists";
    }

    @Override
    protected void addFields() {
        addField("organization", "企业名称：");
        addField("quarters", "职位：");
        // Dates are typed as text; the hints show the year-month form.
        addField("start_time", "开始时间：").setHint("2023-07");
        addField("finish_time", "结束时间：").setHint("2023-09");
        addField("content", "工作内容：");
    }
}
