/*
 * Shows adapter items as full-size horizontal pages while keeping only a window of children: the
 * selected item plus up to sideBuffer items on each side. Children sit side by side and the view
 * scrolls by its own scrollX; currentPage and selectedChildIndex index into that window, while
 * selectedPosition indexes the adapter. A swipe or the auto-scroll timer calls scrollToPage, and
 * computeScroll animates to that page. shiftPage then slides the window one item and
 * setCurrentPage re-aims the scroll, whereas setSelection rebuilds the whole window from recycled
 * children.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.dalvebex.gaodun.R;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 轮播图
 *
 */
public class BannerLayout extends AdapterView<Adapter> {

	private static final int NO_INDEX = -1;
	private static final int FIRST_INDEX = 0;
	private static final int SECOND_INDEX = 1;
	private int orientation = NO_INDEX;

	/**
	 * Returns sideBuffer, the number of children kept on each side of the selection, not the count
	 * of loaded children.
	 */
	public int getViewsCount() {
		return sideBuffer;
	}

	/**
	 * 防止横竖屏切换 参数错乱
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation != orientation) {
			orientation = newConfig.orientation;
			// Selection is reapplied only after the next layout, when getWidth already reflects
			// the new orientation, so the scroll offset is recomputed from the new page width.
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// The listener removes itself first so it runs once per orientation change.
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			setSelection(selectedPosition);
		}

	};

	private static final int FLING_VELOCITY_THRESHOLD = 1000;

	private LinkedList<View> childViews;
	private Adapter adapter;
	private BannerCallback flowIndicator;
	/**
	 * selectedPosition is an adapter index and selectedChildIndex is the selected item's index
	 * within childViews; setSelectionInt and shiftPage update them together.
	 */
	private int selectedPosition;
	private int selectedChildIndex;
	private Scroller scroller;
	private AdapterDataObserver dataObserver;
	private GestureDetector gestureDetector;
	/** Position of the last motion event. */
	private float lastTouchX;
	private int touchSlop;
	private int maxFlingVelocity;
	private float touchDownX;
	private OnViewSwitchListener viewSwitchListener;
	private Handler handler;
	private ViewGroup parentViewGroup;
	private long timeSpan = 3000;
	/**
	 * Number of neighbours loaded on each side; constructors default it to 4, or to 3 when the XML
	 * attribute is missing.
	 */
	private int sideBuffer = 4;
	/**
	 * 触发移动时机
	 */
	private int dragging = 0;
	/**
	 * pageDelta holds the direction of the last requested page move, which computeScroll hands to
	 * shiftPage; pendingPage is -1 when no finished scroll awaits committing.
	 */
	private int pageDelta;
	private int pendingPage = -1;
	/**
	 * Index of the shown page within the loaded children, not within the adapter.
	 */
	private int currentPage;
	private boolean scrollFinished;
	/**
	 * Scrolls to the current page on the first measure pass.
	 */
	private boolean firstLayout = true;

	public BannerLayout(Context context) {
		super(context);
		sideBuffer = 4;
		initialize();
	}

	public BannerLayout(Context context, int sideBuffer) {
		super(context);
		this.sideBuffer = sideBuffer;
		initialize();
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.BannerLayout);
		sideBuffer = attributes.getInt(R.styleable.BannerLayout_sideBuffer, 3);
		attributes.recycle();
		initialize();
	}

	private void initialize() {
		childViews = new LinkedList<View>();
		scroller = new Scroller(getContext());
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		touchSlop = conf.getScaledTouchSlop();
		maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
		gestureDetector = new GestureDetector(getContext(),
				new ScrollGestureListener());
	}

	/**
	 * 自动滑动
	 */
	public void startAutoScroll() {
		// Stopping first removes pending ticks of any earlier handler before a new one replaces
		// it.
		stopAutoScroll();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Advances one loaded child and wraps to the first item after the last one.
				if (currentPage + 1 < getChildCount()) {
					scrollToPage(currentPage + 1);
				} else if (getChildCount() > 0) {
					setSelection(0);
				}
				// Each tick reposts itself, so scrolling repeats every timeSpan milliseconds until
				// stopAutoScroll removes the message; touches pause it between down and up.
				sendMessageDelayed(handler.obtainMessage(0), timeSpan);
			}

		};
		Message msg = handler.obtainMessage(0);
		handler.sendMessageDelayed(msg, timeSpan);
	}

	public void stopAutoScroll() {
		if (handler != null)
			handler.removeMessages(0);
		// A null handler also tells the touch handlers not to restart the timer on release.
		handler = null;
	}

	/**
	 * Both dimensions must be EXACTLY outside the editor, and every child is measured with the
	 * same specs, so each page takes the banner's size and page n starts at n times the width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
				&& !isInEditMode()) {
			throw new IllegalStateException(
					"ViewFlow can only be used in EXACTLY mode.");
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
				&& !isInEditMode()) {
			throw new IllegalStateException(
					"ViewFlow can only be used in EXACTLY mode.");
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// On the first measure the scroller jumps, with zero duration, to currentPage times the
		// width.
		if (firstLayout) {
			scroller.startScroll(0, 0, currentPage * width, 0, 0);
			firstLayout = false;
		}
	}

	/**
	 * Places visible children left to right at their measured widths; the page arithmetic
	 * elsewhere relies on these equal widths.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childLeft = 0;
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth,
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * Every event first blocks interception by the parent set through setViewGroup; the intercept
	 * handler may lift the block again for vertical scrolls and on release.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parentViewGroup != null) {
			parentViewGroup.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (getChildCount() == 0){
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (parentViewGroup != null) {
				parentViewGroup.requestDisallowInterceptTouchEvent(!gestureDetector.onTouchEvent(event));
			}
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			dragging = scroller.isFinished() ? 0 : 1;
			if (handler != null) {
				handler.removeMessages(0);
			}
			break;
		/**
		 * 滑动的时候执行
		 */
		case MotionEvent.ACTION_MOVE:
			if (parentViewGroup != null) {
				// The detector reports true only for a scroll that is more vertical than
				// horizontal; the parent is then allowed to intercept and can take the vertical
				// drag.
				parentViewGroup.requestDisallowInterceptTouchEvent(!gestureDetector.onTouchEvent(event));
			}
			// A move beyond the touch slop starts a drag; after that every move is followed.
			boolean xMoved = (int) Math.abs(x - lastTouchX) > touchSlop;
			if (xMoved) {
				dragging = 1;
			}
			if (dragging == 1) {
				// Scroll to follow the motion event
				final int deltaX = (int) (lastTouchX - x);
				lastTouchX = x;
				int scrollX = getScrollX();
				// A positive deltaX means the finger moved left, showing later pages. Leftward
				// scrolling stops at 0 and rightward scrolling at the last child's right edge:
				// with three 1080-pixel children and scrollX 2000, only 3240 - 2000 - 1080 = 160
				// pixels remain, so a delta of 300 scrolls 160.
				if (deltaX < 0) {
					if (scrollX > 0) {
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
				// Returning true once dragging takes the rest of the gesture from the children.
				return true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (parentViewGroup != null) {
				parentViewGroup.requestDisallowInterceptTouchEvent(false);
			}
			if (dragging == 1) {
				// Fling sideways if necessary
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity is in pixels per second, capped at the system maximum fling speed; a
				// positive value means the finger moved right, toward earlier pages.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

				int initialVelocity = (int) velocityTracker.getXVelocity();
				// Beyond 1000 in either direction the banner moves one page if a neighbour is
				// loaded; slower releases snap to whichever page is more than half visible.
				if ((initialVelocity > FLING_VELOCITY_THRESHOLD) && (currentPage > 0)) {
					// Fling hard enough to move left
					scrollToPage(currentPage - 1);
				} else if ((initialVelocity < -FLING_VELOCITY_THRESHOLD) && (currentPage < (getChildCount() - 1))) {
					// Fling hard enough to move right
					scrollToPage(currentPage + 1);
				} else {
					snapToNearestPage();
				}

				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}

			dragging = 0;
			if (handler != null) {
				Message msg = handler.obtainMessage(0);
				handler.sendMessageDelayed(msg, timeSpan);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (parentViewGroup != null) {
				parentViewGroup.requestDisallowInterceptTouchEvent(false);
			}
			dragging = 0;
			if (handler != null) {
				handler.removeMessages(0);
				handler.sendMessageDelayed(handler.obtainMessage(0), timeSpan);
			}
			break;
		}
		// Returning false leaves events with the children until a drag starts.
		return false;
	}

	private VelocityTracker velocityTracker;

	/**
	 * Handles the gesture once it is intercepted or when no child consumed it, using the same drag
	 * and fling rules as the intercept handler; it returns true whenever children exist, so the
	 * remaining events keep arriving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() == 0) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = x;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			dragging = scroller.isFinished() ? 0 : 1;
			if (handler != null) {
				handler.removeMessages(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			boolean xMoved = (int) Math.abs(x - lastTouchX) > touchSlop;
			if (xMoved) {
				dragging = 1;
			}
			if (dragging == 1) {
				// Scroll to follow the motion event
				final int deltaX = (int) (lastTouchX - x);
				lastTouchX = x;
				int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
				return true;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture snaps to the nearest page instead of stopping between two.
			snapToNearestPage();
			dragging = 0;
			if (handler != null) {
				handler.removeMessages(0);
				handler.sendMessageDelayed(handler.obtainMessage(0), timeSpan);
			}
			break;
		case MotionEvent.ACTION_UP:
			
			if (dragging == 1) {
				// Fling sideways if necessary
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int initialVelocity = (int) velocityTracker.getXVelocity();
				if ((initialVelocity > FLING_VELOCITY_THRESHOLD) && (currentPage > 0)) {
					// Fling hard enough to move left
					scrollToPage(currentPage - 1);
				} else if ((initialVelocity < -FLING_VELOCITY_THRESHOLD) && (currentPage < (getChildCount() - 1))) {
					// Fling hard enough to move right
					scrollToPage(currentPage + 1);
				} else {
					snapToNearestPage();
				}
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}

			dragging = 0;
			if (handler != null) {
				Message msg = handler.obtainMessage(0);
				handler.sendMessageDelayed(msg, timeSpan);
			}
			break;
		}

		return true;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (flowIndicator != null) {
			// Converts the scroll position from the loaded window to the whole list for the
			// indicator: with selectedPosition 6, selectedChildIndex 4 and width 1080, padding is
			// 2160, so x 4320 is reported as 6480, which is 6 times 1080.
			int scrollPadding = (selectedPosition - selectedChildIndex) * getWidth();
			flowIndicator.onBannerChanged((x + scrollPadding), y, oldX, oldY);
		}
	}

	private void snapToNearestPage() {
		int pageSpan = getWidth();
		// Adding half a page rounds to the nearest page: with width 1080 and scrollX 1700, (1700 +
		// 540) / 1080 = 2.
		int whichPage = (getScrollX() + (pageSpan / 2)) / pageSpan;
		scrollToPage(whichPage);
	}

	private void scrollToPage(int whichPage) {
		// The target is clamped to the loaded children and reached in a 100 ms animation; no new
		// animation starts while one is running.
		pageDelta = whichPage - currentPage;
		if (scroller.isFinished()) {
			pendingPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
			final int newX = pendingPage * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, newX, 0, 100);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// While animating, apply the scroller position and keep redrawing; once it ends, commit
		// the pending page and slide the window in the direction of pageDelta.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			scrollFinished = false;
		} else if (pendingPage != -1) {
			currentPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
			pendingPage = -1;
			shiftPage(pageDelta);
			scrollFinished = true;
		}
	}

	/**
	 * Jumps to the given child's page by starting a zero-duration scroll from the scroller's
	 * current x to index times width, applied at the next computeScroll.
	 */
	private void setCurrentPage(int currentPage, boolean scroll) {
		this.currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
		int newX = this.currentPage * getWidth() - scroller.getCurrX();
		scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), newX, 0, 0);
		// A zero distance causes no scroll change, so the indicator is notified directly to stay
		// in step.
		if (newX == 0) {
			onScrollChanged(scroller.getCurrX() + newX, scroller.getCurrY(), scroller.getCurrX() + newX, scroller.getCurrY());
		}
		if (scroll) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * Set the listener that will be notified when the current ViewFlow's view
	 * has changed.
	 * 
	 * @param l
	 *            The listener to be notified.
	 */
	public void setOnViewSwitchListener(OnViewSwitchListener l) {
		viewSwitchListener = l;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		attachAdapter(adapter, 0);
	}

	/**
	 * Moves the data observer from any previous adapter to the new one, then selects
	 * initialPosition; a null or empty adapter leaves the current children in place.
	 */
	public void attachAdapter(Adapter adapter, int initialPosition) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			dataObserver = new AdapterDataObserver();
			this.adapter.registerDataSetObserver(dataObserver);
		}
		if ((this.adapter == null) || (this.adapter.getCount() == 0)) {
			return;
		}
		setSelection(initialPosition);
	}

	@Override
	public View getSelectedView() {
		return (selectedChildIndex < childViews.size()) ? childViews.get(selectedChildIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public void setFlowIndicator(BannerCallback flowIndicator) {
		this.flowIndicator = flowIndicator;
		// The indicator is handed this view immediately, so the argument must not be null.
		this.flowIndicator.setViewFlow(this);
	}

	@Override
	public void setSelection(int position) {
		setSelectionInt(position);
	}

	/**
	 * Rebuilds the window around position from scratch. Current children are detached into a queue
	 * and handed back to the adapter as views to reuse: the selected item first, then neighbours
	 * alternately left and right out to sideBuffer. With position 1, sideBuffer 3 and 10 items,
	 * positions 0 to 4 load and selectedChildIndex is 1. Leftover queued views are removed for
	 * good.
	 */
	private void setSelectionInt(int position) {
		// 停止当前scroller的滚动动画
		pendingPage = -1;
		scroller.forceFinished(true);
		if (adapter == null) {
			return;
		}
		// Clamps into the adapter's range, so a position past the end selects the last item.
		position = Math.min(Math.max(position, 0), adapter.getCount() - 1);
		View recycle = null;
		ArrayList<View> queue = new ArrayList<View>();
		while (!childViews.isEmpty()) {
			// 移除页面
			recycle = childViews.remove();
			queue.add(recycle);
			detachViewFromParent(recycle);
		}
		recycle = queue.isEmpty() ? null : queue.remove(FIRST_INDEX);
		View selectedView = createChildView(position, true, recycle);
		childViews.addLast(selectedView);
		for (int offset = 1; sideBuffer - offset >= 0; offset++) {
			int left = position - offset;
			int right = position + offset;
			if (left >= 0) {
				recycle = queue.isEmpty() ? null : queue.remove(FIRST_INDEX);
				childViews.addFirst(createChildView(left, false, recycle));
			}
			if (right < adapter.getCount()) {
				recycle = queue.isEmpty() ? null : queue.remove(FIRST_INDEX);
				childViews.addLast(createChildView(right, true, recycle));
			}
		}
		selectedChildIndex = childViews.indexOf(selectedView);
		selectedPosition = position;
		for (View child : queue) {
			removeDetachedView(child, false);
		}
		// 强制执行onMeasure 和 onLayout, 确保后面setCurrentPage的位置是对的.
		requestLayout();
		setCurrentPage(selectedChildIndex, false);
		if (flowIndicator != null) {
			flowIndicator.onViewSwitched(childViews.get(selectedChildIndex), selectedPosition);
		}
		if (viewSwitchListener != null) {
			viewSwitchListener.onViewSwitched(childViews.get(selectedChildIndex), selectedPosition);
		}
	}

	/**
	 * Reloads the window around selectedPosition without recycling, over selectedPosition -
	 * sideBuffer to selectedPosition + sideBuffer clipped to the adapter, and recomputes
	 * selectedChildIndex; currentPage is left as it was.
	 */
	private void rebuildChildren() {
		childViews.clear();
		removeAllViewsInLayout();
		for (int pos = Math.max(0, selectedPosition - sideBuffer); pos < Math.min(adapter.getCount(), selectedPosition + sideBuffer + 1); pos++) {
			childViews.addLast(createChildView(pos, true, null));
			if (pos == selectedPosition) {
				selectedChildIndex = childViews.size() - 1;
			}
		}
		requestLayout();
	}

	/**
	 * Slides the window one item in the direction of delta's sign, whatever its size. Moving
	 * forward drops the first child once selectedPosition exceeds sideBuffer, and it loads
	 * selectedPosition + sideBuffer at the end if that item exists, reusing the dropped view: with
	 * sideBuffer 2, going from 2 to 3 turns window 0 to 4 into 1 to 5. Moving back mirrors this at
	 * the other end.
	 */
	private void shiftPage(int delta) {
		if (delta == 0) {
			return;
		}
		View recycle = null;
		if (delta > 0) {
			selectedPosition++;
			selectedChildIndex++;
			if (selectedPosition > sideBuffer) {
				recycle = childViews.removeFirst();
				detachViewFromParent(recycle);
				selectedChildIndex--;
			}
			int atEndIndex = selectedPosition + sideBuffer;
			if (atEndIndex < adapter.getCount()) {
				childViews.addLast(createChildView(atEndIndex, true, recycle));
			}
		} else {
			selectedPosition--;
			selectedChildIndex--;
			if ((adapter.getCount() - 1 - selectedPosition) > sideBuffer) {
				recycle = childViews.removeLast();
				detachViewFromParent(recycle);
			}
			int atEndIndex = selectedPosition - sideBuffer;
			if (atEndIndex > -1) {
				childViews.addFirst(createChildView(atEndIndex, false, recycle));
				selectedChildIndex++;
			}
		}
		requestLayout();
		// After the window shift, the scroll is re-aimed at the selected child's new index so the
		// same page stays on screen.
		setCurrentPage(selectedChildIndex, true);
		if (flowIndicator != null) {
			flowIndicator.onViewSwitched(childViews.get(selectedChildIndex),selectedPosition);
		}
		if (viewSwitchListener != null) {
			viewSwitchListener.onViewSwitched(childViews.get(selectedChildIndex), selectedPosition);
		}
	}

	/**
	 * Index -1 appends and 0 prepends. Reused views were detached earlier, so they are reattached;
	 * new views are added in layout. Views without layout params get full width and wrapped
	 * height.
	 */
	private View addChildView(View child, boolean addToEnd, boolean recycle) {
		int index = addToEnd ? -1 : 0;
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 0);
		}

		if (recycle) {
			attachViewToParent(child, index, params);
		} else {
			addViewInLayout(child, index, params, true);
		}

		return child;
	}

	private View createChildView(int position, boolean addToEnd, View recycle) {
		View view = adapter.getView(position, recycle, this);
		return addChildView(view, addToEnd, recycle != null);
	}

	/**
	 * 设置轮播间隔
	 * 
	 * @param timeSpan
	 *            单位(毫秒)
	 */
	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	/**
	 * Set the listener that will be notified when the current ViewFlow's view
	 * has changed.
	 * 
	 */
	public static interface OnViewSwitchListener {
		void onViewSwitched(View view, int position);
	}

	/**
	 * On a data change, searches the adapter for an item equal to the selected child view and, on
	 * a match, moves selectedPosition to its index; the window is then reloaded around
	 * selectedPosition.
	 */
	class AdapterDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			View v = getChildAt(selectedChildIndex);
			if (v != null) {
				for (int index = 0; index < adapter.getCount(); index++) {
					if (v.equals(adapter.getItem(index))) {
						selectedPosition = index;
						break;
					}
				}
			}
			rebuildChildren();
		}

		@Override
		public void onInvalidated() {
		}
	}

	/**
	 * Reports true for scrolls that are more vertical than horizontal, which the intercept handler
	 * uses to let the parent take over.
	 */
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

	public void setmSideBuffer(int distanceTopShowOn) {
		this.sideBuffer = distanceTopShowOn;
	}

	public ViewGroup getViewGroup() {
		return parentViewGroup;
	}

	public void setViewGroup(ViewGroup viewGroup) {
		this.parentViewGroup = viewGroup;
	}

}
