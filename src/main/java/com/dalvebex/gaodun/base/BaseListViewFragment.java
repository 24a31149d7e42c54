/*
 * Fragment base for a paged list in a PullToRefreshListView with a loadMoreView footer. A pull
 * reloads page 1 through loadFirstPage, and scrolling to the footer calls loadNextPage. Subclasses
 * pass each page to addData, which merges it into dataList, updates hasMore and the footer from
 * totalCount, refreshes the adapter and advances pageIndex. initViews must run on the inflated
 * view before any list method, since it sets listView, loadMoreView and the listeners. The error
 * and no-network states hide the list and show a view in stateContainer, and showContentState
 * reverses that.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.libpull.PullToRefreshBase;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

/**
 * 带下拉刷新和上拉加载更多的列表Fragment基类
 */
@SuppressLint("InflateParams")
public abstract class BaseListViewFragment<T> extends ParentFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    protected RelativeLayout groupView;
    protected PullToRefreshListView pullRefreshListView;
    protected View loadMoreView;
    protected ListView listView;
    protected List<T> dataList;
    protected BaseListAdapter<T> adapter;

    protected int pageIndex = 1;//页码索引
    protected int pageSize = 10;//每页的记录数
    protected int totalCount;//总的记录数
    private boolean hasMore;//是否还有更多数据
    protected boolean canLoadMore = true;//防止重复加载下一页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // createView returning null (UserSearch, FocusUsers, OldInvitationCategoryList) keeps the default list layout
        return view != null ? view : inflater.inflate(getLayoutResId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the finished view to the onViewReady hook once the framework has attached it.
        onViewReady(view);
    }

    /**
     * 创建当前Fragment的View对象
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return 返回一个View对象
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(getLayoutResId(), null);
    }

    /**
     * 初始化Fragment中的View对象
     */
    protected void initViews(View view) {
        groupView = (RelativeLayout) view.findViewById(R.id.layout_groupview);
        // Subclasses can replace this container after initViews, as the title variant does.
        stateContainer = (FrameLayout) view.findViewById(R.id.layout_nonedata);
        this.pullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.base_pullrefresh_listview);
        // Uses the inherited context; the footer is inflated once and reused for every add and
        // remove.
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loadmore_layout, null);
        listView = pullRefreshListView.getRefreshableView();
        // 设置ListView的cacheColorHint
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        // 为ListView列表项的点击事件设置监听器
        listView.setOnItemClickListener(this);
        // The listeners are attached only after pullRefreshListView and listView have been found.
        setListeners();
    }

    /**
     * 事件监听器设置
     */
    public void setListeners() {
        pullRefreshListView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);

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
        // This stays false unless the footer is the last visible row.
        boolean visible = false;
        try {
            //根据 view.getPositionForView(loadMoreView) 可能抛出Illegal 异常
            visible = view.getPositionForView(loadMoreView) == view.getLastVisiblePosition();
        } catch (Exception ignored) {

        }
        if (hasMore && visible && canLoadMore) {
            if (AppUtils.isNetworkAvailable()) {
                // Set back to true by addData or onErrorResponse.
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
        int left = totalCount - dataList.size();
        if (left > 0) {
            // hasMore changes only together with the footer, so it keeps its last value when the
            // footer already matches left. For example, with totalCount 25 and 10 rows loaded, the
            // footer is added and hasMore becomes true.
            if (listView.getFooterViewsCount() == 0) {
                hasMore = true;
                listView.addFooterView(loadMoreView);
            }
        } else {
            if (listView.getFooterViewsCount() != 0) {
                hasMore = false;
                listView.removeFooterView(loadMoreView);
            }
        }
        refreshAdapter();
        pageIndex++;
        canLoadMore = true;
    }

    public void refreshAdapter() {
        // For a positive pageSize this holds only when pageIndex is 1 or less: 1*10 <= 10
        // rebuilds, while 2*10 = 20 only notifies.
        if (adapter == null || pageIndex * pageSize <= pageSize) {
            adapter = null;
            createAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreVisible(boolean flag) {
        // The null check covers calls made before initViews has inflated the footer.
        if (loadMoreView != null) {
            if (flag) {
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }

    public void stopRefreshing() {
        dismissLoading();
        if (pullRefreshListView != null) {
            pullRefreshListView.onRefreshComplete();
        }
        // Hides the footer's loading display once a request has finished.
        setLoadMoreVisible(false);
    }


    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable()) {
            pageIndex = 1;
            loadFirstPage();
        } else {
            ToastUtils.showToast("网络未连接");
            // The footer is removed because no page load is pending.
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(loadMoreView);
            }
            pullRefreshListView.onRefreshComplete();
        }
    }



    @Override
    public void onErrorResponse(VolleyError arg0) {
        super.onErrorResponse(arg0);
        // Ends the pull animation and footer display, then allows paging again so a failed page
        // can be retried.
        stopRefreshing();
        canLoadMore = true;

    }
    /**
     * 显示其他错误
     */
    @Override
    protected void showErrorState() {
        // Android will not add a view that already has a parent, so errorView's old parent is
        // emptied first; this removes all of that parent's children.
        ViewGroup parent = (ViewGroup) (errorView.getParent());
        if (parent != null) {
            parent.removeAllViews();
        }
        stateContainer.removeAllViews();
        stateContainer.addView(errorView);
        stateContainer.setVisibility(View.VISIBLE);
        pullRefreshListView.setVisibility(View.GONE);
    }
    /**
     * 显示网络错误
     */
    @Override
    public void showNoNetworkState() {
        // noNetworkView is detached from any earlier parent for the same reason before it is added
        // here.
        ViewGroup parent = (ViewGroup) (noNetworkView.getParent());
        if (parent != null) {
            parent.removeAllViews();
        }
        stateContainer.removeAllViews();
        stateContainer.addView(noNetworkView);
        stateContainer.setVisibility(View.VISIBLE);
        pullRefreshListView.setVisibility(View.GONE);
    }
    public void showContentState() {
        if (stateContainer != null && stateContainer.getVisibility() == View.VISIBLE) {
            stateContainer.setVisibility(View.GONE);
        }
        if (pullRefreshListView != null && pullRefreshListView.getVisibility() == View.GONE) {
            pullRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by createView, and by onCreateView when createView returns null.
     */
    protected abstract int getLayoutResId();

    /**
     * Implementations must assign the adapter field, which refreshAdapter then sets on listView.
     */
    public abstract void createAdapter();

    public abstract void loadFirstPage();

    public abstract void loadNextPage();
}
