/*
 * Reveals a delete button behind a list item by scrolling the touched item view horizontally. A
 * touch down picks the item under the finger and caches its view, adapter position and iv_delete
 * button. Moves drag the item's scrollX between 0 and the button width. On release, a Scroller
 * animates the item fully open or closed, driven frame by frame from computeScroll. swipeState
 * tracks the cycle: SWIPE_RIGHT or SWIPE_LEFT while a release animation runs, then SWIPE_NONE or
 * SWIPE_LEFT_SETTLING (open) once computeScroll sees it finish.
 */
package com.dalvebex.gaodun.custom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

public class ItemDeleteRecyclerView extends RecyclerView {
    /**
     * The item whose scrollX is being moved; it is shared by onTouchEvent, computeScroll and
     * onDeleteClick, and replaced only on a down while swipeState is SWIPE_NONE.
     */
    private View itemView;
    private int position;

    private VelocityTracker velocityTracker;
    private Scroller scroller;

    private int lastX;
    private int lastY;

    private static final int SWIPE_NONE = 0;
    private static final int SWIPE_RIGHT = 1;
    private static final int SWIPE_LEFT = 2;
    private static final int SWIPE_LEFT_SETTLING = 3;

    private boolean horizontalSwipe;
    /**
     * True from a release until computeScroll sees the Scroller finish, so the state is promoted
     * once per release.
     */
    private boolean settling;
    private boolean dragging;
    private int swipeState;
    private Context context;
    private int deleteWidth;

    private DeleteListener deleteListener;
    private ImageView deleteButton;

    public ItemDeleteRecyclerView(Context context) {
        this(context, null);
    }

    public ItemDeleteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDeleteRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        scroller = new Scroller(this.context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean hasConsumed = false;
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果当前循环并未结束，则忽略其他手指
                if (swipeState == SWIPE_NONE) {
                    View view = findChildViewUnder(x, y);
                    if (view != null) {
                        //获取adapter的ViewHolder对象
                        RecyclerViewHolder viewHolder = (RecyclerViewHolder) getChildViewHolder(view);
                        // The adapter must use RecyclerViewHolder, and each item layout must hold
                        // an ImageView with id iv_delete; its laid-out width becomes the reveal
                        // distance.
                        itemView = viewHolder.itemView;
                        position = viewHolder.getAdapterPosition();
                        deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
                        deleteWidth = deleteButton.getWidth();
                        // onDeleteClick reads the position field, so a press on the button reports
                        // whichever item was last picked.
                        deleteButton.setOnClickListener(this::onDeleteClick);
                    } else {
                        // Returning false on a down outside any item means this view does not
                        // receive the rest of that gesture.
                        return false;
                    }
                } else if (swipeState == SWIPE_LEFT_SETTLING) {
                    //已展开时按下，收回删除按钮
                    scroller.startScroll(itemView.getScrollX(), 0, -deleteWidth, 0, 200);
                    // Any down while an item is open animates it closed from its current scrollX
                    // by -deleteWidth and returns false, so the rest of that gesture is not
                    // handled here.
                    invalidate();
                    swipeState = SWIPE_NONE;
                    return false;
                }
                // A down while a release animation is still running falls through here and keeps
                // the previously picked item.
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which raises scrollX and reveals the
                // button; lastX holds the previous event's x, so the first move is measured from
                // the down point.
                int dx = lastX - x;
                int dy = lastY - y;
                int diffX = itemView.getScrollX();
                if (Math.abs(dx) > Math.abs(dy)) {
                    horizontalSwipe = true;
                    //右滑临界点
                    if (diffX + dx <= 0) {
                        // Clamped to 0..deleteWidth: with deleteWidth 180, scrollX 160 and dx 30,
                        // the sum 190 snaps to 180. Both clamped branches return before lastX,
                        // lastY and super.onTouchEvent are updated, so the list does not see this
                        // move.
                        itemView.scrollTo(0, 0);
                        return true;
                    } else if (diffX + dx >= deleteWidth) {
                        //左滑临界点
                        itemView.scrollTo(deleteWidth, 0);
                        return true;
                    }
                    //随着手指滑动
                    itemView.scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                //触发点击事件
                if (!horizontalSwipe && !dragging) {
                    // dragging is read before super.onTouchEvent handles this up, so a list drag
                    // that is just ending still suppresses the click.
                    if (deleteListener != null) deleteListener.onItemClick(itemView, position);
                }

                horizontalSwipe = false;

                float velocityX, velocityY;
                int diffX1;
                // Velocities are in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = velocityTracker.getXVelocity();
                velocityY = velocityTracker.getYVelocity();
                int scrollX = itemView.getScrollX();
                // A mostly horizontal fling faster than 100 px/s is decided by its direction. A
                // left fling at -800 with scrollX 60 and deleteWidth 180 opens the item by 120; a
                // right fling closes it by -scrollX.
                if (Math.abs(velocityX) > 100 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < -100) {
                        //快速左滑，展开
                        diffX1 = deleteWidth - scrollX;
                        swipeState = SWIPE_LEFT;
                    } else if (velocityX > 100) {

                        //关闭滑动
                        diffX1 = -scrollX;
                        swipeState = SWIPE_RIGHT;
                    } else {
                        diffX1 = 0;
                    }
                } else {
                    //中间一半，选择滑动到最大左滑动或关闭滑动
                    if (scrollX < deleteWidth / 2) {
                        //关闭滑动
                        diffX1 = -scrollX;
                        swipeState = SWIPE_RIGHT;
                    } else if (scrollX >= deleteWidth / 2) {
                        //超出中间一半，最大滑动
                        diffX1 = deleteWidth - scrollX;
                        swipeState = SWIPE_LEFT;
                    } else {
                        diffX1 = 0;
                    }
                }
                // Slower releases use the half point: with deleteWidth 180, scrollX 80 is below 90
                // and closes by -80, while 100 opens by 80. The 200 ms animation then advances
                // through computeScroll.
                scroller.startScroll(scrollX, 0, diffX1, 0, 200);
                settling = true;
                invalidate();
                // Cleared so that the next gesture's velocity ignores this gesture's samples.
                velocityTracker.clear();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // Events that did not return early still reach RecyclerView, so vertical list scrolling
        // keeps working alongside the item swipe.
        hasConsumed = super.onTouchEvent(event);
        return hasConsumed;
    }

    final void onDeleteClick(View v) {
        // Reports the position cached at the last down, then snaps the item shut without
        // animation.
        if (deleteListener != null) deleteListener.onDeleteClick(position);

        //恢复原位
        itemView.scrollTo(0, 0);
        swipeState = SWIPE_NONE;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves the item to the Scroller's current x and requests another frame
            // until the animation ends.
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            if (settling) {
                settling = false;
                // Runs once per release: a finished close returns to SWIPE_NONE, and a finished
                // open becomes SWIPE_LEFT_SETTLING, which the next down closes.
                if(swipeState==SWIPE_RIGHT)swipeState = SWIPE_NONE;
                if(swipeState==SWIPE_LEFT)swipeState = SWIPE_LEFT_SETTLING;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker is recycled on detach, so a view attached again gets a fresh one; the null
        // check avoids obtaining a second tracker after the constructor's.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        velocityTracker.recycle();
        velocityTracker = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // dragging stays true only while the list itself is in SCROLL_STATE_DRAGGING.
        super.onScrollStateChanged(state);
        //列表拖动时不触发点击
        dragging = state == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
