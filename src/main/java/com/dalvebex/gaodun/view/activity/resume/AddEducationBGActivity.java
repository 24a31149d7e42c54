/*
 * Edits one education entry. School and major are read-only inputs filled by separate picker
 * screens, whose results come back through onActivityResult. Degree is chosen on a wheel whose
 * positions map to keys one higher. The degree text in the input is only for display: putParams
 * replaces it in the request with degreeKey, the value the server takes.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.EducationBGBean;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.view.SingleWheelFrameLayout;
import com.dalvebex.gaodun.view.WheelDialog;
import com.dalvebex.gaodun.view.activity.oldselect.GraduatedSchoolSetActivity;
import com.dalvebex.gaodun.view.activity.oldselect.MajorClassifyActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 教育背景: school (GraduatedSchoolSetActivity), major (MajorClassifyActivity), degree (a wheel of
 * R.array.education; key = position + 1) and the dates.
 */
public class AddEducationBGActivity extends ResumeSectionEditActivity {
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static final int REQUEST_SCHOOL = 1;
    private static final int REQUEST_MAJOR = 2;

    /**
     * Key of the chosen degree, kept as a string. It is empty until an existing entry supplies one
     * or the wheel is submitted, and it is sent as is.
     */
    private String degreeKey = "";
    /**
     * The major last picked on this screen. It is null until the first pick and is passed to
     * MajorClassifyActivity on the next one.
     */
    private MajorClassifyBean major;
    private WheelDialog degreeDialog;

    public static void start(Activity activity, int requestCode, int position, ArrayList<EducationBGBean> list) {
        start(activity, AddEducationBGActivity.class, requestCode, position, list);
    }

    @Override
    protected String getSectionTitle() {
        return "教育背景";
    }

    @Override
    protected String getSavePath() {
        return "/Education/updateInfo";
    }

    @Override
    protected String getResultKey() {
        return "mEducationLists";
    }

    @Override
    protected void addFields() {
        addPicker("school_name", "学校名称：");
        addPicker("major_title", "专业：");
        addPicker("degree", "学历：");
        addField("start_time", "开始时间：").setHint("2021-09");
        addField("finish_time", "结束时间：").setHint("2025-06");
    }

    @Override
    protected void fillFields() {
        // The base class only copies primitive values, so it skips the degree object; the degree
        // is set here from its key and its value.
        super.fillFields();
        if (entry != null) {
            MapFormatBean degree = ((EducationBGBean) entry).getDegree();
            if (degree != null) {
                degreeKey = degree.getKey();
                setField("degree", degree.getValue());
            }
        }
    }

    @Override
    protected void onPick(String name) {
        if (name.equals("school_name")) {
            GraduatedSchoolSetActivity.start(this, 0, REQUEST_SCHOOL, getField("school_name"));
        } else if (name.equals("major_title")) {
            MajorClassifyActivity.start(this, REQUEST_MAJOR, major, "专业");
        } else {
            final String[] degrees = getResources().getStringArray(R.array.education);
            // The wheel opens at the current key minus one. Key "3" starts on index 2, while an
            // empty or non-numeric key gives -1, which is clamped to index 0.
            degreeDialog = new WheelDialog(this, degrees, Math.max(0, parseKey() - 1));
            degreeDialog.getWheelLayout().setOnDataChangedListener(new SingleWheelFrameLayout.OnDataChangedListener() {
                @Override
                public void onSubmit(String item, int index) {
                    // Index back to key: submitting index 2 stores "3".
                    degreeKey = String.valueOf(index + 1);
                    setField("degree", item);
                    degreeDialog.cancel();
                }

                @Override
                public void onCancel() {
                    degreeDialog.cancel();
                }
            });
            degreeDialog.show();
        }
    }

    /**
     * Returns 0 for an unparsable key, which the clamp in onPick turns into the first wheel item.
     */
    private int parseKey() {
        try {
            return Integer.parseInt(degreeKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // This runs after the base class has put every input, so it overwrites the degree's
        // display text with its key.
        params.put("degree", degreeKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored before data is read, since a cancelled picker
        // may return no Intent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SCHOOL) {
            setField("school_name", data.getStringExtra("resultInfo"));
        } else if (requestCode == REQUEST_MAJOR) {
            major = (MajorClassifyBean) data.getSerializableExtra("bean");
            setField("major_title", major.getTitle());
        }
    }
}
