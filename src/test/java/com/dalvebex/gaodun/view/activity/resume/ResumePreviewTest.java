package com.dalvebex.gaodun.view.activity.resume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J22's preview and J24: the Chinese and English resume previews, and the English one's refresh. */
@RunWith(RobolectricTestRunner.class)
public class ResumePreviewTest {
    private MyResumeActivity resumes;

    @Before
    public void setUp() {
        ResumeFlow.login("2001");
        resumes = ResumeFlow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theChineseResumeIsPreviewedFromItsEditor() {
        ResumeFlow.click(resumes, R.id.ll_ch_resume);
        ResumeEditActivity resume = ResumeFlow.next(resumes, ResumeEditActivity.class);
        ResumeFlow.click(resume, R.id.tv_title_bar_otherbtn);
        MinePreviewResumeActivity preview = ResumeFlow.next(resume, MinePreviewResumeActivity.class);
        TextView name = (TextView) preview.findViewById(R.id.text_name);
        TestEnv.waitUntil("the resume", () -> name.getText().toString().equals("Lin Xiao"));
        LinearLayout education = (LinearLayout) preview.findViewById(R.id.layout_education_group);
        assertEquals("North River University", text(education.getChildAt(0), R.id.text_education_schoolname));
    }

    @Test
    public void theEnglishPreviewReloadsWhenTheResumeEditorCloses() {
        ResumeFlow.click(resumes, R.id.tv_en_resume_operation);
        MineEnglishPreviewResumeActivity english = ResumeFlow.next(resumes, MineEnglishPreviewResumeActivity.class);
        TextView dearHr = (TextView) english.findViewById(R.id.text_dearhr_group);
        TestEnv.waitUntil("the English resume", () -> dearHr.getText().toString().equals("I build apps and like to learn."));
        assertEquals(View.GONE, english.findViewById(R.id.rl_edit_resume).getVisibility());

        ResumeFlow.click(resumes, R.id.ll_ch_resume);
        ResumeEditActivity resume = ResumeFlow.next(resumes, ResumeEditActivity.class);
        LinearLayout hr = (LinearLayout) resume.findViewById(R.id.ll_hr_layout);
        TestEnv.waitUntil("the resume's sections", () -> hr.getChildCount() > 0);
        ResumeFlow.click(resume, R.id.fl_edit_hr);
        AddDearHRActivity editor = ResumeFlow.next(resume, AddDearHRActivity.class);
        ResumeFlow.input(editor, "dear_hr").setText("I ship apps.");
        ResumeFlow.click(editor, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved note", editor::isFinishing);
        ResumeFlow.returnResult(resume, editor);
        assertEquals("I ship apps.", text(hr, R.id.tv_flow_hr_data_time));

        resume.onBackPressed();
        TestEnv.waitUntil("the reloaded English resume", () -> dearHr.getText().toString().equals("I ship apps."));
    }
}
