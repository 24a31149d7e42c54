package com.dalvebex.gaodun.view.activity.resume;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.oldselect.CanIntershipStagActivity;
import com.dalvebex.gaodun.view.activity.oldselect.GraduatedSchoolSetActivity;
import com.dalvebex.gaodun.view.activity.oldselect.MajorClassifyActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectInternshipAreaActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J22, J23 and J28: the Chinese resume, its expectations and an education entry with the school and major pickers. */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditTest {

    /** My resumes -> the Chinese resume, once its sections have loaded. */
    private static ResumeEditActivity openResume(String studentId) {
        ResumeFlow.login(studentId);
        MyResumeActivity resumes = ResumeFlow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
        ResumeFlow.click(resumes, R.id.ll_ch_resume);
        ResumeEditActivity resume = ResumeFlow.next(resumes, ResumeEditActivity.class);
        LinearLayout hr = (LinearLayout) resume.findViewById(R.id.ll_hr_layout);
        TestEnv.waitUntil("the resume's sections", () -> hr.getChildCount() > 0);
        return resume;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The city picker, opened from the expectations, with the cities at the given rows ticked or unticked. */
    private static void toggleCities(EditExpectInternshipActivity expect, int... rows) {
        ResumeFlow.click(expect, R.id.rl_expect_intern_area_layout);
        SelectInternshipAreaActivity area = ResumeFlow.next(expect, SelectInternshipAreaActivity.class);
        ListView cities = (ListView) area.findViewById(R.id.lv_nomal_listview);
        TestEnv.waitUntil("the cities", () -> ResumeFlow.rows(cities) == 5);
        for (int row : rows) {
            ResumeFlow.clickRow(cities, row);
        }
        ResumeFlow.click(area, R.id.tv_title_bar_otherbtn);
        ResumeFlow.returnResult(expect, area);
    }

    @Test
    public void expectationsAreSavedAndShownOnTheResume() throws Exception {
        ResumeEditActivity resume = openResume("2002");
        ResumeFlow.click(resume, R.id.fl_edit_intention);
        EditExpectInternshipActivity expect = ResumeFlow.next(resume, EditExpectInternshipActivity.class);

        toggleCities(expect, 2, 4); // Hangzhou, Shenzhen
        assertEquals("Hangzhou\tShenzhen", text(expect, R.id.tv_expect_intern_area_value));
        ResumeFlow.click(expect, R.id.rl_everyweek_canexpectday_layout);
        ResumeFlow.pickOnWheel(2);
        ResumeFlow.click(expect, R.id.rl_expect_daily_wage_layout);
        ResumeFlow.pickOnWheel(3);
        ResumeFlow.click(expect, R.id.rl_expect_internship_position_layout);
        ResumeFlow.pickOnWheel(1);
        ResumeFlow.click(expect, R.id.rl_can_internship_stage_layout);
        CanIntershipStagActivity stage = ResumeFlow.next(expect, CanIntershipStagActivity.class);
        ((TextView) stage.findViewById(R.id.et_stage_start)).setText("2025.07");
        ((TextView) stage.findViewById(R.id.et_stage_end)).setText("2025.09");
        ResumeFlow.click(stage, R.id.tv_title_bar_otherbtn);
        ResumeFlow.returnResult(expect, stage);

        ResumeFlow.click(expect, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved expectations", expect::isFinishing);
        ResumeFlow.returnResult(resume, expect);
        assertEquals("Hangzhou\tShenzhen", text(resume, R.id.tv_expect_intern_area_value));
        assertEquals("3天", text(resume, R.id.tv_everyweek_canexpectday_value));
        assertEquals("200-300 per day", text(resume, R.id.tv_expect_daily_wage_value));
        assertEquals("Product", text(resume, R.id.tv_expect_internship_position_value));
        assertEquals("2025.07-2025.09", text(resume, R.id.tv_can_internship_stage_value));

        JSONObject stored = ResumeFlow.stored("/PostSubscribe/getInfo").getJSONObject("data");
        JSONArray cities = stored.getJSONArray("expect_city");
        assertEquals("330100", cities.getJSONObject(0).getString("region_id"));
        assertEquals("440300", cities.getJSONObject(1).getString("region_id"));
        assertEquals("3", stored.getString("week_available"));
        assertEquals("4", stored.getJSONObject("salary_range").getString("key"));
        assertEquals("2", stored.getJSONObject("expect_category").getString("key"));
        assertEquals("2025-07", stored.getString("period_start"));
        assertEquals("2025-09", stored.getString("period_finish"));
    }

    @Test
    public void expectationsWithoutACityAreRefused() throws Exception {
        ResumeEditActivity resume = openResume("2001");
        ResumeFlow.click(resume, R.id.fl_edit_intention);
        EditExpectInternshipActivity expect = ResumeFlow.next(resume, EditExpectInternshipActivity.class);
        toggleCities(expect, 0, 3); // Beijing and Shanghai, the two chosen, unticked

        ResumeFlow.click(expect, R.id.tv_title_bar_otherbtn);
        TestEnv.settle(300);
        assertEquals("请选择期望实习地", ShadowToast.getTextOfLatestToast());
        assertFalse(expect.isFinishing());
        assertEquals(2, ResumeFlow.stored("/PostSubscribe/getInfo").getJSONObject("data").getJSONArray("expect_city").length());
    }

    @Test
    public void anEducationEntryIsAddedWithAPickedSchoolAndMajor() throws Exception {
        ResumeEditActivity resume = openResume("2004");
        LinearLayout education = (LinearLayout) resume.findViewById(R.id.ll_educational_background_layout);
        education.findViewWithTag("教育").performClick();
        AddEducationBGActivity editor = ResumeFlow.next(resume, AddEducationBGActivity.class);

        ResumeFlow.input(editor, "school_name").performClick();
        GraduatedSchoolSetActivity school = ResumeFlow.next(editor, GraduatedSchoolSetActivity.class);
        ((TextView) school.findViewById(R.id.et_school_editext)).setText("lake");
        ListView schools = (ListView) school.findViewById(R.id.lv_school);
        TestEnv.waitUntil("the schools found", () -> ResumeFlow.rows(schools) == 1);
        ResumeFlow.clickRow(schools, 0);
        ResumeFlow.click(school, R.id.tv_title_bar_otherbtn);
        ResumeFlow.returnResult(editor, school);
        assertEquals("East Lake University", ResumeFlow.input(editor, "school_name").getText().toString());

        ResumeFlow.input(editor, "major_title").performClick();
        MajorClassifyActivity major = ResumeFlow.next(editor, MajorClassifyActivity.class);
        ListView majors = (ListView) major.findViewById(R.id.lv_nomal_listview);
        TestEnv.waitUntil("the majors", () -> ResumeFlow.rows(majors) == 4);
        ResumeFlow.clickRow(majors, 1);
        ResumeFlow.returnResult(editor, major);
        assertEquals("Economics", ResumeFlow.input(editor, "major_title").getText().toString());

        ResumeFlow.input(editor, "degree").performClick();
        ResumeFlow.pickOnWheel(2);
        ResumeFlow.input(editor, "start_time").setText("2024-09");
        ResumeFlow.input(editor, "finish_time").setText("2026-06");
        ResumeFlow.click(editor, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved entry", editor::isFinishing);
        ResumeFlow.returnResult(resume, editor);
        assertEquals("East Lake University", ((TextView) education.getChildAt(0).findViewById(R.id.tv_item_name_value)).getText().toString());

        JSONObject entry = ResumeFlow.stored("/Education/getList").getJSONArray("data").getJSONObject(0);
        assertEquals("East Lake University", entry.getString("school_name"));
        assertEquals("Economics", entry.getString("major_title"));
        assertEquals("3", entry.getJSONObject("degree").getString("key"));
        assertEquals("2024-09", entry.getString("start_time"));
    }

    @Test
    public void editingAnEntryChangesItInPlace() throws Exception {
        ResumeEditActivity resume = openResume("2001");
        LinearLayout internships = (LinearLayout) resume.findViewById(R.id.ll_internship_experience_layout);
        internships.getChildAt(0).findViewById(R.id.fl_edit_item).performClick();
        AddinternshipExperienceActivity editor = ResumeFlow.next(resume, AddinternshipExperienceActivity.class);
        assertEquals("Maple Data", ResumeFlow.input(editor, "organization").getText().toString());
        ResumeFlow.input(editor, "organization").setText("Maple Data Ltd");
        ResumeFlow.click(editor, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved entry", editor::isFinishing);
        ResumeFlow.returnResult(resume, editor);

        assertEquals(2, internships.getChildCount()); // the entry and the add button
        assertEquals("Maple Data Ltd", ((TextView) internships.getChildAt(0).findViewById(R.id.tv_item_name_value)).getText().toString());
        JSONArray stored = ResumeFlow.stored("/Practice/getList").getJSONArray("data");
        assertEquals(1, stored.length());
        assertEquals("Development intern", stored.getJSONObject(0).getString("quarters"));
    }
}
