/*
 * Stand-in for AndroidPdfViewer's PDFView (library not served here; see stubs/ in the README): shows a PDF
 * file's pages one under the other (or side by side) in a scrolling view; android.graphics.pdf.PdfRenderer
 * renders each page to a bitmap the width of the view. A file that can't be opened shows no pages.
 * Name map (chosen where the boolean options can't be told apart):
 *   pdfView.c(boolean) -> useBestQuality (false renders at half resolution)
 *   pdfView.a(File) -> fromFile, returning Configurator:
 *     a(int) -> defaultPage, a(boolean) -> enableSwipe, c(boolean) -> swipeHorizontal,
 *     a(DefaultScrollHandle) -> scrollHandle (com.github.barteksc.pdfviewer.c.a -> scroll.DefaultScrollHandle),
 *     a() -> load
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF as a column, or with swipeHorizontal a row, of page bitmaps inside a scroll view.
 * fromFile returns a Configurator whose setters collect options, and its load call rebuilds all
 * child views. getCurrentPage picks the last page whose top or left edge is at or before the
 * middle of the view, and each scroll updates the scroll handle's label from it.
 */
public class PDFView extends FrameLayout {

    private boolean bestQuality;
    private int pageCount;
    private LinearLayout pages;
    private FrameLayout scroller;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Here false renders pages at half the view width and then scales them up, whereas the library
     * keeps full size and renders with RGB_565 instead of ARGB_8888.
     */
    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 0-based index of the page at the middle of the view. */
    public int getCurrentPage() {
        if (pages == null) {
            return 0;
        }
        boolean horizontal = pages.getOrientation() == LinearLayout.HORIZONTAL;
        int middle = horizontal ? scroller.getScrollX() + getWidth() / 2 : scroller.getScrollY() + getHeight() / 2;
        for (int i = pages.getChildCount() - 1; i > 0; i--) {
            View page = pages.getChildAt(i);
            if ((horizontal ? page.getLeft() : page.getTop()) <= middle) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Renders every page at once on the calling thread and offers no zoom, whereas the library
     * decodes the document in a background task and renders parts of pages as they come into view.
     */
    private void load(Configurator config) {
        removeAllViews();
        pageCount = 0;
        boolean horizontal = config.swipeHorizontal;
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        pages = new LinearLayout(getContext());
        pages.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(pages);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!config.enableSwipe) {
            scroller.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                float scale = (bestQuality ? 1f : 0.5f) * width / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                        Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                LinearLayout.LayoutParams lp = horizontal
                        ? new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, horizontal ? 8 : 0, horizontal ? 0 : 8);
                pages.addView(view, lp);
            }
            renderer.close();
            fd.close();
        } catch (IOException | RuntimeException e) {
            // a missing or unreadable file; under Robolectric PdfRenderer fails on every file (no native PDF library)
            Log.e("PDFView", "cannot show " + config.file, e);
        }
        scrollHandle = config.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
            scrollHandle.setPageNum(Math.min(1, pageCount), pageCount);
            scroller.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    scrollHandle.setPageNum(getCurrentPage() + 1, pageCount);
                }
            });
        }
        final int defaultPage = config.defaultPage;
        if (defaultPage > 0 && defaultPage < pageCount) {
            post(new Runnable() {
                @Override
                public void run() {
                    View page = pages.getChildAt(defaultPage);
                    scroller.scrollTo(page.getLeft(), page.getTop());
                }
            });
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private DefaultScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
