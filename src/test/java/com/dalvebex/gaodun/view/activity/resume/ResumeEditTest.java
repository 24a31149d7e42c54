/*
 * Edits a student's Chinese resume through its sub-editors and checks both the screen and what the
 * test server stored. openResume logs in, goes from the mine tab into the Chinese resume, and
 * waits for its HR section. pickOnWheel sets and submits the wheel in the last dialog.
 * toggleCities clicks city rows in the area picker and returns its result. Each editor is saved
 * with its title-bar button, the test waits until it is finishing, and Flow.returnResult passes
 * its result back. The tests cover saved expectations, a save refused without a city, a new
 * education entry and an edit in place.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.oldselect.CanIntershipStagActivity;
import com.dalvebex.gaodun.view.activity.oldselect.GraduatedSchoolSetActivity;
import com.dalvebex.gaodun.view.activity.oldselect.MajorClassifyActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectInternshipAreaActivity;
import com.example.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvebex.gaodun.testing.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Chinese resume, its expectations and an education entry with the school and major pickers. */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditTest {

    /** My resumes -> the Chinese resume, once its sections have loaded. */
    private static ResumeEditActivity openResume(String studentId) {
        Flow.login(studentId);
        MyResumeActivity resumes = Flow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
        Flow.click(resumes, R.id.ll_ch_resume);
        ResumeEditActivity resume = Flow.next(resumes, ResumeEditActivity.class);
        LinearLayout hr = (LinearLayout) resume.findViewById(R.id.ll_hr_layout);
        // An empty HR layout means the resume has not loaded yet, and the later steps click into
        // sections that need it.
        TestEnv.waitUntil("the resume's sections", () -> hr.getChildCount() > 0);
        return resume;
    }

    /** Turns the wheel of the dialog shown last to the row and confirms it. */
    private static void pickOnWheel(int row) {
        // Reads the latest dialog, so it must run right after the tap that opened the wheel.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelview)).setCurrentItem(row);
        dialog.findViewById(R.id.submit).performClick();
    }

    /** The city picker, opened from the expectations, with the cities at the given rows ticked or unticked. */
    private static void toggleCities(EditExpectInternshipActivity expect, int... rows) {
        Flow.click(expect, R.id.rl_expect_intern_area_layout);
        SelectInternshipAreaActivity area = Flow.next(expect, SelectInternshipAreaActivity.class);
        ListView cities = (ListView) area.findViewById(R.id.lv_nomal_listview);
        // The picker lists five cities. A click ticks an unticked row and unticks a ticked one, so
        // the outcome depends on the student's stored choice.
        TestEnv.waitUntil("the cities", () -> Flow.rows(cities) == 5);
        for (int row : rows) {
            Flow.clickRow(cities, row);
        }
        // The title-bar button confirms the picks, and returnResult carries them to the
        // expectations page.
        Flow.click(area, R.id.tv_title_bar_otherbtn);
        Flow.returnResult(expect, area);
    }

    @Test
    public void expectationsAreSavedAndShownOnTheResume() throws Exception {
        ResumeEditActivity resume = openResume("2002");
        Flow.click(resume, R.id.fl_edit_intention);
        EditExpectInternshipActivity expect = Flow.next(resume, EditExpectInternshipActivity.class);

        toggleCities(expect, 2, 4); // Hangzhou, Shenzhen
        // Chosen cities are joined with a tab character on the label.
        assertEquals("Hangzhou\tShenzhen", text(expect, R.id.tv_expect_intern_area_value));
        Flow.click(expect, R.id.rl_everyweek_canexpectday_layout);
        // Each stored key is one above its wheel row. Row 2 on the days wheel is stored as
        // week_available 3, row 3 on the wage wheel as salary key 4, and row 1 on the category
        // wheel as key 2.
        pickOnWheel(2);
        Flow.click(expect, R.id.rl_expect_daily_wage_layout);
        pickOnWheel(3);
        Flow.click(expect, R.id.rl_expect_internship_position_layout);
        pickOnWheel(1);
        Flow.click(expect, R.id.rl_can_internship_stage_layout);
        CanIntershipStagActivity stage = Flow.next(expect, CanIntershipStagActivity.class);
        ((TextView) stage.findViewById(R.id.et_stage_start)).setText("2025.07");
        ((TextView) stage.findViewById(R.id.et_stage_end)).setText("2025.09");
        // The period typed into the stage editor is confirmed and returned to the expectations
        // page.
        Flow.click(stage, R.id.tv_title_bar_otherbtn);
        Flow.returnResult(expect, stage);

        Flow.click(expect, R.id.tv_title_bar_otherbtn);
        // Only once the page is finishing after the save is its result passed to the resume, whose
        // labels then mirror the choices.
        TestEnv.waitUntil("the saved expectations", expect::isFinishing);
        Flow.returnResult(resume, expect);
        assertEquals("Hangzhou\tShenzhen", text(resume, R.id.tv_expect_intern_area_value));
        assertEquals("3天", text(resume, R.id.tv_everyweek_canexpectday_value));
        assertEquals("200-300 per day", text(resume, R.id.tv_expect_daily_wage_value));
        assertEquals("Product", text(resume, R.id.tv_expect_internship_position_value));
        assertEquals("2025.07-2025.09", text(resume, R.id.tv_can_internship_stage_value));

        JSONObject stored = Flow.stored("/PostSubscribe/getInfo").getJSONObject("data");
        JSONArray cities = stored.getJSONArray("expect_city");
        // Region ids are stored in the same order as on the label.
        assertEquals("330100", cities.getJSONObject(0).getString("region_id"));
        assertEquals("440300", cities.getJSONObject(1).getString("region_id"));
        assertEquals("3", stored.getString("week_available"));
        assertEquals("4", stored.getJSONObject("salary_range").getString("key"));
        assertEquals("2", stored.getJSONObject("expect_category").getString("key"));
        // The dotted periods typed in the stage editor are stored with dashes instead.
        assertEquals("2025-07", stored.getString("period_start"));
        assertEquals("2025-09", stored.getString("period_finish"));
    }

    @Test
    public void expectationsWithoutACityAreRefused() throws Exception {
        ResumeEditActivity resume = openResume("2001");
        Flow.click(resume, R.id.fl_edit_intention);
        EditExpectInternshipActivity expect = Flow.next(resume, EditExpectInternshipActivity.class);
        toggleCities(expect, 0, 3); // Beijing and Shanghai, the two chosen, unticked

        // With no city left, saving is refused with a toast. The page stays open, and the stored
        // expectations still hold the two original cities.
        Flow.click(expect, R.id.tv_title_bar_otherbtn);
        // Gives the toast time to appear before it is read.
        TestEnv.settle(300);
        assertEquals("请选择期望实习地", ShadowToast.getTextOfLatestToast());
        assertFalse(expect.isFinishing());
        assertEquals(2, Flow.stored("/PostSubscribe/getInfo").getJSONObject("data").getJSONArray("expect_city").length());
    }

    @Test
    public void anEducationEntryIsAddedWithAPickedSchoolAndMajor() throws Exception {
        ResumeEditActivity resume = openResume("2004");
        LinearLayout education = (LinearLayout) resume.findViewById(R.id.ll_educational_background_layout);
        // The education section's add button is found by its view tag, not by an id.
        education.findViewWithTag("教育").performClick();
        AddEducationBGActivity editor = Flow.next(resume, AddEducationBGActivity.class);

        // Flow.input finds a field by its key; tapping the school field opens the school search.
        Flow.input(editor, "school_name").performClick();
        GraduatedSchoolSetActivity school = Flow.next(editor, GraduatedSchoolSetActivity.class);
        ((TextView) school.findViewById(R.id.et_school_editext)).setText("lake");
        ListView schools = (ListView) school.findViewById(R.id.lv_school);
        TestEnv.waitUntil("the schools found", () -> Flow.rows(schools) == 1);
        Flow.clickRow(schools, 0);
        Flow.click(school, R.id.tv_title_bar_otherbtn);
        Flow.returnResult(editor, school);
        assertEquals("East Lake University", Flow.input(editor, "school_name").getText().toString());

        Flow.input(editor, "major_title").performClick();
        MajorClassifyActivity major = Flow.next(editor, MajorClassifyActivity.class);
        ListView majors = (ListView) major.findViewById(R.id.lv_nomal_listview);
        TestEnv.waitUntil("the majors", () -> Flow.rows(majors) == 4);
        // Row 1 of the four majors is the one shown and stored afterwards.
        Flow.clickRow(majors, 1);
        Flow.returnResult(editor, major);
        assertEquals("Economics", Flow.input(editor, "major_title").getText().toString());

        Flow.input(editor, "degree").performClick();
        // Degree row 2 is stored as key 3, again one above its row.
        pickOnWheel(2);
        Flow.input(editor, "start_time").setText("2024-09");
        Flow.input(editor, "finish_time").setText("2026-06");
        Flow.click(editor, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved entry", editor::isFinishing);
        Flow.returnResult(resume, editor);
        // The new entry is the education section's first child.
        assertEquals("East Lake University", ((TextView) education.getChildAt(0).findViewById(R.id.tv_item_name_value)).getText().toString());

        // The stored list's first entry carries every saved field.
        JSONObject entry = Flow.stored("/Education/getList").getJSONArray("data").getJSONObject(0);
        assertEquals("East Lake University", entry.getString("school_name"));
        assertEquals("Economics", entry.getString("major_title"));
        assertEquals("3", entry.getJSONObject("degree").getString("key"));
        assertEquals("2024-09", entry.getString("start_time"));
    }

    @Test
    public void editingAnEntryChangesItInPlace() throws Exception {
        ResumeEditActivity resume = openResume("2001");
        LinearLayout internships = (LinearLayout) resume.findViewById(R.id.ll_internship_experience_layout);
        // Each internship child has its own edit button, and child 0 is the existing entry.
        internships.getChildAt(0).findViewById(R.id.fl_edit_item).performClick();
        AddinternshipExperienceActivity editor = Flow.next(resume, AddinternshipExperienceActivity.class);
        // The editor opens already filled with the stored entry.
        assertEquals("Maple Data", Flow.input(editor, "organization").getText().toString());
        Flow.input(editor, "organization").setText("Maple Data Ltd");
        Flow.click(editor, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved entry", editor::isFinishing);
        Flow.returnResult(resume, editor);

        assertEquals(2, internships.getChildCount()); // the entry and the add button
        assertEquals("Maple Data Ltd", ((TextView) internships.getChildAt(0).findViewById(R.id.tv_item_name_value)).getText().toString());
        JSONArray stored = Flow.stored("/Practice/getList").getJSONArray("data");
        // A single stored entry means the edit replaced the entry instead of adding one, and the
        // untouched quarters field kept its value.
        assertEquals(1, stored.length());
        assertEquals("Development intern", stored.getJSONObject(0).getString("quarters"));
    }
}
