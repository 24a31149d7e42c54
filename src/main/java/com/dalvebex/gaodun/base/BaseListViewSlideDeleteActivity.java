/*
 * Runs a paged list inside a pull-to-refresh swipe-menu list. A pull resets to page one and calls
 * loadData, and a scroll that stops with the footer in view calls loadMoreData. Subclasses hand
 * each page back through onDataLoaded, which replaces or appends rows, compares totalCount with
 * the row count to set hasMore and the footer, refreshes the adapter, then advances pageIndex.
 * Subclasses must assign pullListView and listView before setListeners or any data, and set
 * totalCount before calling onDataLoaded.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.libpull.PullToRefreshBase;
import com.dalvebex.gaodun.libpull.PullToRefreshSlideDeleteListView;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

/**
 * 滑动删除的listview的父类
 */
@SuppressLint("InflateParams")
public abstract class BaseListViewSlideDeleteActivity<T> extends TitleBaseActivity 
implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{

	/**
	 * 列表请求到的总条数
	 */
	protected int totalCount;

	/**
	 * 列表当前页码
	 */
	protected int pageIndex = 1;
	/**
	 * Read only by refreshAdapter, to tell the first page from later ones.
	 */
	protected int pageSize = 10;

	/**
	 * 是否还有更多数据
	 */
	protected boolean hasMore;

	/**
	 * 列表的数据源
	 */
	protected List<T> dataList;

	/**
	 * 脚布局加载更多的布局
	 */
	protected View loadMoreView;

	/**
	 * 列表的适配器
	 */
	protected BaseListAdapter<T> adapter;

	protected PullToRefreshSlideDeleteListView pullListView;
	
	protected SwipeMenuListView listView;

	protected boolean loadingEnabled = true;

	@Override
	public void initViews() {
		super.initViews();
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
	}

	public void setListeners() {
		pullListView.setOnRefreshListener(this);
		pullListView.setOnScrollListener(this);
	}

	/**
	 * 列表数据加载完毕回调
	 * @param list
	 */
	public void onDataLoaded(List<T> list){
		// On page one the caller's list object becomes dataList, so later pages are appended into
		// that same list; a later page needs dataList already set.
		if(pageIndex > 1){
			dataList.addAll(list);
		}else{
			dataList = list;
		}

		// Example: totalCount 25 with 20 rows leaves 5, so hasMore is true and the footer is
		// attached once; at 25 rows the footer is removed.
		if(totalCount - dataList.size() > 0){
			hasMore = true;
			if(listView.getFooterViewsCount() == 0) {
				listView.addFooterView(loadMoreView);
			}
		}else {
			hasMore = false;
			if(listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
		}
		refreshAdapter();
		// Advanced only after refreshAdapter, which reads the current page number.
		pageIndex++;
		canRequestMore = true;
	}

	/**
	 * Empties the list on screen: the rows are dropped and the adapter is told.
	 */
	protected void clearData(){
		if(dataList != null){
			dataList.clear();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	public void refreshAdapter(){

		// With a positive pageSize this holds only past page one: page 1 gives 10 > 10, false, so
		// createAdapter must assign a new adapter that is set on the list; page 2 gives 20 > 10,
		// so an existing adapter is just notified.
		if(adapter != null && pageIndex * pageSize > pageSize){
			adapter.notifyDataSetChanged();
		}else{
			adapter = null;
			createAdapter();
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 显示加载更多容器
	 * @param visible
	 */
	private void showLoadMore(boolean visible){
		loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新和加载更多完成回调
	 */
	public void onRefreshComplete() {
		resetErrorState();
		if(pullListView != null) {
			pullListView.onRefreshComplete();
		}
		// Only hides the footer's contents; attaching or removing it is left to onDataLoaded.
		showLoadMore(false);
	}

	/**
	 * 隐藏loadingview
	 */
	public void hideLoadingLayout() {
		if(loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示loadingview
	 */
	protected void showLoadingLayout() {
		if(loadingEnabled) {
			loadingLayout.removeAllViews();
			loadingLayout.addView(loadingView);
			loadingView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			startLoading();
		}
	}

	@Override
	public void onRefresh() {
		if(AppUtils.isNetworkAvailable()) {
			// Page 1 makes the next onDataLoaded replace the rows and rebuild the adapter.
			pageIndex = 1;
			loadData();
		}else {
			ToastUtils.showToast("网络未连接");
			// Offline, the footer is dropped and the pull indicator closed, while pageIndex stays
			// unchanged.
			if(listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			if(pullListView != null) {
				pullListView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(dataList == null || dataList.size() == 0){
			return;
		}

		boolean isLastItemVisible = false;
		try {
			// The footer is the last row, so equal positions mean it is on screen; any exception
			// leaves the flag false.
			isLastItemVisible = (view.getPositionForView(loadMoreView) == view.getLastVisiblePosition());
		}catch (Exception e) {
		}

		if(hasMore && isLastItemVisible && canRequestMore){
			if(AppUtils.isNetworkAvailable()) {
				// Cleared before the request so further scroll-state changes start no second load;
				// onDataLoaded sets it true again.
				canRequestMore = false;
				showLoadMore(true);                                     
				loadMoreData();
			}else {
				ToastUtils.showToast("网络未连接");
			}
		}
	}

	protected boolean canRequestMore = true;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * loadingview的加载动画
	 */
	protected abstract void startLoading();

	/**
	 * 创建一个列表适配器
	 */
	public abstract void createAdapter();

	/**
	 * 加载列表数据
	 */
	public abstract void loadData();
	/**
	 * 加载更多列表数据
	 */
	public abstract void loadMoreData();
}
