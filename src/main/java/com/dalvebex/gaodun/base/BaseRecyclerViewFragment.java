/*
 * Fragment form of the paged pull-to-refresh list. It inflates getLayoutId(), binds the list, the
 * refresh layout and an empty-state frame, and in onViewCreated sets refresh colors, the layout
 * manager and a scroll listener that calls loadMoreData when the last item shows. Pulling resets
 * pageIndex and calls loadRefreshData. Each page returns through setData, which merges into items,
 * recomputes hasMore from totalCount, shows the list again through updateAdapter and advances
 * pageIndex. The pull indicator stays until onRefreshComplete, and showNoDataView or
 * showNetworkErrorView replace the list with flNoneData.
 */
package com.dalvebex.gaodun.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends ParentFragment implements PullRefreshLayout.OnRefreshListener,
        ListenableRecyclerAdapter.AdapterItemEventListener {

    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    public PullRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by the first page and extended by later ones. It may end with a null placeholder
     * after a failed later page.
     */
    protected List<T> items;
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Must be set before setData, since hasMore is true only while it exceeds items.size().
     */
    protected int totalCount;
    protected boolean hasMore;
    protected boolean stateViewEnabled = true;
    protected boolean canLoadMore = true;
    /**
     * Hosts the no-data or network-error view while the refresh layout is hidden.
     */
    @Bind(R.id.fl_none_data)
    FrameLayout flNoneData;
    protected View loadMoreView;
    protected ListenableRecyclerAdapter<T> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // Fills the annotated fields before onViewCreated calls initView, which dereferences them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * An overriding layout must still contain the three bound ids, or binding fails.
     */
    protected int getLayoutId() {
        return R.layout.base_pullrefresh_recyclerview;
    }

    @Override
    protected void initView(View contentView) {

        viewInitialized = true;
        swipeRefreshLayout.setRefreshStyle(0);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_1), getResources().getColor(R.color.color_2),
                getResources().getColor(R.color.color_3), getResources().getColor(R.color.color_4));

        setRefreshListener();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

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
                    // True only once the last position is visible. For example, 10 items with last
                    // visible 9 gives 10 < 11.
                    if (totalItemCount < lastVisibleItemPosition + 2) {
                        if (AppUtils.isNetworkAvailable()) {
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

    protected abstract void loadStateData();


    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable()) {
            // Page 1 makes setData replace items and rebuild the adapter. The indicator keeps
            // spinning until onRefreshComplete.
            pageIndex = 1;
            loadRefreshData();
        } else {
            ToastUtils.showToast("网络未连接");
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onRefreshComplete() {
        // Call this when a load finishes. It ends the inherited loading state and closes the pull
        // indicator.
        stopLoading();
        swipeRefreshLayout.setRefreshing(false);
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
        // totalCount 30 with 10 items leaves 20, so hasMore is true. With 30 items it is false.
        if (totalCount - items.size() > 0) {
            hasMore = true;


        } else {
            hasMore = false;


        }

        // Called before pageIndex++, so the first page builds a new adapter and later pages only
        // notify it.
        updateAdapter();
        pageIndex++;
        canLoadMore = true;
    }

    public void updateAdapter() {

        // Undoes showNoDataView or showNetworkErrorView so that the loaded data is visible again.
        flNoneData.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (adapter != null && pageIndex > 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = null;
            // createAdapter must assign the adapter field, since setItemListener is called on it
            // next.
            createAdapter();
            adapter.setItemListener(this);
            mRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onLoadError(String error) {
        super.onLoadError(error);
        // A failed later page gets a null item, which setData removes. pageIndex stays on the
        // failed page.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so none of them may be used after the view is destroyed.
        ButterKnife.unbind(this);
    }

    public void hideLoadingView() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showNoDataView() {

        // A view can have only one parent, and addView throws if noDataView is still attached.
        // removeAllViews on the old parent detaches it, together with any siblings.
        ViewGroup vg = (ViewGroup) noDataView.getParent();

        if (vg != null) {
            vg.removeAllViews();
        }
        flNoneData.addView(noDataView);
        flNoneData.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
        ViewGroup vg = (ViewGroup) networkErrorView.getParent();

        if (vg != null) {
            vg.removeAllViews();
        }

        // Hides the whole refresh layout, so pulling is unavailable until updateAdapter shows it
        // again.
        flNoneData.addView(networkErrorView);
        flNoneData.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }
}
