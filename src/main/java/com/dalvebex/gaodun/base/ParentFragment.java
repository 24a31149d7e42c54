/*
 * Base fragment that, in onCreate, builds the loading dialog and the shared state views and
 * registers for local update broadcasts. A subclass supplies its page through one of three create
 * hooks and points stateContainer (or placeholderContainer) at a FrameLayout. Requests start
 * through startRequest or its aliases, which pass a tag to five overridable hooks. Responses
 * return through onJsonResult or onErrorResponse, and both dismiss loading first. State views are
 * swapped into the container one at a time, and showContentView hides the container to uncover the
 * page.
 */
package com.dalvebex.gaodun.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.bus.RxBus;
import com.dalvebex.gaodun.bus.holder.IntStringHolder;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.LoadingDialog;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * 所有 Fragment 的基类：请求 tag、状态视图（加载/无数据/无网络/错误）、请求与响应的分发、
 * 更新广播和事件总线，做法同 BaseMainActivity。
 */
public abstract class ParentFragment extends Fragment implements View.OnClickListener, JsonCallback,
        Response.ErrorListener {

    /**
     * Simple class name, used as the log tag by logError.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Full class name unless a subclass assigns another; onClick retries with it and onDestroy
     * passes it to cancelPendingRequests, so both follow whatever value is set.
     */
    protected String requestTag = getClass().getName();

    /**
     * Three aliases of the same activity, all set in onAttach; mActivity is the one this class
     * itself reads.
     */
    protected FragmentActivity mActivity;
    protected FragmentActivity activity;
    protected FragmentActivity context;

    protected LoadingDialog progressDialog;
    protected LoadingView loadingView;
    /** 错误页（含重试按钮 button_again） */
    protected View errorView;
    /**
     * A second inflation of the error layout with its message replaced; networkErrorView points to
     * this same instance.
     */
    protected View noNetworkView;
    protected View networkErrorView;
    /** 暂无数据 */
    protected View noDataView;
    /**
     * noneDataView and emptyView alias the same LoadingView as noDataView, so changing its text
     * through one changes all three.
     */
    protected View noneDataView;
    protected View emptyView;
    /** 状态视图的容器，由子类指向自己布局里的 FrameLayout */
    protected FrameLayout stateContainer;
    /**
     * Fallback, used only while stateContainer is null.
     */
    protected FrameLayout placeholderContainer;

    protected boolean isCreated;
    protected boolean isInited;
    protected boolean viewInitialized;
    protected boolean isFirstLoad = true;
    protected boolean firstLoad = true;
    /**
     * Starts true and is set false by the no-argument onRequestSuccess().
     */
    protected boolean errorPending = true;
    /**
     * When true, showLoadError shows an error or no-network page instead of a toast; defaults to
     * false.
     */
    protected boolean needStateView;
    protected boolean showStatusView;
    protected boolean showErrorPage;

    /**
     * Non-null exactly while registered, which also guards against registering twice.
     */
    private BroadcastReceiver receiver;
    /**
     * Collects the subscriptions made by registerEvent so onDestroy can drop them together.
     */
    private final CompositeSubscription eventSubscriptions = new CompositeSubscription();
    /**
     * Re-entry guard for dispatchRequest.
     */
    private boolean dispatching;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Set before onCreate, which needs the activity to build the dialog and the state views.
        mActivity = getActivity();
        activity = mActivity;
        context = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every state view is built here before any page layout exists, so it can be shown as soon
        // as a container is set.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        progressDialog = new LoadingDialog(mActivity);
        loadingView = new LoadingView(mActivity);
        // Inflated with a null parent, so showInContainer can add the view to whichever container
        // it picks; the retry button is routed to onClick.
        errorView = inflater.inflate(R.layout.base_error_layout, null);
        errorView.findViewById(R.id.button_again).setOnClickListener(this);
        noNetworkView = inflater.inflate(R.layout.base_error_layout, null);
        ((TextView) noNetworkView.findViewById(R.id.tv_error_message)).setText("网络未连接，请检查网络设置");
        noNetworkView.findViewById(R.id.button_again).setOnClickListener(this);
        // The same instance, not a second view.
        networkErrorView = noNetworkView;
        LoadingView empty = new LoadingView(mActivity);
        // Made visible here because showInContainer only toggles the container; dismissLoading
        // hides the other LoadingView, never this one.
        empty.setVisibility(View.VISIBLE);
        noDataView = empty;
        noneDataView = empty;
        emptyView = empty;
        // Needs mActivity, which onAttach has already set.
        registerBroadcastReceiver();
    }

    /**
     * 页面视图：依次取 createView / createContentView / createEmptyView 中第一个非空的
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If all three hooks return null the fragment has no view, getView() stays null and update
        // broadcasts are dropped.
        View view = createView(inflater, container, savedInstanceState);
        if (view == null) {
            view = createContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = createEmptyView(inflater, container, savedInstanceState);
        }
        return view;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** 视图创建完毕（由列表基类在 onViewCreated 中调用） */
    protected void onViewReady(View view) {
        // initView runs before initPage, so page setup can use views found in initView.
        initView(view);
        initPage(view);
    }

    protected void initContentView(ViewGroup contentView) {
        initView(contentView);
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initPage(View view) {
    }

    /** 列表页的列表初始化 */
    protected void initListView(View view) {
        initViews(view);
    }

    protected void init() {
    }

    protected void initConfig() {
    }

    protected void setupRefresh() {
    }

    protected void setupListView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause reach the hooks after the framework call.
        onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    // ---------------------------------------------------------------- requests

    /** Hands the tag to every request hook; see BaseMainActivity. */
    private void dispatchRequest(String tag) {
        // The default body of each request hook calls back into this method, and the flag turns
        // that nested call into a no-op. Each hook therefore runs at most once per dispatch and
        // the defaults can't recurse. Example: startRequest("x", false) sets the flag, onLoadError
        // does nothing, loadData("x") re-enters and returns at once, and so on through loadTopics.
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            // The hooks run in this fixed order with the same tag; a subclass overrides the ones
            // it uses and the rest do nothing.
            onLoadError(tag);
            loadData(tag);
            requestData(tag);
            requestList(tag);
            loadTopics(tag);
        } finally {
            // Cleared in finally so an exception from a hook doesn't block every later dispatch.
            dispatching = false;
        }
    }

    public void onLoadError(String tag) {
    }

    /**
     * Reached from dispatchRequest, this is a no-op; called directly by a page, it starts a full
     * dispatch through all five hooks.
     */
    public void loadData(String tag) {
        dispatchRequest(tag);
    }

    public void requestData(String tag) {
        dispatchRequest(tag);
    }

    public void requestList(String tag) {
        dispatchRequest(tag);
    }

    public void loadTopics(String tag) {
        dispatchRequest(tag);
    }

    /**
     * 发起请求
     *
     * @param showDialog 是否显示加载对话框
     */
    public void startRequest(String tag, boolean showDialog) {
        // The dialog is only shown here; dismissLoading closes it once a response or error
        // arrives.
        if (showDialog && progressDialog != null) {
            progressDialog.showLoading();
        }
        dispatchRequest(tag);
    }

    /**
     * Aliases of startRequest; reloadData never shows the dialog and loadWithProgress always does.
     */
    public void loadData(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void requestData(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void reload(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void reloadData(String tag) {
        startRequest(tag, false);
    }

    public void loadWithProgress(String tag) {
        startRequest(tag, true);
    }

    /** 错误页的“重新加载” */
    public void retryRequest(String tag) {
        // When isNetworkAvailable is false it shows the no-network page and sends nothing;
        // otherwise the state view is hidden before the request starts.
        if (AppUtils.isNetworkAvailable()) {
            showContentView();
            startRequest(tag, true);
        } else {
            showNoNetworkState();
        }
    }

    // ---------------------------------------------------------------- responses

    @Override
    public void onJsonResult(JSONObject json) {
        // Dismissing before the hooks run means a hook that starts a new request with a dialog
        // keeps that dialog open.
        dismissLoading();
        // None of these is the no-argument onRequestSuccess(), so the state view stays as it is
        // unless a hook calls that.
        handleResponse(json);
        onResponse(json);
        onRequestSuccess(json);
    }

    public void handleResponse(JSONObject response) {
    }

    public void onResponse(JSONObject response) {
    }

    public void onRequestSuccess(JSONObject response) {
    }

    /** 请求成功：去掉状态视图 */
    public void onRequestSuccess() {
        errorPending = false;
        showContentView();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoading();
        showErrorTip(error);
    }

    /**
     * Same steps as onErrorResponse, for callers that route errors themselves.
     */
    public void handleRequestError(VolleyError error) {
        dismissLoading();
        showErrorTip(error);
    }

    public void showErrorTip(VolleyError error) {
        logError(error);
        String message = parseErrorMessage(error);
        // Only connection and timeout errors get their own text; any other VolleyError, such as a
        // server error response, yields null and falls back to the generic message.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "服务器异常，请稍后再试!" : message);
    }

    public void handleError(Exception e) {
        // Any non-Volley exception gets the parse-error toast.
        if (e instanceof VolleyError) {
            showErrorTip((VolleyError) e);
        } else {
            logError(e);
            ToastUtils.showToast("数据解析错误");
        }
    }

    public void handleException(Exception e) {
        // Logs only: no toast and no state change.
        logError(e);
    }

    private void logError(Exception e) {
        Log.e(TAG, "request failed", e);
    }

    private String parseErrorMessage(VolleyError error) {
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "网络未连接";
        }
        if (error instanceof TimeoutError) {
            return "网络连接超时";
        }
        // Null is the signal to the caller to pick a default text.
        return null;
    }

    /** 请求失败：需要状态视图的页面显示错误页，否则提示 */
    public void showLoadError(Exception e) {
        dismissLoading();
        // needStateView chooses page versus toast; with it set, the network check chooses between
        // the error page and the no-network page.
        if (needStateView) {
            if (AppUtils.isNetworkAvailable()) {
                showErrorState();
            } else {
                showNoNetworkState();
            }
        } else {
            // A non-Volley exception here ends in the parse-error toast.
            handleError(e);
        }
    }

    public void showErrorPage(VolleyError error) {
        dismissLoading();
        // Unlike showLoadError, this always shows a page regardless of needStateView; the page
        // depends only on the network check.
        if (AppUtils.isNetworkAvailable()) {
            showErrorState();
        } else {
            showNoNetworkState();
        }
    }

    public void showNetworkError(VolleyError error) {
        showErrorPage(error);
    }

    public void onDataError() {
        // Shows the generic error page with no network check; onParseFailed does the same.
        showErrorState();
    }

    public void onParseFailed() {
        showErrorState();
    }

    // ---------------------------------------------------------------- state views (each entry point
    // ends in the one a page overrides)

    public void dismissLoading() {
        // The null checks let this run at any point of the lifecycle; loadingView is hidden
        // entirely rather than switched to its label.
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void stopLoading() {
        dismissLoading();
    }

    private FrameLayout container() {
        // stateContainer wins whenever it is set; with neither set, every show call below does
        // nothing.
        return stateContainer != null ? stateContainer : placeholderContainer;
    }

    private void showInContainer(View view) {
        FrameLayout container = container();
        if (container == null || view == null) {
            return;
        }
        // The shared views may still sit in a container, and addView throws for a child that
        // already has a parent, so the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing first keeps at most one state view in the container, so switching states
        // replaces the old one instead of stacking.
        container.removeAllViews();
        container.addView(view);
        // Needed because showContentView hides the container rather than removing its child.
        container.setVisibility(View.VISIBLE);
    }

    protected void showErrorState() {
        // Each chain runs from the outer entry point down to showInContainer; overriding a link
        // changes every caller above it.
        showErrorView();
    }

    public void showErrorView() {
        showInContainer(errorView);
    }

    public void showNoNetworkState() {
        // Path: showNoNetworkState, then showNoNetworkView, then showNetworkErrorView, which shows
        // noNetworkView; showNoNetwork enters at the top.
        showNoNetworkView();
    }

    public void showNoNetworkView() {
        showNetworkErrorView();
    }

    public void showNoNetwork() {
        showNoNetworkState();
    }

    public void showNetworkErrorView() {
        showInContainer(noNetworkView);
    }

    protected void showNoDataView() {
        // Path: showNoDataView, then showNoneDataView, then showEmptyView, which shows noDataView.
        showNoneDataView();
    }

    protected void showNoneDataView() {
        showEmptyView();
    }

    protected void showEmptyView() {
        showInContainer(noDataView);
    }

    public void showEmptyMessage(String title, String message) {
        // The text is set only while noDataView is still the built-in LoadingView. Example: title
        // "A" with an empty message shows "A"; with message "B" it shows "A" and then "B" on the
        // next line.
        if (noDataView instanceof LoadingView) {
            ((LoadingView) noDataView).getTextView().setText(TextUtils.isEmpty(message) ? title : title + "\n" + message);
        }
        showNoDataView();
    }

    public void showContentView() {
        FrameLayout container = container();
        if (container != null) {
            // The state view stays inside the hidden container until the next show call replaces
            // it.
            container.setVisibility(View.GONE);
        }
    }

    public void showDefaultView() {
        showContentView();
    }

    public void hideEmptyView() {
        showContentView();
    }

    @Override
    public void onClick(View v) {
        // errorView and noNetworkView both wire button_again here, so either page retries with
        // requestTag; a subclass overriding onClick must call super to keep this.
        if (v.getId() == R.id.button_again) {
            retryRequest(requestTag);
        }
    }

    // ---------------------------------------------------------------- update broadcasts

    /** 接收 all.update.action（重复调用无效）；视图尚未创建或已销毁时不分发 */
    public void registerBroadcastReceiver() {
        // mActivity is null before onAttach; in that case nothing registers, and receiver stays
        // null so a later call can still succeed.
        if (receiver != null || mActivity == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The receiver lives from onCreate to onDestroy, longer than the view, hence this
                // check.
                if (getView() != null) {
                    handleBroadcast(intent);
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent through that same manager inside the
        // app.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver,
                new IntentFilter(BaseMainActivity.ACTION_UPDATE));
    }

    protected void handleBroadcast(Intent intent) {
        // The four hooks get the same intent in this order; resetAndReload runs last, after the
        // other three.
        onUpdateBroadcast(intent);
        onBroadcast(intent);
        onReceive(intent);
        resetAndReload(intent);
    }

    public void onUpdateBroadcast(Intent intent) {
    }

    public void onBroadcast(Intent intent) {
    }

    public void onReceive(Intent intent) {
    }

    public void resetAndReload(Intent intent) {
    }

    // ---------------------------------------------------------------- events

    public void registerEvent(Class<?> type) {
        // Each call adds a new subscription, so registering one type twice delivers every event
        // twice. All types go to onEvent, which receives Object and has to check the type itself.
        eventSubscriptions.add(RxBus.getInstance().subscribe(type, this::onEvent));
    }

    public void postEvent(IntStringHolder event) {
        // Reaches every subscriber of IntStringHolder, including this fragment if it registered
        // that type.
        RxBus.getInstance().post(event);
    }

    protected void onEvent(Object event) {
    }

    @Override
    public void onDestroy() {
        // Unregistering uses mActivity, the same context the receiver was registered with.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
            receiver = null;
        }
        // clear() unsubscribes all of them while leaving the composite usable.
        eventSubscriptions.clear();
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
        // Passes requestTag to the application-level cancelPendingRequests before the framework
        // teardown.
        BaseApplication.mApp.cancelPendingRequests(requestTag);
        super.onDestroy();
    }
}
