/*
 * Base screen for a paged list shown in a RecyclerView under a pull-to-refresh layout. Subclasses
 * supply createAdapter, loadRefreshData and loadMoreData. Pulling resets pageIndex to 1 and calls
 * loadRefreshData, and scrolling to the last item calls loadMoreData. Each page comes back through
 * setData, which replaces or extends items, recomputes hasMore from totalCount, rebuilds or
 * notifies the adapter and then advances pageIndex. canLoadMore stops the scroll listener from
 * starting a second load until setData runs, and onLoadError appends a null placeholder that the
 * next setData removes.
 */
package com.dalvebex.gaodun.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

public abstract class BaseRecyclerViewActivity<T> extends TitleBaseActivity implements
        PullRefreshLayout.OnRefreshListener, ListenableRecyclerAdapter.AdapterItemEventListener {

    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Replaced by the first page and extended by later ones. After a failed later page it may end
     * with a null placeholder.
     */
    protected List<T> items;
    /**
     * Number of the page the next setData call delivers. 1 means a fresh list, and setData
     * increments it after every page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Total number of items across all pages; set it before setData. hasMore compares it with
     * items.size(), so with the default 0 hasMore comes out false.
     */
    protected int totalCount;
    protected boolean hasMore;
    protected boolean stateViewEnabled = true;
    /**
     * Cleared when a load-more starts and set again in setData, so each page is requested once.
     */
    protected boolean canLoadMore = true;
    protected View loadMoreView;
    protected ListenableRecyclerAdapter<T> adapter;

    @Bind(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pullrefresh_recyclerview);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Fills swipeRefreshLayout and mRecyclerView, which the lines below dereference, so
        // binding must come first.
        ButterKnife.bind(this);
        swipeRefreshLayout.setGifResId(R.raw.xiao2hei_loading);
        swipeRefreshLayout.setRefreshStyle(5);

        setRefreshListener();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // load the next page once the list is scrolled close to its end
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                int totalItemCount = linearLayoutManager.getItemCount();


                int lastVisibleItemPosition = linearLayoutManager
                        .findLastVisibleItemPosition();


                if (hasMore && canLoadMore) {
                    // True only when the last item is visible. With 10 items, last visible
                    // position 9 gives 10 < 11 and loads; position 8 gives 10 < 10 and does not.
                    if (totalItemCount < lastVisibleItemPosition + 2) {
                        if (AppUtils.isNetworkAvailable()) {
                            // Cleared before the request so scroll events during the load do not
                            // start a second one.
                            canLoadMore = false;
                            loadMoreData();
                        } else {
                            ToastUtils.showToast("网络未连接");
                        }
                    }
                }

            }

        });

    }

    public void setRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public abstract void createAdapter();

    public abstract void loadRefreshData();

    public abstract void loadMoreData();

    protected abstract void onLoadingViewShown();

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void updateAdapter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable()) {
            // Page 1 makes the next setData replace items and rebuild the adapter. The indicator
            // is hidden as soon as the load starts, not when the data arrives.
            pageIndex = 1;
            loadRefreshData();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ToastUtils.showToast("网络未连接");
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setData(List<T> object) {

        // items must already hold earlier pages here, because its last element is read.
        if (pageIndex > 1) {

            // drop the placeholder item added after a failed load
            if (items.get(items.size() - 1) == null) {
                items.remove(items.size() - 1);
            }

            items.addAll(object);
        } else {
            items = object;
        }
        // totalCount 25 with 20 items gives 5 > 0, so hasMore is true. At 25 items it becomes
        // false and scrolling stops loading.
        if (totalCount - items.size() > 0) {
            hasMore = true;


        } else {
            hasMore = false;


        }

        // Runs before pageIndex++, so it sees 1 for the first page and rebuilds, and 2 or more for
        // later pages and only notifies.
        refreshAdapter();
        pageIndex++;
        canLoadMore = true;
    }

    public void refreshAdapter() {
        if (adapter != null && pageIndex > 1) {
            adapter.notifyDataSetChanged();
        } else {
            // createAdapter must assign the adapter field, since setItemListener is called on it
            // next.
            adapter = null;
            createAdapter();
            adapter.setItemListener(this);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoadError(String error) {
        super.onLoadError(error);
        // Only a failed later page gets the null placeholder that setData strips. pageIndex is
        // left unchanged, so it still names the failed page.
        if (pageIndex > 1 && hasMore) {
            items.add(null);
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    protected void showLoadingView() {
        // Does nothing when stateViewEnabled is false. Otherwise it shows the inherited
        // loadingView alone in stateContainer and then calls onLoadingViewShown.
        if (stateViewEnabled) {
            stateContainer.removeAllViews();
            stateContainer.addView(loadingView);
            loadingView.setVisibility(View.VISIBLE);
            stateContainer.setVisibility(View.VISIBLE);
            onLoadingViewShown();
        }
    }

    public void stopRefreshDelayed() {
        stopLoading();
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the main thread. The pull indicator closes 1500 ms after stopLoading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1500);
    }

    private void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefreshFinish() {

    }

    public void hideLoadingView() {
        if (stateContainer.getVisibility() == View.VISIBLE) {
            stateContainer.setVisibility(View.GONE);
        }


    }


}
