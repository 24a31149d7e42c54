/*
 * Base for fragments that show a paged swipe-menu list under pull-to-refresh, with a placeholder
 * area that can swap in empty or no-network views. initView binds the group, placeholder and
 * pull-to-refresh views from the layout, inflates the load-more footer and wires item-click,
 * refresh and scroll listeners. Subclasses supply the layout, adapter and loaders and pass each
 * loaded page to onItemsLoaded, which merges items, toggles the footer from total, updates the
 * adapter and advances page. Request errors end the refresh state through onRefreshComplete, and
 * showContent undoes the placeholder swap.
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
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.custom.view.SwipeMenuListView;
import com.dalvebex.gaodun.libpull.PullToRefreshBase;
import com.dalvebex.gaodun.libpull.PullToRefreshSwipeListView;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

/**
 * The footer is inflated with no parent, which is what this lint suppression covers.
 */
@SuppressLint("InflateParams")
public abstract class BaseSwipeListViewFragment<T> extends ParentFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {

    /**
     * Next page to request; it is 1 after onRefresh and is incremented once per onItemsLoaded.
     */
    protected int            page     = 1;                          // pageIndex
    protected int            pageSize = 10;                         // page_size
                                                                     // 默认10条
    protected int            total;                                 // 总数
    protected BaseListAdapter<T> adapter;                            // adapter
    protected View           footerView;                            // footerView
    protected List<T>         items;                                // items
    protected LinearLayout   groupView;
    protected PullToRefreshSwipeListView pullRefreshView;           // 下拉刷新
    protected SwipeMenuListView      listView;                           // ListView
    /**
     * Lets onScrollStateChanged call loadMore only while the footer is attached; it is updated
     * only when the footer is added or removed.
     */
    private boolean          hasMore;                               // 列表是否有更多

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(getLayoutId(),
                null);
        initContentView(contentView);
        return contentView;
    }

    public void initView(View contentView) {
        groupView = (LinearLayout) contentView.findViewById(R.id.swipe_layout_groupview);
        placeholderContainer = (FrameLayout) contentView.findViewById(R.id.swipe_layout_nonedata);
        pullRefreshView = (PullToRefreshSwipeListView) contentView.findViewById(R.id.base_pullrefresh_swipelistview);

        // Inflated with no parent so it can be added to and removed from the list as a footer
        // repeatedly.
        footerView = LayoutInflater.from(context).inflate(
                R.layout.loadmore_layout, null);
        listView = (SwipeMenuListView) pullRefreshView.getRefreshableView();
        // A fully transparent cache color hint keeps scrolling from painting a solid background
        // behind rows.
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setOnItemClickListener(this);
        setListeners();
    }

    public void setListeners() {
        pullRefreshView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    protected abstract int getLayoutId();

    public abstract void createAdapter();

    public abstract void loadMore();

    public abstract void loadData();

    /**
     * Page 1 replaces items and later pages append, so a non-null list must already be held from
     * page 2 on. The footer is added while total exceeds items.size() and removed otherwise. For
     * total 12 and pageSize 10, page 1 leaves 2 outstanding and adds the footer; page 2 reaches 12
     * and removes it.
     */
    public void onItemsLoaded(List<T> loadedItems) {
        if (page > 1) {
            items.addAll(loadedItems);
        } else {
            items = loadedItems;
        }
        if (total - items.size() > 0) {
            if (listView.getFooterViewsCount() == 0) {
                hasMore = true;
                listView.addFooterView(footerView);
            }
        } else {
            if (listView.getFooterViewsCount() != 0) {
                hasMore = false;
                listView.removeFooterView(footerView);
            }
        }
        refreshAdapter();
        page++;
    }

    public void refreshAdapter() {
        // For a pageSize above zero this equals page > 1. On page 1 the adapter is rebuilt through
        // createAdapter, which must assign adapter, and is set on the list; later pages only
        // notify it.
        if (adapter != null && page * pageSize > pageSize) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = null;
            createAdapter();
            listView.setAdapter(adapter);
        }
    }

    public void setFooterVisible(boolean isVisible) {
        footerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Run after a load finishes, successfully or not. It hides the loading indicator, stops the
     * pull animation and hides the footer contents while leaving the footer attached.
     */
    public void onRefreshComplete() {
        dismissLoading();
        pullRefreshView.onRefreshComplete();
        setFooterVisible(false);
    }

    @Override
    public void onRefresh() {
        // An offline refresh keeps the current page and items, drops the footer and ends the pull
        // animation at once.
        if (AppUtils.isNetworkAvailable()) {
            page = 1;
            loadData();
        } else {
            ToastUtils.showToast("网络未连接");
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(footerView);
            }
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (items == null || items.size() == 0) {
            return;
        }
        
        boolean isLastItem = false;
        try {
            final int last = view.getLastVisiblePosition();
            // Loading more starts only when the list settles with the footer as its last visible
            // position. An exception or an unattached footer leaves isLastItem false.
            isLastItem = view.getPositionForView(footerView) == last;
        } catch (final Exception e) {
        }
        final boolean lastVisible = isLastItem;
        if (hasMore && lastVisible) {
            if (AppUtils.isNetworkAvailable()) {
                setFooterVisible(true);
                loadMore();
            } else {
                ToastUtils.showToast("网络未连接");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The parent's error handling runs first, then the refresh state is ended so neither the
        // pull animation nor the loading indicator stays active.
        super.onErrorResponse(volleyError);
        onRefreshComplete();
    }
    
    @Override
    protected void showEmptyView() {
        // A view can have only one parent, so emptyView is detached by clearing whatever container
        // holds it before it is added to placeholderContainer. That clearing also removes the
        // container's other children.
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        placeholderContainer.addView(emptyView);
        placeholderContainer.setVisibility(View.VISIBLE);
        pullRefreshView.setVisibility(View.GONE);
    }
    
    //无网络
    @Override
    public void showNoNetworkView() {
        // Same swap as showEmptyView, using noNetworkView.
        ViewGroup parent = (ViewGroup) noNetworkView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        placeholderContainer.addView(noNetworkView);
        placeholderContainer.setVisibility(View.VISIBLE);
        pullRefreshView.setVisibility(View.GONE);
    }
    
    public void showContent() {
        // The null checks allow this to be called before initView has bound the views.
        if (placeholderContainer != null
                && placeholderContainer.getVisibility() == View.VISIBLE) {
            placeholderContainer.setVisibility(View.GONE);
        }
        if (pullRefreshView != null) {
            if (pullRefreshView.getVisibility() == View.GONE) {
                pullRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }

}
