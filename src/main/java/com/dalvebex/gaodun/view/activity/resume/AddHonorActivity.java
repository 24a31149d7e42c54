/*
 * Edits one honor of the resume. The base class builds, fills and posts the two inputs to
 * /PrizeExperience/updateInfo and returns the updated list under "mHonorLists".
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;

import com.dalvebex.gaodun.model.domain.EducationBGBean;

import java.util.ArrayList;

/**
 * 荣誉: the award and when it was won.
 */
public class AddHonorActivity extends ResumeSectionEditActivity {

    public static void start(Activity activity, int requestCode, int position, ArrayList<EducationBGBean> list) {
        start(activity, AddHonorActivity.class, requestCode, position, list);
    }

    @Override
    protected String getSectionTitle() {
        return "荣誉";
    }

    @Override
    protected String getSavePath() {
        return "/PrizeExperience/updateInfo";
    }

    @Override
    protected String getResultKey() {
        return "mHonorLists";
    }

    @Override
    protected void addFields() {
        // description and period are the parameter names the server receives and the entry
        // properties the inputs are filled from.
        addField("description", "奖项名称：");
        addField("period", "获奖时间：").setHint("2023-10");
    }
}
