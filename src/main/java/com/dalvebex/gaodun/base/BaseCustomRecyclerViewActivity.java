/*
 * Base activity for a paged list in a RecyclerView wrapped in a PullRefreshLayout. A pull resets
 * pageIndex to 1 and calls loadFirstPage, and scrolling to the end calls loadNextPage. Subclasses
 * pass each page to addData, which merges it into dataList, recomputes hasMore from totalCount,
 * rebuilds or notifies the adapter and advances pageIndex. While a later page is requested,
 * onRequestStart appends a null placeholder that addData strips off again. Subclasses must set
 * totalCount before addData and make createAdapter assign the adapter field.
 */
package com.dalvebex.gaodun.base;

import android.content.Intent;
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

/**
 * 带下拉刷新和上拉加载更多的RecyclerView Activity基类
 */
public abstract class BaseCustomRecyclerViewActivity<T> extends TitleBaseActivity implements PullRefreshLayout.OnRefreshListener, ListenableRecyclerAdapter.AdapterItemEventListener {

   @Bind(R.id.recyclerview)
   public RecyclerView mRecyclerView;
   @Bind(R.id.swipeRefreshLayout)
   PullRefreshLayout swipeRefreshLayout;

   protected List<T> dataList;//数据
   protected ListenableRecyclerAdapter<T> adapter;

   protected int pageIndex = 1;//页码索引
   protected int pageSize = 10;//每页的记录数
   protected int totalCount;//总的记录数
   protected boolean hasMore;//是否还有更多数据
   protected boolean loadingEnabled = true;
   /**
    * Cleared just before loadNextPage and set again only at the end of addData, so scroll events
    * during a request don't start another page.
    */
   protected boolean canLoadMore = true;//防止重复加载下一页

   protected View emptyView;

   @Override
   protected void initData() {

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void initViews() {
      super.initViews();
      // Binding has to come first, because every line after it uses swipeRefreshLayout or
      // mRecyclerView.
      ButterKnife.bind(this);
      swipeRefreshLayout.setGifResId(R.raw.xiao2hei_loading);
      swipeRefreshLayout.setRefreshStyle(5);
      setRefreshListener();
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // This cast relies on the LinearLayoutManager set a few lines above.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = manager.getItemCount();
            int lastVisible = manager.findLastVisibleItemPosition();
            if (hasMore && canLoadMore) {
               // 滑动到接近末尾时加载下一页
               if (lastVisible + 2 > totalItemCount) {
                  if (AppUtils.isNetworkAvailable()) {
                     canLoadMore = false;
                     loadNextPage();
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

   @Override
   protected void initContent() {

   }

   /**
    * 顶栏左侧返回按钮事件监听器
    *
    * @param v 被点击的的View
    */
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
   public void onRefreshFinish() {

   }

   @Override
   public void onRefresh() {
      if (AppUtils.isNetworkAvailable()) {
         // Setting the page back to 1 makes addData replace dataList and makes refreshAdapter
         // build a fresh adapter.
         pageIndex = 1;
         loadFirstPage();
      } else {
         ToastUtils.showToast("网络未连接");
         // No load will run to end the spinner, so it is stopped here.
         swipeRefreshLayout.setRefreshing(false);
      }
   }

   /**
    * For pageIndex above 1, dataList must hold at least one item, because its last element is read
    * to find the placeholder.
    */
   public void addData(List<T> rawDataList) {
      if (pageIndex > 1) {
         // 去掉末尾加载中的占位项
         if (dataList.get(dataList.size() - 1) == null) {
            dataList.remove(dataList.size() - 1);
         }
         dataList.addAll(rawDataList);
      } else {
         // The caller's list becomes dataList itself, so later pages are appended into that same
         // list.
         dataList = rawDataList;
      }
      // The placeholder is removed before counting. With totalCount 25 and 20 items loaded, left
      // is 5 and hasMore is true; with 25 loaded it becomes false.
      int left = totalCount - dataList.size();
      if (left > 0) {
         hasMore = true;
      } else {
         hasMore = false;
      }
      refreshAdapter();
      // The increment comes after refreshAdapter, so the first page still sees pageIndex 1 there
      // and gets a new adapter.
      pageIndex++;
      canLoadMore = true;
   }

   @Override
   public void onRequestStart(String url) {
      super.onRequestStart(url);
      // This runs only for next-page requests that can return more rows; the null item is the
      // placeholder that addData strips off.
      if (pageIndex > 1 && hasMore) {
         // 加载下一页时在末尾插入占位项
         dataList.add(null);
         adapter.notifyItemInserted(dataList.size() - 1);
      }
   }

   public void refreshAdapter() {
      // On the first page the adapter is rebuilt. createAdapter must assign adapter, because the
      // next line calls it directly.
      if (adapter == null || pageIndex <= 1) {
         adapter = null;
         createAdapter();
         adapter.setItemListener(this);
         mRecyclerView.setAdapter(adapter);
      } else {
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onItemClick(View view, int position) {

   }

   @Override
   public void onItemLongClick(View view, int position) {

   }

   /**
    * Runs only when loadingEnabled is set; onLoadingStarted lets the subclass react once the
    * loading view is shown.
    */
   protected void showLoadingState() {
      if (loadingEnabled) {
         loadingContainer.removeAllViews();
         loadingContainer.addView(loadingView);
         loadingView.setVisibility(View.VISIBLE);
         loadingContainer.setVisibility(View.VISIBLE);
         onLoadingStarted();
      }

   }

   public void stopRefreshing() {
      dismissLoading();
      // dismissLoading runs at once, but the pull spinner stays visible for a further 1500 ms.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            swipeRefreshLayout.setRefreshing(false);
         }
      }, 1500);
   }

   public void hideLoadingView() {
      if (loadingContainer.getVisibility() == View.VISIBLE) {
         loadingContainer.setVisibility(View.GONE);
      }
   }

   @Override
   public void onReceiveIntent(Intent intent) {
      String action = intent.getAction();
      // On this broadcast action, the list reloads from page 1 through the inherited loadData.
      if (action.equals("all.update.action")) {
         pageIndex = 1;
         loadData(dataSource, false);
      }
   }

   /**
    * Implementations must assign the adapter field; refreshAdapter uses it right after this call.
    */
   public abstract void createAdapter();

   public abstract void loadFirstPage();

   public abstract void loadNextPage();

   protected abstract void onLoadingStarted();

}
