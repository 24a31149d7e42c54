/*
 * Lists the tutors of one category in a paged, pull-to-refresh recycler view and opens a tutor's
 * details on tap. The category comes from the int argument categoryId and is sent as the domain
 * parameter, with ten items per page. The first resume after the view is inflated triggers a
 * single automatic load, while refresh and load-more go through startRequest. Registered
 * IntStringHolder events whose text equals this class's simple name turn pull-to-refresh on for
 * non-negative numbers and off for negative ones.
 */
package com.dalvebex.gaodun.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.LazyFragmentPagerAdapter;
import com.dalvebex.gaodun.adapter.TutorItemAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewFragment;
import com.dalvebex.gaodun.bus.holder.IntStringHolder;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TutorItemBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.TextUtil;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.tutor.TutorDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TutorFragment extends BaseRecyclerViewFragment<TutorItemBean>
        implements LazyFragmentPagerAdapter.LazyLoadListener {

    private boolean isInflated = false;
    /**
     * True from onCreate until the first automatic load, so that load happens at most once per
     * instance.
     */
    private boolean needsLoad;
    private View rootView;
    private String categoryId;
    private List<TutorItemBean> tutorList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcastReceiver();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stored as text because request parameters are strings; an argument of 2 becomes "2".
            // Without arguments categoryId stays null.
            categoryId = String.valueOf(bundle.getInt("categoryId"));
        }
        needsLoad = true;
        registerEvent(IntStringHolder.class);
    }

    @Override
    protected void onEvent(Object event) {
        super.onEvent(event);
        // The cast relies on IntStringHolder being the only event type this fragment registers in
        // onCreate.
        IntStringHolder holder = (IntStringHolder) event;
        if (holder.getText().equals(this.getClass().getSimpleName())) {
            // Example: a number of 0 enables pull-to-refresh and -40 disables it.
            swipeRefreshLayout.setEnabled(holder.getNumber() >= 0);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built once and cached; later calls detach it from any old parent before
        // returning it, because a view can have only one parent.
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
        loadDataIfVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadDataIfVisible() {
        // Unlike refresh and load-more, this path does not check the visibility hint, so it runs
        // on the first resume after inflation.
        if (needsLoad && isInflated) {
            needsLoad = false;
            startRequest(requestTag, true);
        }
    }

    @Override
    public void loadData(String url) {
        super.loadData(url);

        Map<String, String> params = new HashMap<>();
        params.put("ticket", UserUtils.getTicket(mActivity));
        params.put("page", String.valueOf(pageIndex));
        // The page size is fixed at ten, and pageIndex chooses the page.
        params.put("pageSize", "10");
        params.put("domain", categoryId);
        JsonPostRequest request = new JsonPostRequest(TextUtil.getBaseUrl() + "/Instructor/getList", params,
                new JsonResponseListener(TutorFragment.this), this);
        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    @Override
    protected void loadStateData() {

    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);
        // The refresh indicator is stopped before parsing, so it ends on every response, including
        // ones that fail to parse.
        onRefreshComplete();
        try {
            isFirstLoad = false;
            HttpRes res = ResponseParser.parseHttpRes(response);
            if (res.getReturnCode() != 0) {
                ToastUtils.showToast(res.getReturnDesc());
            } else {
                JSONObject jsonObject = new JSONObject(res.getReturnData());
                // A missing-number "count" falls back to 0. Zero drops the items and shows the
                // empty view, returning before "list" is parsed and leaving canLoadMore unchanged.
                totalCount = StringUtils.parseIntOrDefault(jsonObject.getString("count"), 0);
                if (totalCount == 0) {
                    items = null;
                    showEmptyView();
                    return;
                }
                tutorList = ResponseParser.parseList(jsonObject.getString("list"), TutorItemBean.class);
                setData(tutorList);
                // Loading more is re-enabled only after a page has been parsed and handed to
                // setData.
                canLoadMore = true;
            }
        } catch (Exception e) {
            onParseFailed();
            handleException(e);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new TutorItemAdapter(mActivity, items, R.layout.tutor_item_layout);
    }

    @Override
    public void loadRefreshData() {
        pageIndex = 1;
        startRequest(requestTag, false);
    }

    @Override
    public void loadMoreData() {
        startRequest(requestTag, false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onRefreshComplete();
        // The full error page appears only when the status view is enabled, nothing has loaded yet
        // and the page is 1; otherwise a tip is shown.
        if (showStatusView && isFirstLoad && pageIndex == 1) {
            showErrorPage(error);
        } else {
            showErrorTip(error);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button reacts: it retries when a network is available and otherwise shows
        // the none-data view.
        if (v.getId() == R.id.button_again) {
            if (AppUtils.isNetworkAvailable()) {
                retryRequest(requestTag);
            } else {
                showNoneDataView();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position is used directly as the index into items, with no header offset.
        TutorDetailActivity.start(mActivity, items.get(position).pkid);
    }
}
