/*
 * Stand-in for baoyz PullRefreshLayout, the customised variant the code calls (setGifResId, refresh style 5,
 * a scroll listener); the library is not served here (see stubs/ in the README). A container around one
 * scrolling view: dragging down while that view is at its top pulls it down over an indicator; released
 * far enough, it shows the refreshing state and reports a refresh.
 * Name map (the real names are unknown; chosen here):
 *   PullRefreshLayout.a -> OnRefreshListener:  h_() -> onRefresh()        (bodies reset to page 1 and reload)
 *                                              g_() -> onRefreshFinish()  (bodies empty; called when refreshing ends)
 *   PullRefreshLayout.b -> OnScrollListener:   d() -> onPullStart()       (a pull begins; callers hide the search bar)
 *                                              c() -> onPullEnd()         (the content is back in place; callers show it)
 * Styles: 5 shows the first frame of the setGifResId image as the indicator; any other style a solid
 * dot in the first setColorSchemeColors colour.
 */
package com.baoyz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class PullRefreshLayout extends FrameLayout {

    public static final int STYLE_GIF = 5;

    public interface OnRefreshListener {
        void onRefreshFinish();

        void onRefresh();
    }

    public interface OnScrollListener {
        void onPullEnd();

        void onPullStart();
    }

    private final ImageView indicator;
    private final int indicatorSize;
    private final int touchSlop;
    private int refreshStyle;
    private int gifResId;
    private int[] colors = {Color.GRAY};
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (40 * getResources().getDisplayMetrics().density);
        indicator = new ImageView(context);
        indicator.setVisibility(INVISIBLE);
        addView(indicator, new LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        updateIndicator();
    }

    public void setRefreshStyle(int style) {
        refreshStyle = style;
        updateIndicator();
    }

    public void setGifResId(int resId) {
        gifResId = resId;
        updateIndicator();
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
        }
        updateIndicator();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or ends the refreshing state without reporting a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo(refreshDistance());
        } else {
            moveTo(0);
            if (refreshListener != null) {
                refreshListener.onRefreshFinish();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !target().canScrollVertically(-1)) {
                    startDrag(ev.getY());
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && !target().canScrollVertically(-1)) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    // the content follows the finger at half speed
                    moveTo(Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= refreshDistance()) {
                        refreshing = true;
                        moveTo(refreshDistance());
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        moveTo(0);
                    }
                }
                return true;
        }
        return false;
    }

    private void startDrag(float y) {
        dragging = true;
        downY = y;
    }

    private float refreshDistance() {
        return indicatorSize * 1.5f;
    }

    /** The scrolling child: the first one that is not the indicator. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveTo(float newOffset) {
        View target = target();
        if (target == null) {
            return;
        }
        boolean started = offset == 0 && newOffset > 0;
        boolean ended = offset > 0 && newOffset == 0;
        offset = newOffset;
        target.setTranslationY(offset);
        indicator.setTranslationY(Math.max(0, offset - indicatorSize) / 2);
        indicator.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (scrollListener != null && started) {
            scrollListener.onPullStart();
        }
        if (scrollListener != null && ended) {
            scrollListener.onPullEnd();
        }
    }

    private void updateIndicator() {
        Bitmap frame = null;
        if (refreshStyle == STYLE_GIF && gifResId != 0) {
            try {
                InputStream in = getResources().openRawResource(gifResId);
                frame = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                frame = null;
            }
        }
        if (frame != null) {
            indicator.setImageBitmap(frame);
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(colors[0]);
            indicator.setImageDrawable(dot);
        }
    }
}
