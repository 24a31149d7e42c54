/*
 * Base screen for a paged list in an ItemDeleteRecyclerView under a pull-to-refresh layout.
 * Pulling resets pageIndex and calls loadRefreshData, and scrolling to the last item calls
 * loadMoreData once until the page comes back through setData. setData replaces or extends items,
 * recomputes hasMore against totalCount, rebuilds or notifies the SimpleRecyclerAdapter and
 * advances pageIndex, while onLoadError adds a null placeholder for a failed later page. Delete
 * clicks reported by the view arrive in onDeleteClick and go to the subclass's onItemDelete with
 * the position.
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
import com.dalvebex.gaodun.adapter.SimpleRecyclerAdapter;
import com.dalvebex.gaodun.custom.view.DeleteListener;
import com.dalvebex.gaodun.custom.view.ItemDeleteRecyclerView;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

/**
 * use {@link ItemDeleteRecyclerView}
 *
 */
@SuppressWarnings("unchecked")
public abstract class BaseRecyclerViewItemDeleteActivity<T> extends TitleBaseActivity implements PullRefreshLayout.OnRefreshListener, DeleteListener {

    @Bind(R.id.recyclerview)
    public ItemDeleteRecyclerView mRecyclerView;

    /**
     * May end with a null placeholder after a failed later page; setData removes it before
     * appending.
     */
    protected List<T> items;
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Set this before setData. With the default 0, hasMore is always false and scrolling never
     * loads more.
     */
    protected int totalCount;
    protected boolean hasMore;
    protected boolean stateViewEnabled = true;
    protected boolean canLoadMore = true;
    protected View loadMoreView;
    /**
     * Assigned by createAdapter. No item listener is attached to it in this class.
     */
    protected SimpleRecyclerAdapter<T> adapter;
    @Bind(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pullrefresh_delete_recyclerview);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before the lines below, which dereference the bound fields.
        ButterKnife.bind(this);
        swipeRefreshLayout.setGifResId(R.raw.xiao2hei_loading);
        swipeRefreshLayout.setRefreshStyle(5);
        setRefreshListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Routes the view's delete clicks to onDeleteClick.
        mRecyclerView.setOnDeleteListener(this);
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
                    // With 8 items, last visible position 7 gives 8 < 9 and loads; position 6
                    // gives 8 < 8 and does not.
                    if (totalItemCount < lastVisibleItemPosition + 2) {
                        if (AppUtils.isNetworkAvailable()) {
                            // Cleared first so further scroll events cannot start a second request
                            // before setData.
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
            pageIndex = 1;
            loadRefreshData();
            // The indicator closes right after the load starts, whether or not data has arrived.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ToastUtils.showToast("网络未连接");
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setData(List<T> object) {

        if (pageIndex > 1) {

            // drop the placeholder item added after a failed load
            if (items.get(items.size() - 1) == null) {
                items.remove(items.size() - 1);
            }

            items.addAll(object);
        } else {
            items = object;
        }
        // totalCount 12 with 10 items gives 2 > 0, so hasMore stays true for one more page.
        if (totalCount - items.size() > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Runs before pageIndex++, so the first page rebuilds the adapter and later pages only
        // notify it.
        refreshAdapter();
        pageIndex++;
        canLoadMore = true;
    }

    public void refreshAdapter() {
        if (adapter != null && pageIndex > 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = null;
            // createAdapter is expected to assign the adapter field. Otherwise the list is given
            // null as its adapter.
            createAdapter();
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The position is passed on unchanged; this method itself does not touch items or the
        // adapter.
        onItemDelete(position);
    }

    public abstract void onItemDelete(int position);

    @Override
    public void onLoadError(String error) {
        super.onLoadError(error);
        // pageIndex is not advanced, so it still names the page that failed.
        if (pageIndex > 1 && hasMore) {
            items.add(null);
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    protected void showLoadingView() {
        // Skipped entirely when stateViewEnabled is false.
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
        // new Handler() needs a Looper on the calling thread, such as the main thread. The
        // indicator closes 1500 ms after stopLoading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);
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
