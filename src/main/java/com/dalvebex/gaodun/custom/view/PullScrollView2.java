/*
 * A ScrollView that works when dragged downward while scrolled to the top. It shifts a separately
 * supplied header view and its first child, the content, down by damped amounts, then springs both
 * back with animations on release. onInterceptTouchEvent records the touch-down point and the
 * resting bounds of header and content, then claims downward moves from the top and hands them to
 * onTouchEvent, which lays both views out at their dragged positions. On ACTION_UP or
 * ACTION_CANCEL, animateBack restores the resting layout, plays the return animation and notifies
 * OnTurnListener if the header came down far enough. Vertical scroll changes are reported to
 * OnScrollListener.
 */
package com.dalvebex.gaodun.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.dalvebex.gaodun.R;

/**
 * 下拉刷新控件
 *
 */
public class PullScrollView2 extends ScrollView {

    /**
     * 拖曳的比率
     */
    private static final float DRAG_RATIO = 0.5f;

    /**
     * .拖曳越慢的比率
     */
    private static final float SLOW_DRAG_RATIO = 0.2f;
    /**
     * .需要判断到多少距离才触发事件
     */
    private static final int TURN_THRESHOLD = -160;

    /**
     * .设置获取视图宽高的变量
     */
    private Rect headerRect = new Rect();
    /**
     * Resting bounds of the content, captured on every ACTION_DOWN together with headerRect. Each
     * pull step and animateBack offset from these rectangles.
     */
    private Rect contentRect = new Rect();

    private int headerTop;

    private int headerBottom;

    /**
     * Maximum drag distance in pixels, read from the psv_headerHeight attribute. It stays 0 if the
     * view is built without attributes, and getDimension returns -1 if the attribute is missing.
     * In both cases the clamp in onTouchEvent never lets moveOffset exceed 0, so no pull happens.
     */
    private int headerHeight = 0;

    /**
     * 拖曳的点
     */
    private Point touchDownPoint = new Point();

    /**
     * Content top and bottom from the latest pull step; animateBack starts its content animation
     * from contentTop.
     */
    private int contentTop;

    private int contentBottom;

    /**
     * 标志是否在拉动
     */
    boolean pulling = false;

    /**
     * .标志是否已经发生了移动
     */
    boolean MOVED = false;

    /**
     * Set true only on ACTION_DOWN when scrollY is 0 and cleared on ACTION_UP or ACTION_CANCEL, so a pull can start
     * only from the top.
     */
    boolean atTop = false;

    /**
     * 滑动到头部距离
     */
    private float pullOffset;

    /**
     * .刷新模式,0则为空,1则为通用,2则为添加线性和缩放动画
     */
    private int pullMode = MODE_TRANSLATION;
    /**
     * pullMode values as read from psv_pullMode. With any other value, both switches skip the
     * header, so it is neither moved nor animated while the content still follows the drag.
     */
    private static final int MODE_NULL = 0;
    private static final int MODE_TRANSLATION = 1;
    private static final int MODE_SCALE = 2;

    public PullScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PullScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void initAttributes(Context context, AttributeSet attrs) {

        setOverScrollMode(OVER_SCROLL_NEVER);// 关闭回弹效果
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.PullScrollView2);
            if (array != null) {
                // 头部高度
                headerHeight = (int) array.getDimension(R.styleable.PullScrollView2_psv_headerHeight, -1);
                // 刷新模式
                pullMode = array.getInt(R.styleable.PullScrollView2_psv_pullMode, MODE_TRANSLATION);
                array.recycle();
            }
        }
    }

    /**
     * .头部视图
     */
    private View headerView;

    /**
     * Must be called before the first touch, because onInterceptTouchEvent reads the header's
     * bounds on every ACTION_DOWN.
     */
    public void setmHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private View contentView;

    @Override
    protected void onFinishInflate() {
        // Only the first child becomes contentView. Like the header, it must exist before the
        // first touch, since its bounds are read on ACTION_DOWN.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean consumed = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    animateBack();
                    pulling = false;
                    consumed = false;
                }
                MOVED = false;
                // Clearing atTop means the next pull needs a fresh ACTION_DOWN at scroll position
                // 0.
                atTop = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // Distance moved down since ACTION_DOWN, clamped to 0..headerHeight. An upward
                // move counts as 0 and cannot start a pull.
                int moveOffset = (int) ev.getY() - touchDownPoint.y;

                if (moveOffset < 0) {
                    moveOffset = 0;
                } else if (moveOffset > headerHeight) {
                    moveOffset = headerHeight;
                }

                /******************* 关键 ****************************************/
                if (moveOffset > 0 && moveOffset >= getScrollY() && atTop) {

                    switch (pullMode) {
                        case MODE_NULL:
                            pullOffset = moveOffset * DRAG_RATIO * DRAG_RATIO;
                            break;
                        case MODE_TRANSLATION:
                            pullOffset = moveOffset * DRAG_RATIO * DRAG_RATIO;
                            break;
                        case MODE_SCALE:
                            pullOffset = moveOffset * DRAG_RATIO * SLOW_DRAG_RATIO;
                            break;
                    }

                    headerTop = (int) (headerRect.top + pullOffset);
                    headerBottom = (int) (headerRect.bottom + pullOffset);
                    // Kept for the threshold check in animateBack, which runs after the last
                    // step's values have been set.
                    lastHeaderTop = headerTop;

                    contentTop = (int) (contentRect.top + moveOffset * DRAG_RATIO);
                    contentBottom = (int) (contentRect.bottom + moveOffset * DRAG_RATIO);

                    // Once the content has moved past the header's bottom, this step lays nothing
                    // out and does not set pulling, so both views stay where the previous step put
                    // them.
                    if (contentTop > headerBottom) {
                        break;
                    }

                    switch (pullMode) {
                        case MODE_NULL:
                            break;
                        case MODE_TRANSLATION:
                            headerView.layout(headerRect.left, headerTop,
                                    headerRect.right, headerBottom);
                            break;
                        case MODE_SCALE:
                            headerView.layout(headerRect.left, headerTop,
                                    headerRect.right, headerBottom);
                            // This layout grows the header by pullOffset on each side around its
                            // resting bounds. For example, pullOffset 10 on a 400x200 header gives
                            // 420x220.
                            headerView.layout((int) (headerRect.left - pullOffset),
                                    (int) (headerRect.top - pullOffset),
                                    (int) (headerRect.right + pullOffset),
                                    (int) (headerRect.bottom + pullOffset));
                            break;
                    }

                    contentView.layout(contentRect.left, contentTop,
                            contentRect.right, contentBottom);

                    // pulling makes the next ACTION_UP or ACTION_CANCEL run animateBack, and MOVED
                    // keeps the remaining events of the gesture consumed.
                    pulling = true;
                    consumed = true;
                    MOVED = true;
                }
                break;
        }

        // MOVED stays true until ACTION_UP or ACTION_CANCEL, so every event of a pull is consumed here and
        // ScrollView does not scroll underneath.
        consumed = MOVED || super.onTouchEvent(ev);
        return consumed;
    }

    // .存储上次的位置
    private int lastHeaderTop;

    // .松手后的回弹动画
    private void animateBack() {

        // Both views are laid out back at their resting bounds first. The animations then start
        // from the pulled offsets and run to zero, so the views appear to slide back instead of
        // jumping.
        headerView.layout(headerRect.left, headerRect.top, headerRect.right,
                headerRect.bottom);

        TranslateAnimation trans = new TranslateAnimation(0, 0, headerTop
                - headerRect.top, 0);
        trans.setDuration(200);
        // Scale that matches the header enlarged in MODE_SCALE. For example, pullOffset 10 on a
        // 400-pixel-wide header gives (20+400)/400 = 1.05, animated back to 1 around the center.
        float scaleX = (pullOffset * 2 + headerRect.right - headerRect.left)
                / (headerRect.right - headerRect.left);
        float scaleY = (pullOffset * 2 + headerRect.bottom - headerRect.top)
                / (headerRect.bottom - headerRect.top);
        ScaleAnimation scale = new ScaleAnimation(scaleX, 1, scaleY, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scale.setDuration(200);

        switch (pullMode) {
            case MODE_NULL:
                break;
            case MODE_TRANSLATION:
                headerView.startAnimation(trans);
                break;
            case MODE_SCALE:
                headerView.startAnimation(scale);
                break;
        }

        contentView.layout(contentRect.left, contentRect.top,
                contentRect.right, contentRect.bottom);

        TranslateAnimation contentTrans = new TranslateAnimation(0, 0,
                contentTop - contentRect.top, 0);
        contentTrans.setDuration(200);
        contentView.startAnimation(contentTrans);

        // .头部位置超过阈值时回调
        if (lastHeaderTop > TURN_THRESHOLD) {
            if (turnListener != null) {
                turnListener.onTurn();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        // ACTION_DOWN always reaches super below, so ScrollView still sees the start of every
        // gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPoint
                    .set((int) ev.getX(), (int) ev.getY());
            headerRect.set(headerView.getLeft(), headerView.getTop(), headerView.getRight(),
                    headerView.getBottom());
            contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
            pulling = false;

            if (getScrollY() == 0) {
                atTop = true;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            /********************* 关键 ****************************************************/
            int moveOffset = (int) ev.getY() - touchDownPoint.y;

            if (moveOffset >= 0 && moveOffset <= headerHeight) {
                // do nothing
            } else if (moveOffset < 0) {
                moveOffset = 0;
            } else {
                moveOffset = headerHeight;
            }

            // Unlike onTouchEvent, this checks the live scroll position rather than atTop.
            // Returning true makes this view take over the gesture, and the direct onTouchEvent
            // call applies this first move so the pull does not lose it.
            if (moveOffset > 0 && moveOffset >= getScrollY() && getScrollY() == 0) {
                consumed = true;
                this.onTouchEvent(ev);
                return consumed;
            }
        }
        consumed = super.onInterceptTouchEvent(ev);

        return consumed;
    }

    /**
     * .监控事件
     */
    private OnTurnListener turnListener;

    public interface OnTurnListener {
        void onTurn();
    }

    /**
     * .设置回弹触发监听器
     */
    public void setOnTurnListener(OnTurnListener listener) {
        this.turnListener = listener;
    }

    public OnScrollListener scrollListener;

    /**
     * .监听滑动事件，追踪当前滑动的位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new vertical position t is passed to the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        // 回调
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * .监听器
     */
    public interface OnScrollListener {
        /**
         * 监听的滑动到数据
         *
         * @param scrollTabSpace 纵向滚动位置
         */
        void onScrolled(int scrollTabSpace);
    }

    /**
     * 设置滑动监听器
     *
     * @param listener 滑动监听器
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

}
