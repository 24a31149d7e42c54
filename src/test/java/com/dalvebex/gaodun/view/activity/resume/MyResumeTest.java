package com.dalvebex.gaodun.view.activity.resume;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J21: my resumes, the default resume. */
@RunWith(RobolectricTestRunner.class)
public class MyResumeTest {

    @Before
    public void setUp() {
        ResumeFlow.login("2001");
    }

    @Test
    public void choosingTheAttachmentMakesItTheDefaultResume() throws Exception {
        MyResumeActivity resumes = ResumeFlow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
        TextView selected = (TextView) resumes.findViewById(R.id.tv_selected_resume_type);
        TestEnv.waitUntil("my resumes", () -> selected.getText().toString().equals("Chinese"));

        ResumeFlow.click(resumes, R.id.ll_select_resume);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_attachment_resume).performClick();
        TestEnv.waitUntil("the new default", () -> selected.getText().toString().equals("Attachment resume"));
        assertEquals("703", ResumeFlow.stored("/Resume/myResume").getJSONObject("data")
                .getJSONObject("defaultResume").getString("resume_id"));
    }

    @Test
    public void theAttachmentIsDownloadedOnceThenPreviewed() {
        ResumeFlow.bindDownloadService();
        MyResumeActivity resumes = ResumeFlow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
        TextView operation = (TextView) resumes.findViewById(R.id.tv_attachment_resume_operation);
        TestEnv.waitUntil("my resumes", () -> operation.getText().toString().equals("下载"));
        operation.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_confrim_btn).performClick();
        // FileDownloader hands its messages on with delays: the main looper's clock has to move.
        TestEnv.waitUntil("the download", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return operation.getText().toString().equals("Preview");
        });
        operation.performClick();
        ResumeFlow.next(resumes, PDFActivity.class);
    }
}
