/*
 * Base activity for a paged ListView inside a PullToRefreshListView, with loadMoreView as a
 * footer. A pull resets pageIndex and calls loadFirstPage. Scrolling until the footer is the last
 * visible row calls loadNextPage. Subclasses pass each page to addData, which merges it, sets
 * hasMore from totalCount, adds or removes the footer, refreshes the adapter and advances
 * pageIndex. Subclasses must assign pullRefreshListView and listView and call setListeners before
 * these paths run, and createAdapter must assign adapter.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.libpull.PullToRefreshBase;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

/**
 * 带下拉刷新和上拉加载更多的ListView Activity基类
 */
@SuppressLint("InflateParams")
public abstract class BaseListViewActivity<T> extends TitleBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    protected PullToRefreshListView pullRefreshListView;
    protected View loadMoreView;
    protected ListView listView;
    protected List<T> dataList;
    protected BaseListAdapter<T> adapter;

    protected int pageIndex = 1;//页码索引
    protected int pageSize = 10;//每页的记录数
    protected int totalCount;//总的记录数
    protected boolean hasMore;//是否还有更多数据
    protected boolean loadingEnabled = true;
    protected boolean canLoadMore = true;//防止重复加载下一页

    @Override
    public void initViews() {
        super.initViews();
        // The footer is inflated once here and the same view is added to or removed from the list
        // later.
        loadMoreView = LayoutInflater.from(BaseListViewActivity.this).inflate(R.layout.loadmore_layout, null);
    }

    /**
     * 事件监听器设置
     */
    public void setListeners() {
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With no rows loaded, there is nothing to page past.
        if (dataList == null || dataList.size() == 0) return;
        // This stays false unless the footer's position equals the last visible position, that is,
        // unless the footer is on screen at the bottom.
        boolean visible = false;
        try {
            //根据 view.getPositionForView(loadMoreView) 可能抛出Illegal 异常
            visible = view.getPositionForView(loadMoreView) == view.getLastVisiblePosition();
        } catch (Exception ignored) {

        }
        if (hasMore && visible && canLoadMore) {
            if (AppUtils.isNetworkAvailable()) {
                // Set back to true by addData or by onErrorResponse, so a failed page can be
                // retried by scrolling again.
                canLoadMore = false;
                setLoadMoreVisible(true);
                loadNextPage();
            } else {
                ToastUtils.showToast("网络未连接");
            }
        }
    }

    public void addData(List<T> rawDataList) {
        if (pageIndex > 1) {
            dataList.addAll(rawDataList);
        } else {
            dataList = rawDataList;
        }
        // With totalCount 23, after the third page of 10 dataList holds 23, so left is 0 and the
        // footer is removed.
        int left = totalCount - dataList.size();
        if (left > 0) {
            hasMore = true;
            // The count check keeps the footer from being added twice when several pages still
            // remain.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView);
            }
        } else {
            hasMore = false;
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(loadMoreView);
            }
        }
        refreshAdapter();
        pageIndex++;
        canLoadMore = true;
    }

    public void refreshAdapter() {
        // This is true only for pageIndex of 1 or less when pageSize is positive: 1*10 <= 10
        // rebuilds, while 2*10 = 20 only notifies.
        if (adapter == null || pageIndex * pageSize <= pageSize) {
            adapter = null;
            createAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setLoadMoreVisible(boolean flag) {
        loadMoreView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void stopRefreshing() {
        // Ends both the pull-to-refresh animation and the footer's loading display.
        dismissLoading();
        if (pullRefreshListView != null) {
            pullRefreshListView.onRefreshComplete();
        }
        setLoadMoreVisible(false);
    }

    public void hideLoadingView() {
        if (loadingContainer.getVisibility() == View.VISIBLE) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    protected void showLoadingState() {
        if (loadingEnabled) {
            loadingContainer.removeAllViews();
            loadingContainer.addView(loadingView);
            loadingView.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
            onLoadingStarted();
        }

    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable()) {
            pageIndex = 1;
            loadFirstPage();
        } else {
            ToastUtils.showToast("网络未连接");
            // The footer is removed because no page load is pending to fill it.
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(loadMoreView);
            }
            if (pullRefreshListView != null) {
                pullRefreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Without this reset, a failed next page would leave canLoadMore false and block any
        // further paging.
        canLoadMore = true;
    }

    public abstract void createAdapter();

    public abstract void loadFirstPage();

    public abstract void loadNextPage();

    protected abstract void onLoadingStarted();
}
