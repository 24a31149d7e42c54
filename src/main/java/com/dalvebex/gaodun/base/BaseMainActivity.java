/*
 * At creation the base builds a shared loading dialog, a status view, two error pages and two
 * full-screen overlay frames, and it lays the overlays over each content view a subclass sets.
 * Every request helper ends in dispatchRequest, which fans the tag out to a fixed chain of hooks.
 * Their defaults re-enter dispatchRequest and stop at once, so only an overridden hook does
 * anything. Volley results arrive through onJsonResult and onErrorResponse, which clear the
 * request flags and dismiss loading before handing on. A local broadcast receiver, registered in
 * onCreate for all.update.action and re-registered whenever registerAction adds an action, routes
 * broadcasts to handleBroadcast. The receiver, RxBus subscriptions, pending requests and flow
 * membership are all released in onDestroy.
 */
package com.dalvebex.gaodun.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.bus.RxBus;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.LoadingDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

/**
 * 所有页面的基类：请求 tag、加载/错误视图、请求与响应的分发、更新广播和事件总线。
 * <p>
 * Subclasses read their intent, set their content and call initViews themselves. A request helper
 * (startRequest, loadPage, showLoading, ...) passes the tag to every request hook (loadData,
 * requestData, sendRequest, ...); a page overrides the one it uses. A JsonResponseListener built
 * with this page calls onJsonResult, which hands the response to every response hook (handleResponse,
 * onResponse, onResult, ...).
 */
public abstract class BaseMainActivity extends FragmentActivity implements View.OnClickListener,
        JsonCallback, Response.ErrorListener {

    /** 页面内容更新的广播 */
    public static final String ACTION_UPDATE = "all.update.action";
    /** 登录成功的广播 */
    public static final String ACTION_LOGIN_SUCCESS = "login.success.action";

    /** 最近回到前台的页面；BaseMainResponseListener 把响应交给它 */
    static BaseMainActivity current;

    protected final String TAG = getClass().getSimpleName();
    /**
     * The class's full name serves as this page's Volley tag. cancelPendingRequests cancels by it,
     * and the broadcast refresh reissues it through startRequest.
     */
    protected String requestTag = getClass().getName();
    protected String requestId = requestTag;
    protected String dataSource = requestTag;

    protected Context mContext;
    protected Activity activity;
    protected Handler handler = new Handler();

    protected LoadingDialog loadingDialog;
    protected LoadingDialog progressDialog;
    /** 状态视图（加载中/暂无数据），文字在 emptyText */
    protected LoadingView loadingView;
    protected TextView emptyText;
    protected TextView emptyTextView;
    protected TextView noDataText;
    /** 错误页（含重试按钮 button_again） */
    protected View errorView;
    protected View noNetworkPage;

    /** 盖在页面内容上的状态层 */
    protected FrameLayout stateContainer;
    protected FrameLayout loadingContainer;
    protected FrameLayout loadingLayout;
    protected FrameLayout noDataContainer;
    protected FrameLayout noDataLayout;
    protected FrameLayout errorViewGroup;
    protected View listContainer;
    protected View titleBar;
    protected TextView mTvTitle;

    protected BroadcastReceiver receiver;
    /**
     * The set ignores duplicates, which lets registerAction re-register only when an action is
     * new.
     */
    private final Set<String> actions = new LinkedHashSet<>();
    /**
     * This flag lets registerReceiver drop the previous registration before re-registering, and
     * lets onDestroy unregister exactly once.
     */
    private boolean receiverRegistered;
    /** the page made its own receiver (initReceiver), which resets its pages and calls handleBroadcast */
    private boolean ownReceiver;
    private final CompositeSubscription eventSubscriptions = new CompositeSubscription();
    /**
     * The flag is true while dispatchRequest runs its hook chain. It turns every nested request
     * helper into a no-op for that time.
     */
    private boolean dispatching;

    protected boolean created;
    protected boolean isFirstLoad = true;
    protected boolean isRequesting;
    protected boolean loading;
    protected boolean isLoading;
    protected boolean loadFailed;
    protected boolean errorShown = true;
    protected boolean showTitleError;
    protected boolean netErrorType = true;
    protected boolean hasTitleBar = true;
    protected boolean showLoadingView = true;
    protected boolean showingEmpty;
    protected boolean useErrorPage = true;
    protected boolean useBaseTitleBar = true;
    protected boolean titleBarEnabled = true;
    protected boolean titleBarVisible = true;
    protected boolean isTitleBarShown = true;
    protected boolean baseFeatureEnabled = true;
    protected boolean wrapContentView;
    protected boolean isCenterTask;
    protected int exitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        created = true;
        loadingDialog = new LoadingDialog(this);
        // progressDialog is the same object as loadingDialog, so showing through one name and
        // dismissing through the other acts on a single dialog.
        progressDialog = loadingDialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingView = new LoadingView(this);
        emptyText = loadingView.getTextView();
        // emptyTextView and noDataText are further names for the loading view's own TextView. Text
        // set through any of the three therefore appears in the same place.
        emptyTextView = emptyText;
        noDataText = emptyText;
        // The page is inflated without a parent so it can later be put into either errorViewGroup
        // or stateContainer.
        errorView = inflater.inflate(R.layout.base_error_layout, null);
        errorView.findViewById(R.id.button_again).setOnClickListener(this);
        // This is a second copy of the same error layout with its own message. Both copies send
        // their retry button to onClick.
        noNetworkPage = inflater.inflate(R.layout.base_error_layout, null);
        ((TextView) noNetworkPage.findViewById(R.id.tv_error_message)).setText("网络未连接，请检查网络设置");
        noNetworkPage.findViewById(R.id.button_again).setOnClickListener(this);
        stateContainer = new FrameLayout(this);
        stateContainer.setVisibility(View.GONE);
        // loadingContainer and loadingLayout are the same frame as stateContainer. noDataContainer
        // is a separate frame that sits beneath it.
        loadingContainer = stateContainer;
        loadingLayout = stateContainer;
        noDataContainer = new FrameLayout(this);
        noDataContainer.setVisibility(View.GONE);
        actions.add(ACTION_UPDATE);
        // Both receiver hooks run before ownReceiver is read. registerReceiver must come after
        // that read, because it builds the default receiver and would make the check always true.
        initReceiver();
        initBroadcastReceiver();
        ownReceiver = receiver != null;
        registerReceiver();
    }

    // ---------------------------------------------------------------- content and views

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        attachStateLayers();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        attachStateLayers();
    }

    /** The state layers lie over whatever content was set last. */
    private void attachStateLayers() {
        // Content set before onCreate has built the layers is left alone.
        if (stateContainer == null) {
            return;
        }
        // noDataContainer is added first and stateContainer second, so loading and error views
        // draw above the empty view.
        for (View layer : new View[]{noDataContainer, stateContainer}) {
            // A view can have only one parent, so a layer still attached elsewhere is detached
            // before addContentView.
            if (layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setDefaultContentView() {
        setContentView(R.layout.base_pullrefresh_recyclerview);
    }

    /**
     * 初始化视图；子类先调 super。标题栏返回键交给 onClick。
     */
    public void initViews() {
        // the title bar's back, image buttons and text button go to onClick
        for (int id : new int[]{R.id.fl_title_bar_back, R.id.fl_title_bar_one, R.id.fl_title_bar_two, R.id.tv_title_bar_otherbtn}) {
            // Ids that the current layout lacks give null and are skipped, so pages without a
            // title bar need no special case.
            View button = findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        titleBar = findViewById(R.id.title_bar_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title_bar_titlename);
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initTitle() {
    }

    protected void initParams() {
    }

    protected void initContent() {
    }

    protected void initWebView2() {
    }

    protected void setupData() {
    }

    protected void updateAdapter() {
    }

    protected void afterCreate() {
    }

    protected void onReady() {
    }

    public void adjustLayoutParams() {
    }

    protected void setupRecyclerView() {
    }

    protected void loadSelectedTags() {
    }

    /** A request hook too (EditExpectInternshipActivity saves from it). */
    public void setTitleAndUpdate(String tag) {
        dispatchRequest(tag);
    }

    public void setViewText(TextView view, String text) {
        // A null text shows as an empty string rather than the word "null".
        view.setText(text == null ? "" : text);
    }

    public void setViewText(int viewId, View parent, String text) {
        setViewText((TextView) parent.findViewById(viewId), text);
    }

    public void setViewImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public void loadImage(ImageView view, String url) {
        BaseApplication.mApp.setBigNomalImageByUrl(view, url, 0);
    }

    public void showTitleBarBack() {
        View back = findViewById(R.id.fl_title_bar_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
    }

    public void unbindViews() {
    }

    // ---------------------------------------------------------------- intent hooks (each page calls its own)

    protected void readIntentExtras() {
    }

    protected void readIntent() {
    }

    protected void readExtras() {
    }

    protected void initExtras() {
    }

    protected void getIntentData() {
    }

    protected void initIntentData() {
    }

    protected void loadIntentData() {
    }

    protected void readArguments() {
    }

    protected void readOrderId() {
    }

    // ---------------------------------------------------------------- requests

    /**
     * Hands the tag to every request hook; the page overrides the one that sends its request. A
     * request hook that calls another request helper (or its super) while this runs adds nothing.
     */
    private void dispatchRequest(String tag) {
        if (dispatching) {
            return;
        }
        dispatching = true;
        // isRequesting stays true until onJsonResult or onErrorResponse clears it. Each hook in
        // the chain is called once per dispatch, so a page overriding two hooks sends both
        // requests.
        isRequesting = true;
        try {
            onRequestStart(tag);
            onLoadStart(tag);
            onLoadError(tag);
            loadData(tag);
            requestData(tag);
            sendRequest(tag);
            onResponse(tag);
            onRequest(tag);
            requestTags(tag);
            refreshData(tag);
            requestList(tag);
            onPayStepRetry(tag);
            registerIm(tag);
            setTitleAndUpdate(tag);
        } finally {
            // The flag is reset in finally, so a hook that throws does not leave every later
            // request helper silently doing nothing.
            dispatching = false;
        }
    }

    public void onRequestStart(String tag) {
    }

    public void onLoadStart(String tag) {
    }

    public void onLoadError(String tag) {
    }

    public void loadData(String tag) {
        // When called from outside a dispatch, this default starts the full hook chain. When
        // called inside one, it returns at once. The other request hooks below behave the same
        // way.
        dispatchRequest(tag);
    }

    public void requestData(String tag) {
        dispatchRequest(tag);
    }

    public void sendRequest(String tag) {
        dispatchRequest(tag);
    }

    public void onRequest(String tag) {
        dispatchRequest(tag);
    }

    public void requestTags(String tag) {
        dispatchRequest(tag);
    }

    public void refreshData(String tag) {
        dispatchRequest(tag);
    }

    public void requestList(String tag) {
        dispatchRequest(tag);
    }

    public void onPayStepRetry(String tag) {
        dispatchRequest(tag);
    }

    public void registerIm(String tag) {
        dispatchRequest(tag);
    }

    /**
     * 发起请求
     *
     * @param showDialog 是否显示加载对话框
     */
    public void startRequest(String tag, boolean showDialog) {
        if (showDialog) {
            // The dialog opens before the request is sent and stays up until dismissLoading runs
            // from a response or error callback.
            loadingDialog.showLoading();
        }
        dispatchRequest(tag);
    }

    public void startRequest(String tag) {
        startRequest(tag, false);
    }

    public void loadData(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void requestData(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void sendRequest(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void requestList(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void loadPage(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void initRequest(String tag, boolean showDialog) {
        startRequest(tag, showDialog);
    }

    public void reloadData(String tag, boolean showDialog) {
        // The old error page is hidden first so it does not stay over the content while the retry
        // loads.
        hideErrorPage();
        startRequest(tag, showDialog);
    }

    public void reloadData(String tag) {
        reloadData(tag, false);
    }

    public void initLoad(String tag) {
        startRequest(tag, false);
    }

    public void setLoadMoreVisible(String tag) {
        startRequest(tag, false);
    }

    public void fetchData(String tag) {
        startRequest(tag, false);
    }

    /** 显示加载对话框并发起请求 */
    public void showLoading(String tag) {
        startRequest(tag, true);
    }

    public void startLoading(String tag) {
        startRequest(tag, true);
    }

    public void requestWithLoading(String tag) {
        startRequest(tag, true);
    }

    protected void requestRecommendData() {
    }

    protected void loadOrderInfo() {
    }

    protected void startPayRequest(String tag) {
        startRequest(tag, true);
    }

    /** 列表回到第一页并刷新（BaseRecyclerViewTask） */
    static void httpToPageOneAndRefresh(BaseRecyclerViewActivity<?> page) {
        page.pageIndex = 1;
        page.loadRefreshData();
    }

    public void cancelPendingRequests() {
        // Only requests added with this page's requestTag are cancelled. Requests added under
        // another tag, or under the application's default tag, keep running.
        BaseApplication.mApp.cancelPendingRequests(requestTag);
    }

    // ---------------------------------------------------------------- responses

    /**
     * JsonResponseListener(this) 的回调：关闭加载框，再交给页面的响应钩子
     */
    @Override
    public void onJsonResult(JSONObject json) {
        // Flags are cleared and loading is dismissed before the hooks run, so a hook can start a
        // follow-up request or show its own loading. Every response hook receives the same
        // JSONObject, and the no-argument onResponseReceived runs last.
        isRequesting = false;
        loadFailed = false;
        dismissLoading();
        handleResponse(json);
        onResponse(json);
        onResult(json);
        onDataLoaded(json);
        onTagsLoaded(json);
        handleListResponse(json);
        handlePayInfoResponse(json);
        onResponseReceived();
    }

    public void handleResponse(JSONObject response) {
    }

    public void onResponse(JSONObject response) {
    }

    public void onResponse(String response) {
    }

    public void onResult(JSONObject response) {
    }

    public void onDataLoaded(JSONObject response) {
    }

    public void onTagsLoaded(JSONObject response) {
    }

    public void handleListResponse(JSONObject response) {
    }

    public void handlePayInfoResponse(JSONObject response) {
    }

    /** The envelope of a response; a failure (isGoOn() false) is shown unless silent. */
    public HttpRes parseResponse(JSONObject response, boolean silent) {
        HttpRes res = ResponseParser.parse(response);
        // When silent is true the failure is only returned, and the caller decides what to show.
        // An empty returnDesc shows nothing, because showMessage ignores it.
        if (!res.isGoOn() && !silent) {
            showMessage(res.getReturnDesc());
        }
        return res;
    }

    /** 收到响应：关闭加载框 */
    protected void checkResponse(JSONObject response) {
        // Only isLoading and the loading UI are reset here. isRequesting is left as it is.
        isLoading = false;
        dismissLoading();
    }

    protected void refreshViews() {
    }

    protected void refreshList() {
    }

    protected void onResponseReceived() {
    }

    protected void onResponseReceived(JSONObject response) {
    }

    protected void onResponseError() {
        dismissLoading();
    }

    public void onSaveSuccess() {
        sendUpdateBroadcast();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        isRequesting = false;
        // A failed request only produces a toast through handleError. Pages that want the error
        // page call showErrorPage themselves.
        loadFailed = true;
        dismissLoading();
        handleError(error);
    }

    public void onRetry() {
    }

    protected void onLoadEmpty() {
    }

    public void onLoadingEnd() {
    }

    protected void onLoadingStarted() {
    }

    public void onItemChildLongClick(View view, int position) {
    }

    /** Volley 错误的提示文字 */
    public String parseErrorMessage(VolleyError error) {
        // In Volley, NoConnectionError extends NetworkError, so this one check covers both no
        // connection and other network failures.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "网络未连接";
        }
        if (error instanceof TimeoutError) {
            return "网络连接超时";
        }
        // A server error body such as {"returnDesc":"..."} yields that text. A body that is not
        // JSON, or that lacks the field, yields null, and handleError then falls back to its
        // generic message.
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                String message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).optString("returnDesc");
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            } catch (Exception ignored) {
                // not a JSON body
            }
        }
        return null;
    }

    public void handleError(Exception e) {
        logError(e);
        // Exceptions that are not Volley errors always get the generic "服务器异常" message.
        String message = e instanceof VolleyError ? parseErrorMessage((VolleyError) e) : null;
        showMessage(TextUtils.isEmpty(message) ? "服务器异常，请稍后再试!" : message);
    }

    public void showException(Exception e) {
        handleError(e);
    }

    public void handleException(Exception e) {
        // This path logs only and shows no toast.
        logError(e);
    }

    public void logError(Exception e) {
        Log.e(TAG, "request failed", e);
    }

    public void logException(Exception e) {
        logError(e);
    }

    public void showMessage(String message) {
        // Null or empty text is dropped, so callers can pass optional server descriptions without
        // checking them first.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    public void show(String message) {
        showMessage(message);
    }

    // ---------------------------------------------------------------- loading and error views

    public void dismissLoading() {
        loadingDialog.dismissLoading();
        // stateContainer is hidden only while it holds the loading view. An error or empty view
        // shown in it stays visible.
        if (loadingView.getParent() == stateContainer) {
            stateContainer.setVisibility(View.GONE);
        }
        loadingView.hideLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void stopLoading() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void hideLoadingState() {
        dismissLoading();
    }

    public void hideLoadingView() {
        dismissLoading();
    }

    /** 在状态层显示一个视图（加载、空数据或错误页） */
    protected void showStateView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The state layer holds one view at a time, so showing a view replaces whatever was there
        // before.
        stateContainer.removeAllViews();
        stateContainer.addView(view);
        view.setVisibility(View.VISIBLE);
        stateContainer.setVisibility(View.VISIBLE);
    }

    /** 显示错误页；有标题栏的页面显示在标题栏下 */
    public void showErrorPage(View page) {
        errorShown = true;
        // This class never assigns errorViewGroup. While it stays null, the error page covers the
        // whole content through stateContainer.
        if (errorViewGroup != null) {
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            errorViewGroup.removeAllViews();
            errorViewGroup.addView(page);
            errorViewGroup.setVisibility(View.VISIBLE);
        } else {
            showStateView(page);
        }
    }

    public void showErrorPage(VolleyError error) {
        // The page is chosen by the device's current connectivity: the plain error page when
        // online, the no-network page when offline.
        showErrorPage(AppUtils.isNetworkAvailable() ? errorView : noNetworkPage);
    }

    /** Shows the no-network page while the device is offline. */
    public void showErrorView(View page) {
        if (!AppUtils.isNetworkAvailable()) {
            showErrorPage(page);
        }
    }

    public void showErrorView() {
        showErrorPage(errorView);
    }

    public void showError(Exception e) {
        // The user gets both the error page and a toast with the parsed message.
        dismissLoading();
        showErrorView();
        handleError(e);
    }

    public void showErrorState() {
        showErrorPage(errorView);
    }

    public void showLoadError() {
        showErrorPage(errorView);
    }

    public void showLoadFailed() {
        showErrorPage(errorView);
    }

    protected void hideErrorPage() {
        errorShown = false;
        if (errorViewGroup != null) {
            errorViewGroup.setVisibility(View.GONE);
        }
        // stateContainer is hidden only when it holds one of the two error pages, so a loading or
        // empty view shown there is left alone.
        if (errorView.getParent() == stateContainer || noNetworkPage.getParent() == stateContainer) {
            stateContainer.setVisibility(View.GONE);
        }
    }

    public void resetLoadState() {
        isLoading = false;
        resetErrorState();
    }

    public void resetErrorState() {
        loadFailed = false;
        hideErrorPage();
        dismissLoading();
    }

    /** 重试按钮和标题栏返回键；子类处理自己的点击 */
    @Override
    public void onClick(View v) {
        // Subclasses that handle their own clicks should call super.onClick to keep the back
        // button and retry working.
        if (v.getId() == R.id.fl_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.button_again) {
            hideErrorPage();
            // Retry hides the error page and calls initContent. That method is empty here, so a
            // page must override it to actually reload.
            initContent();
        }
    }

    // ---------------------------------------------------------------- update broadcasts

    protected void initReceiver() {
    }

    protected void initBroadcastReceiver() {
    }

    /** 除 all.update.action 外再接收该广播 */
    public void registerAction(String action) {
        // Set.add returns false for an action already present, which avoids a needless
        // re-registration.
        if (actions.add(action)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // The default receiver is built only when neither initReceiver nor initBroadcastReceiver
        // supplied one.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleBroadcast(intent);
                }
            };
        }
        if (receiverRegistered) {
            // LocalBroadcastManager keeps each registration separately. Unregistering first leaves
            // the receiver held once, with the new filter, so each broadcast is not delivered
            // twice.
            manager.unregisterReceiver(receiver);
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    /** 收到更新广播：交给页面的广播钩子；自建接收器的页面重新请求 */
    public void handleBroadcast(Intent intent) {
        if (ownReceiver) {
            // Pages with their own receiver reissue their requestTag for every broadcast action
            // that reaches them.
            startRequest(requestTag, false);
        }
        onUpdateBroadcast(intent);
        onReceiveIntent(intent);
        handleIntent(intent);
        // The check runs on every broadcast. Only a page whose class declares its own
        // refreshWithIntent gets the call, so by default ACTION_UPDATE does not reload a page.
        if (overridesRefreshWithIntent()) {
            refreshWithIntent(intent);
        }
    }

    public void onUpdateBroadcast(Intent intent) {
    }

    /** 登录流程中的页面（joinLoginFlow）在登录成功时随流程一起关闭 */
    public void onReceiveIntent(Intent intent) {
        if (ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
            // Only pages that registered ACTION_LOGIN_SUCCESS, through joinLoginFlow or
            // registerAction, receive this action. Each of them closes the other flow pages and
            // then itself.
            finishCenterTask();
        }
    }

    /** 加入登录流程（登录、注册）：登录成功的广播（本流程或微信登录发出）关闭流程中的页面 */
    public void joinLoginFlow() {
        // Joining the shared list lets another flow page's finishOtherActivities close this page
        // too.
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
        registerAction(ACTION_LOGIN_SUCCESS);
    }

    /**
     * A page that overrides this and calls super reloads on the update broadcast; the base passes
     * the broadcast here only for such pages.
     */
    public void refreshWithIntent(Intent intent) {
        if (ACTION_UPDATE.equals(intent.getAction())) {
            startRequest(requestTag, false);
        }
    }

    public void handleIntent(Intent intent) {
    }

    private boolean overridesRefreshWithIntent() {
        try {
            // getMethod finds the public method on the runtime class or any superclass. The
            // declaring class differs from the base only when some subclass overrides the method.
            return getClass().getMethod("refreshWithIntent", Intent.class).getDeclaringClass() != BaseMainActivity.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public void sendUpdateBroadcast() {
        notifyUpdate(ACTION_UPDATE);
    }

    public void notifyRefresh() {
        notifyUpdate(ACTION_UPDATE);
    }

    public void notifyUpdate(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    public void notifyLoginSuccess() {
        // Pages registered for login receive the login broadcast. Every registered page receives
        // the update.
        notifyUpdate(ACTION_LOGIN_SUCCESS);
        notifyUpdate(ACTION_UPDATE);
    }

    public void onLoginFinished() {
    }

    public void goToBindAccount() {
    }

    // ---------------------------------------------------------------- events

    /** 接收该类型的事件，交给 onEventReceived */
    public void registerEvent(Class<?> type) {
        // Each subscription is kept in eventSubscriptions, so onDestroy can end them all together.
        eventSubscriptions.add(RxBus.getInstance().subscribe(type, this::onEventReceived));
    }

    protected void onEventReceived(Object event) {
    }

    // ---------------------------------------------------------------- leaving

    public void finishPage() {
        finish();
    }

    public void closeCurrentPage() {
        finish();
    }

    public void handleBackPressed() {
        onBackPressed();
    }

    /** 关闭本流程（mCenterTaskActivitys）中打开的其他页面 */
    public void finishOtherActivities() {
        // The loop walks a copy, so the shared list may change while pages are finishing.
        List<Object> pages = new ArrayList<Object>(BaseApplication.mApp.mCenterTaskActivitys);
        for (Object page : pages) {
            // The raw list can hold non-Activity entries; those are skipped.
            if (page instanceof Activity && page != this) {
                ((Activity) page).finish();
            }
        }
        // The whole list is cleared, including this page's own entry.
        BaseApplication.mApp.mCenterTaskActivitys.clear();
    }

    public void finishCenterTask() {
        finishOtherActivities();
        finish();
    }

    public void finishTaskActivities() {
        finishOtherActivities();
    }

    public void exitAnimation() {
        applyExitAnimation();
        applyExitTransition();
    }

    public void applyExitAnimation() {
    }

    public void applyExitTransition() {
    }

    public void setTransitionType(int type) {
        exitType = type;
    }

    public void setLaunchState(int state) {
    }

    public void releaseResources() {
        cancelPendingRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // current always points at the most recently resumed page.
        current = this;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit hooks run after super.finish, which is where an override can set the page's
        // closing transition.
        exitAnimation();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further broadcasts from reaching this page once it is destroyed.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        eventSubscriptions.clear();
        // A dialog still showing is dismissed so it does not outlive its window.
        loadingDialog.dismissLoading();
        // releaseResources cancels the Volley requests tagged with requestTag.
        releaseResources();
        BaseApplication.mApp.mCenterTaskActivitys.remove(this);
        // current is cleared only if no other page has resumed since, so a newer page keeps its
        // place.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
