/*
 * Base screen for a paged list drawn by a ListView inside a pull-to-refresh scroll view, where a
 * footer view marks that more pages exist. refreshScrollView, scrollView and listView are not
 * assigned in this class and must be set before setListeners and setData run. Pulling resets
 * pageIndex and calls loadRefreshData, and reaching the bottom calls loadMoreData while hasMore
 * holds and loadingMore is false. Each page returns through setData, which replaces or extends
 * items, adds or removes the footer, refreshes the adapter and advances pageIndex. completeLoading
 * closes every loading indicator.
 */
package com.dalvebex.gaodun.base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.listener.ScrollListener;
import com.dalvebex.gaodun.libpull.PullToRefreshBase;
import com.dalvebex.gaodun.libpull.PullToRefreshScrollView;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.MySlideDeleteListView;
import com.dalvebex.gaodun.view.ObservableScrollView;

import java.util.List;

@SuppressLint("InflateParams")
public abstract class BaseScrollViewActivity<T> extends TitleBaseActivity implements AdapterView.OnItemClickListener,
        ScrollListener, PullToRefreshBase.OnRefreshListener {


    protected PullToRefreshScrollView refreshScrollView;
    protected ObservableScrollView scrollView;
    protected MySlideDeleteListView listView;
    protected View loadMoreView;
    protected List<T> items;
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected int totalCount;
    protected boolean hasMore;
    /**
     * Off by default, so showLoadingView does nothing unless it is enabled.
     */
    protected boolean stateViewEnabled = false;
    /**
     * Set when a load-more starts and cleared by setData or completeLoading. While set, no further
     * loadMoreData calls start from scrolling.
     */
    private boolean loadingMore = false;

    protected BaseListAdapter<T> adapter;

    @Override
    public void initViews() {
        super.initViews();
        // Inflated without a parent; setData attaches it as the list footer while more pages
        // exist.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout,
                null);
    }

    public abstract void createAdapter();

    public abstract void loadRefreshData();

    public abstract void loadMoreData();


    protected abstract void onLoadingViewShown();

    public void setListeners() {
        // Both views must be assigned before this call, or it throws a NullPointerException.
        refreshScrollView.setOnRefreshListener(this);
        scrollView.setScrollViewListener(this);
    }

    public void setData(List<T> object) {

            // No null placeholder is used here, so later pages are simply appended.
            if (pageIndex > 1) {
                items.addAll(object);
            } else {
                items = object;
            }

            if (totalCount - items.size() > 0) {
                hasMore = true;

                // The count check keeps the footer from being added twice across pages.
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
            loadingMore = false;
    }

    public void refreshAdapter() {
        // Same as pageIndex > 1 for a positive pageSize. pageIndex 2 with pageSize 10 gives 20 >
        // 10 and notifies; pageIndex 1 gives 10 > 10, false, and a new adapter is built.
        if (adapter != null && pageIndex * pageSize > pageSize) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = null;
            createAdapter();
            listView.setAdapter(adapter);
            // Hook that runs only after a new adapter has been set on the list.
            onAdapterSet();
        }
    }

    public void onAdapterSet() {

    }
    private void setLoadMoreVisible(boolean visible) {
        loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void completeLoading() {
        loadingDialog.dismissLoading();
        refreshScrollView.onRefreshComplete();
        setLoadMoreVisible(false);
        // Clearing loadingMore lets the next scroll to the bottom request again.
        loadingMore = false;
    }

    public void showLoadingView() {
        if (stateViewEnabled) {
            stateContainer.removeAllViews();
            stateContainer.addView(loadingView);
            stateContainer.setVisibility(View.VISIBLE);
            onLoadingViewShown();
        }
    }

    public void hideLoadingView() {
        stateContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable()) {
            pageIndex = 1;
            loadRefreshData();
        } else {
            ToastUtils.showToast("网络未连接");
            // Offline, the footer is removed so no load-more indicator remains, and the pull
            // header is closed.
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(loadMoreView);
            }
            refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * This fires at the bottom: child height 2000, view height 800 and scrollY 1200 give 2000 <=
     * 2000. hasMore must also be true and no load-more request may be pending, so loadMoreData is
     * called once until setData or completeLoading runs.
     */
    @Override
    public void onScrollChanged(ObservableScrollView who, int l, int t,
                                int oldl, int oldt) {
        // scrolled to the bottom of the content
        if (who.getChildAt(0).getMeasuredHeight() <= who.getHeight()
                + who.getScrollY() && hasMore && !loadingMore) {

            // Offline leaves loadingMore false, so each further bottom scroll event shows the
            // toast again.
            if (AppUtils.isNetworkAvailable()) {
                loadingMore = true;
                setLoadMoreVisible(true);
                loadMoreData();
            } else {
                ToastUtils.showToast("网络未连接");
            }
        }
    }

}
