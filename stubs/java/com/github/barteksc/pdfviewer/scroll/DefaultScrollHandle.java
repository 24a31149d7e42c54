/*
 * Stand-in for AndroidPdfViewer's scroll.DefaultScrollHandle (library not served here; see stubs/ in the
 * README): a label at the PDFView's edge (right, or left when inverted) showing "page / pages".
 * Name map (from the first commit's obfuscated calls): com.github.barteksc.pdfviewer.c.a -> scroll.DefaultScrollHandle.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    private final boolean inverted;

    public DefaultScrollHandle(Context context, boolean inverted) {
        super(context);
        this.inverted = inverted;
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setPadding(12, 6, 12, 6);
    }

    /** Puts the label on the viewer (a FrameLayout). */
    public void setupLayout(FrameLayout pdfView) {
        pdfView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | (inverted ? Gravity.START : Gravity.END)));
    }

    public void setPageNum(int page, int pageCount) {
        setText(page + " / " + pageCount);
    }
}
