/*
 * Displays a PDF full screen in a vertically scrolling viewer. The file comes from the "file_url"
 * extra when start is given a path, and otherwise from AppConstants.RESUME_PDF_PATH, the same path
 * the resume screen downloads its attachment to.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.model.config.AppConstants;

import java.io.File;

public class PDFActivity extends BaseMainActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, PDFActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes a local file path under "file_url", which getIntentData turns into the file to show.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("file_url", path);
        context.startActivity(intent);
    }

    private PDFView pdfView;
    private File pdfFile;

    @Override
    protected void getIntentData() {
        String url = getIntent().getStringExtra("file_url");
        if (url != null) {
            pdfFile = new File(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData runs before the file is needed and sets pdfFile only when the extra is
        // present.
        getIntentData();
        setContentView(R.layout.activity_pdf);
        // From API 19, immersive sticky mode hides the status and navigation bars; a swipe shows
        // them only briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hideSystemUi();
        } else {
            // Below API 19, only the window fullscreen flag is used.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // Falls back to the default resume PDF path when no extra was given.
        if (pdfFile == null) {
            pdfFile = new File(AppConstants.RESUME_PDF_PATH);
        }
        pdfView.useBestQuality(true);
        // Opens at the first page with vertical swiping and a scroll handle.
        pdfView.fromFile(pdfFile)
                .defaultPage(0)
                .enableSwipe(true)
                .scrollHandle(new com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle(this, false))
                .swipeHorizontal(false)
                .load();
    }

    @Override
    public void onClick(View v) {

    }

    private void hideSystemUi() {
        // Repeats the API 19 check because these flags exist only from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
