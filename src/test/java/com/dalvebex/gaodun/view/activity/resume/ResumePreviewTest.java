/*
 * Tests the resume previews for student 2001, whose my-resumes screen is opened before each test
 * and kept in a field. The Chinese preview is reached from the resume editor's title bar and
 * checked for the name and first school. The English preview is opened from my resumes and stays
 * open while the HR note is changed through the Chinese resume editor. Going back from that editor
 * must make the English preview reload with the new note.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.text;
import static org.junit.Assert.assertEquals;

/** The Chinese and English resume previews, and the English one's refresh. */
@RunWith(RobolectricTestRunner.class)
public class ResumePreviewTest {
    /**
     * Set again by setUp before each test, so every test starts from a fresh my-resumes screen.
     */
    private MyResumeActivity resumes;

    @Before
    public void setUp() {
        Flow.login("2001");
        resumes = Flow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
    }

    @Test
    public void theChineseResumeIsPreviewedFromItsEditor() {
        Flow.click(resumes, R.id.ll_ch_resume);
        ResumeEditActivity resume = Flow.next(resumes, ResumeEditActivity.class);
        // In the resume editor the title bar's other button opens the preview.
        Flow.click(resume, R.id.tv_title_bar_otherbtn);
        MinePreviewResumeActivity preview = Flow.next(resume, MinePreviewResumeActivity.class);
        TextView name = (TextView) preview.findViewById(R.id.text_name);
        // The name appears once the resume has loaded, and only then is the first education row's
        // school read.
        TestEnv.waitUntil("the resume", () -> name.getText().toString().equals("Lin Xiao"));
        LinearLayout education = (LinearLayout) preview.findViewById(R.id.layout_education_group);
        assertEquals("North River University", text(education.getChildAt(0), R.id.text_education_schoolname));
    }

    @Test
    public void theEnglishPreviewReloadsWhenTheResumeEditorCloses() {
        Flow.click(resumes, R.id.tv_en_resume_operation);
        MineEnglishPreviewResumeActivity english = Flow.next(resumes, MineEnglishPreviewResumeActivity.class);
        TextView dearHr = (TextView) english.findViewById(R.id.text_dearhr_group);
        TestEnv.waitUntil("the English resume", () -> dearHr.getText().toString().equals("I build apps and like to learn."));
        // The English preview's edit button is hidden.
        assertEquals(View.GONE, english.findViewById(R.id.rl_edit_resume).getVisibility());

        // Opened from my resumes while the English preview is still alive behind it.
        Flow.click(resumes, R.id.ll_ch_resume);
        ResumeEditActivity resume = Flow.next(resumes, ResumeEditActivity.class);
        LinearLayout hr = (LinearLayout) resume.findViewById(R.id.ll_hr_layout);
        TestEnv.waitUntil("the resume's sections", () -> hr.getChildCount() > 0);
        Flow.click(resume, R.id.fl_edit_hr);
        AddDearHRActivity editor = Flow.next(resume, AddDearHRActivity.class);
        Flow.input(editor, "dear_hr").setText("I ship apps.");
        Flow.click(editor, R.id.tv_title_bar_otherbtn);
        TestEnv.waitUntil("the saved note", editor::isFinishing);
        Flow.returnResult(resume, editor);
        // The HR section shows the saved note as soon as the editor's result comes back.
        assertEquals("I ship apps.", text(hr, R.id.tv_flow_hr_data_time));

        // Leaving the resume editor is the step after which the English preview must show the new
        // note.
        resume.onBackPressed();
        TestEnv.waitUntil("the reloaded English resume", () -> dearHr.getText().toString().equals("I ship apps."));
    }
}
