/*
 * Searches forum topics by keyword and shows the paged results in a pull-to-refresh list, with the
 * keyword highlighted in red. setKeywords stores the keyword and calls lazyLoad, which resets to
 * page 1, empties the list and starts a request once the fragment is created and inflated;
 * onResume does the same while visible. loadData posts the search only for a non-empty keyword.
 * handleResponse fills or empties the list, and onErrorResponse chooses between a full error page
 * and a tip. A broadcast with the update action reloads page 1 while the fragment is visible.
 */
package com.dalvebex.gaodun.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewFragment;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.SearchTopicBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.TextUtil;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.invitation.InvitationDetailListActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopicSearchFragment extends BaseListViewFragment<SearchTopicBean> {

    private boolean isInflated = false;
    private View rootView;
    private String keyword;
    /**
     * Set in onCreate and never cleared here, so once the view is inflated it no longer blocks
     * lazyLoad.
     */
    private boolean isCreated;

    public static TopicSearchFragment newInstance() {
        return new TopicSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusView = true;
        registerBroadcastReceiver();
        isCreated = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is built once and cached; later calls detach it from any
        // old parent before returning it, because a view can have only one parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            isInflated = true;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoad() {
        // Nothing loads until both flags hold. A keyword set before inflation is simply stored and
        // picked up by the next visible onResume.
        if (isCreated && isInflated) {
            // isCreated stays true, so every later call reloads the search, not only the first.
            isCreated = true;
            pageIndex = 1;
            // Clearing the list and notifying the adapter empties the screen at once, so results
            // for an earlier keyword are not shown while the new search runs.
            dataList = null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            startRequest(requestTag, false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_pullrefresh_listview;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView(View rootView) {
        initListView(rootView);
    }

    @Override
    public void onReceive(Intent intent) {
        // Reloads page 1 only while visible and without first clearing the list, unlike lazyLoad.
        if (intent.getAction().equals("all.update.action") && getUserVisibleHint()) {
            pageIndex = 1;
            startRequest(requestTag, false);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void loadData(String url) {
        super.loadData(url);
        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(mActivity));
        params.put("page", String.valueOf(pageIndex));
        params.put("type", "topic");
        // An empty keyword sends no request: loading is dismissed and the list is emptied. For
        // example, clearing the search box leaves a blank list.
        if (TextUtil.isNotEmpty(keyword)) {
            params.put("keywords", keyword);
            JsonPostRequest postRequest = new JsonPostRequest(TextUtil.getBaseUrl() + "/SnsTopic/search", params,
                    new JsonResponseListener(this), TopicSearchFragment.this);
            BaseApplication.mApp.addToRequestQueue(postRequest, requestTag);
        } else {
            dismissLoading();
            dataList = null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Any response ends the first load, so later failures show a tip instead of the full
            // error page.
            isFirstLoad = false;
            HttpRes res = ResponseParser.parseHttpRes(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                JSONObject jsonObject = new JSONObject(res.getReturnData());
                // A missing-number "total" falls back to 0, which takes the empty-view branch
                // below.
                totalCount = StringUtils.parseIntOrDefault(jsonObject.getString("total"), 0);
                // No results: the list is dropped, the empty view is shown and refreshing stops
                // before "list" is parsed.
                if (totalCount <= 0) {
                    dataList = null;
                    showEmptyView();
                    stopRefreshing();
                    return;
                }
                List<SearchTopicBean> tempList = ResponseParser.parseList(jsonObject.getString("list"), SearchTopicBean.class);
                hideEmptyView();
                addData(tempList);
                stopRefreshing();
            }
        } catch (Exception e) {
            // On any parse or JSON error the base class is told first, then the exception is
            // handled, and refreshing is stopped so the indicator does not stay on.
            onParseFailed();
            handleException(e);
            stopRefreshing();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        stopRefreshing();
        // Loading more is re-enabled after a failure, so the same page can be requested again.
        canLoadMore = true;
        // The full error page appears only when the status view is enabled, nothing has loaded yet
        // and the page is 1; otherwise a tip is shown over the current content.
        if (showStatusView && isFirstLoad && pageIndex == 1) {
            showErrorPage(error);
        } else {
            showErrorTip(error);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //位置减去头部列表数量
        int actualPosition = position - listView.getHeaderViewsCount();
        // Taps on header rows give a negative index and are ignored. Example: with one header,
        // position 3 opens item 2 of dataList.
        if (actualPosition >= 0) {
            InvitationDetailListActivity.start(mActivity, dataList.get(actualPosition).getPkid());
        }
    }

    @Override
    public void createAdapter() {
        // The adapter is built from the dataList and row layout passed here.
        adapter = new SearchTopicAdapter(mActivity, dataList, R.layout.search_invitation_item_layout);
    }

    @Override
    public void loadFirstPage() {
        pageIndex = 1;
        startRequest(requestTag, false);
    }

    @Override
    public void loadNextPage() {
        startRequest(requestTag, false);
    }

    private class SearchTopicAdapter extends BaseListAdapter<SearchTopicBean> {

        public SearchTopicAdapter(Activity context, List<SearchTopicBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SearchTopicBean topic, int position) {
            // The fragment's current keyword is read at bind time, so rows bound after setKeywords
            // highlight the new keyword in title and content.
            SpannableString content = TextUtil.highlight(topic.getContent(), keyword, Color.RED);
            holder.setText(R.id.invitation_title, TextUtil.highlight(topic.getTitle(), keyword, Color.RED));
            holder.setText(R.id.invitation_desc, content);
            holder.setText(R.id.text_time, topic.getCreate_time());
            holder.setText(R.id.text_forum, topic.getForum_title());
        }

        @Override
        public void onBindItemWithState(ViewHolder holder, SearchTopicBean model, int position, boolean isAdd) {
            // The shadow is attached only when isAdd is false. It uses a 6 dp shadow size in both
            // directions, a 1 dp downward offset, no horizontal offset and a 1 dp radius.
            if (!isAdd) {
                float shadowSize = AppUtils.dpToPx(activity, 6.0F);
                ShadowProperty shadowProperty = new ShadowProperty().setShadowColor(0xFFC4DCEF)
                        .setShadowDy(AppUtils.dpToPx(activity, 1.0F))
                        .setShadowDx(AppUtils.dpToPx(activity, 0.0F))
                        .setShadowRadius(AppUtils.dpToPx(activity, 1.0F));
                com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(shadowProperty, holder.getConvertView().findViewById(R.id.ll_invitation_item), shadowSize, shadowSize);
            }

        }
    }

    /**
     * Storing the keyword before calling lazyLoad makes the request that lazyLoad may start use
     * the new keyword.
     */
    public void setKeywords(String keywords) {
        this.keyword = keywords;
        lazyLoad();
    }
}
