/*
 * Checks the my-resumes screen for student 2001, who is logged in before each test. One test picks
 * the attachment in the resume chooser dialog and expects both the label and the server's stored
 * default resume id to change. The other confirms a download prompt, waits with the main looper's
 * clock running until the operation label turns to preview, and then opens the PDF viewer from
 * that same label.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Dialog;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** My resumes, the default resume. */
@RunWith(RobolectricTestRunner.class)
public class MyResumeTest {

    @Before
    public void setUp() {
        Flow.login("2001");
    }

    @Test
    public void choosingTheAttachmentMakesItTheDefaultResume() throws Exception {
        MyResumeActivity resumes = Flow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
        TextView selected = (TextView) resumes.findViewById(R.id.tv_selected_resume_type);
        // The selected label starts at the Chinese resume before anything is chosen.
        TestEnv.waitUntil("my resumes", () -> selected.getText().toString().equals("Chinese"));

        Flow.click(resumes, R.id.ll_select_resume);
        // The chooser is the dialog the select row just showed, taken as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_attachment_resume).performClick();
        TestEnv.waitUntil("the new default", () -> selected.getText().toString().equals("Attachment resume"));
        // The stored myResume response now names resume 703 as the default.
        assertEquals("703", Flow.stored("/Resume/myResume").getJSONObject("data")
                .getJSONObject("defaultResume").getString("resume_id"));
    }

    @Test
    public void theAttachmentIsDownloadedOnceThenPreviewed() throws Exception {
        Flow.bindDownloadService();
        MyResumeActivity resumes = Flow.fromMineTab(R.id.rl_mine_resume, MyResumeActivity.class);
        TextView operation = (TextView) resumes.findViewById(R.id.tv_attachment_resume_operation);
        // Before any download the operation label shows the download text.
        TestEnv.waitUntil("my resumes", () -> operation.getText().toString().equals("下载"));
        operation.performClick();
        assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming the prompt is what starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_confrim_btn).performClick();
        // FileDownloader hands its messages on with delays: the main looper's clock has to move.
        TestEnv.waitWithClock("the download", () -> operation.getText().toString().equals("Preview"));
        // A second tap on the same label opens the preview instead of downloading again.
        operation.performClick();
        Flow.next(resumes, PDFActivity.class);
    }
}
