package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-down-to-refresh container: a LoadingLayout header hidden above the refreshable view. When
 * the refreshable view is at its top, dragging down reveals the header; released past the
 * header's height it turns to refreshing and calls OnRefreshListener.onRefresh() until
 * onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Mode handed to the header: pulled down from the top (LoadingHeaderLayout's mode 2 is up). */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;

    static final int PULL_TO_REFRESH = 0x0;
    static final int RELEASE_TO_REFRESH = 0x1;
    static final int REFRESHING = 0x2;

    /** The header moves half as far as the finger. */
    static final float FRICTION = 2.0f;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private T refreshableView;
    private LoadingLayout headerLayout;
    private int headerHeight;
    private int state = PULL_TO_REFRESH;
    private boolean pullToRefreshEnabled = true;
    private boolean disableScrollingWhileRefreshing = true;
    private OnRefreshListener onRefreshListener;

    private int touchSlop;
    private float initialMotionY, lastMotionX, lastMotionY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new LoadingHeaderLayout(context, MODE_PULL_DOWN_TO_REFRESH, "松开刷新", "下拉刷新", "正在刷新...");
        headerLayout.onReset();
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        // The header sits above the top edge until a pull scrolls it in.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());

        refreshableView = (T) createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /** Hides the header and returns to the idle state; the next pull can refresh again. */
    public final void onRefreshComplete() {
        if (state != PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    private void resetHeader() {
        state = PULL_TO_REFRESH;
        beingDragged = false;
        headerLayout.onReset();
        scrollTo(0, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        if (state == REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startMotion(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            default:
                beingDragged = false;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        if (state == REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return startMotion(event);
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || checkDragStart(event)) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
                        beingDragged = false;
                        state = REFRESHING;
                        headerLayout.onRefreshing();
                        scrollTo(0, -headerHeight);
                        onRefreshListener.onRefresh();
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean startMotion(MotionEvent event) {
        beingDragged = false;
        if (!isReadyForPull()) {
            return false;
        }
        initialMotionY = lastMotionY = event.getY();
        lastMotionX = event.getX();
        return true;
    }

    /** A drag starts with a downward move past the touch slop, steeper than it is wide. */
    private boolean checkDragStart(MotionEvent event) {
        if (!beingDragged && state != REFRESHING && isReadyForPull()) {
            float dy = event.getY() - lastMotionY;
            if (dy > touchSlop && dy > Math.abs(event.getX() - lastMotionX)) {
                lastMotionY = event.getY();
                beingDragged = true;
            }
        }
        return beingDragged;
    }

    /** Moves the header with the finger and flips between pull and release at its height. */
    private void pullEvent() {
        int scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        scrollTo(0, scroll);
        if (state == PULL_TO_REFRESH && -scroll > headerHeight) {
            state = RELEASE_TO_REFRESH;
            headerLayout.onRelease();
        } else if (state == RELEASE_TO_REFRESH && -scroll <= headerHeight) {
            state = PULL_TO_REFRESH;
            headerLayout.onPull();
        }
    }
}
