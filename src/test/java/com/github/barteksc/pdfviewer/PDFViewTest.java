package com.github.barteksc.pdfviewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PdfRenderer has no native PDF library under Robolectric (its constructor fails for any file), so the
 * pages of a real file can't be counted here; what runs is the viewer's path for a file it can't open,
 * which PDFActivity takes when the resume was never downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFViewTest {

    @Test
    public void missingFileShowsNoPagesWithoutFailing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFView pdfView = new PDFView(activity);
        activity.setContentView(pdfView);
        DefaultScrollHandle handle = new DefaultScrollHandle(activity, false);

        pdfView.useBestQuality(true);
        pdfView.fromFile(new File(activity.getFilesDir(), "absent.pdf"))
                .defaultPage(0)
                .enableSwipe(true)
                .scrollHandle(handle)
                .swipeHorizontal(false)
                .load();

        assertEquals(0, pdfView.getPageCount());
        assertEquals("0 / 0", handle.getText().toString());
    }
}
