/*
 * Shows one category of tutor services as a paged, pull-to-refresh list. onCreate reads the
 * category and marks a load as pending, onCreateView builds the view once and reuses it, and
 * onResume starts the first load through loadIfPending. requestData posts ticket, page and
 * category to the service-list endpoint; onResponse either shows the no-data view or hands the
 * page to setData. IntStringHolder events addressed to this class switch swipe refresh on or off.
 */
package com.dalvebex.gaodun.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.LazyFragmentPagerAdapter;
import com.dalvebex.gaodun.adapter.TutorServiceAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewFragment;
import com.dalvebex.gaodun.bus.holder.IntStringHolder;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TutorServiceItemBean;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.view.activity.tutor.TutorServiceDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TutorServiceFragment extends
		BaseRecyclerViewFragment<TutorServiceItemBean> implements
		LazyFragmentPagerAdapter.LazyLoadListener {
	/**
	 * True from onCreate until the first load starts; loadIfPending clears it, so later onResume
	 * calls do not reload.
	 */
	private boolean pendingLoad;
	private List<TutorServiceItemBean> pageItems;
	private String categoryId;
	private View rootView;
	private boolean viewCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Bundle.getInt yields 0 for a missing key, which requestData treats as no package
			// filter.
			categoryId = String.valueOf(arguments.getInt("categoryId"));
		}
		pendingLoad = true;
		registerEvent(IntStringHolder.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is inflated once and cached, so each later onCreateView returns the same
		// instance.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
			viewCreated = true;
		}
		// A cached view may still be attached to its old container; Android rejects adding a view
		// that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected void onEvent(Object event) {
		super.onEvent(event);
		IntStringHolder holder = (IntStringHolder) event;
		// Only events whose text equals this class's simple name apply; a number of 0 or more
		// enables swipe refresh, a negative one disables it.
		if (holder.getText().equals(getClass().getSimpleName())) {
			swipeRefreshLayout.setEnabled(holder.getNumber() >= 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadIfPending();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadIfPending() {
		if (pendingLoad) {
			// If the view does not exist yet, the flag stays set and nothing is requested.
			if (viewCreated) {
				pendingLoad = false;
				loadData(requestTag, true);
			}
		}
	}

	@Override
	public void requestData(String requestURL) {
		super.requestData(requestURL);
		Map<String, String> formParams = new HashMap<String, String>();
		formParams.put("ticket", UserUtils.getTicket(this.mActivity));
		formParams.put("page", String.valueOf(pageIndex));
		formParams.put("pageSize", "10");
		// Category "0" sends no package field; for example categoryId "7" adds package=7.
		if (!categoryId.equals("0")) {
			formParams.put("package", categoryId);
		}
		JsonPostRequest courseRequest = new JsonPostRequest(
				StringUtils2.getBaseUrl() + "/Instructor/serviceList",
				formParams, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(courseRequest, requestTag);
	}

	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);
		onRefreshComplete();
		try {
			// Cleared before parsing, so a later failure reaching onErrorResponse shows a tip
			// rather than the full error page.
			firstLoad = false;
			HttpRes httpRes = ResponseParser.parseResponse(response);
			if (httpRes.getReturnCode() != 0) {
				ToastUtils.showToast(httpRes.getReturnDesc());
			} else {
				JSONObject data = new JSONObject(httpRes.getReturnData());
				totalCount = StringUtils.parseIntOrDefault(
						data.getString("count"), 0);
				// A count of 0, which is also the fallback passed to parseIntOrDefault, clears
				// items and shows the no-data view.
				if (totalCount == 0) {
					items = null;
					showNoDataView();
				} else {
					pageItems = ResponseParser.parseList(
							data.getString("list"),
							TutorServiceItemBean.class);
					setData(pageItems);
					canLoadMore= true;
				}
			}
		} catch (Exception e) {
			// Reached when the data lacks count or list or holds malformed JSON, since getString
			// and the JSONObject constructor throw.
			onDataError();
			handleError(e);
		}
	}

	@Override
	public void createAdapter() {
		adapter = new TutorServiceAdapter2(mActivity, items,
				R.layout.tutor_service_item_layout);
	}

	@Override
	public void loadRefreshData() {
		// Pull-to-refresh restarts at page 1, while loadMoreData sends pageIndex unchanged.
		pageIndex = 1;
		loadData(requestTag, false);
	}

	@Override
	public void loadMoreData() {
		loadData(requestTag, false);
	}

	@Override
	protected void loadStateData() {

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_again:
			if (AppUtils.isNetworkAvailable()) {
				reloadData(requestTag);
			} else {
				showNoDataView();
			}
			break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		TutorServiceDetailActivity.start(mActivity,
				String.valueOf(items.get(position).pkid));
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRefreshComplete();
		// The error page appears only when enabled and the first load of page 1 fails, e.g.
		// pageIndex 1 with firstLoad still true; every other failure goes to showErrorTip.
		if (showErrorPage && firstLoad && pageIndex == 1) {
			handleError(error);
		} else {
			showErrorTip(error);
		}
	}

}
