/*
 * Searches users by keyword and lists the results page by page. setKeyword stores the keyword and
 * refresh restarts at page 1 with the list cleared; requestData then posts ticket, page, type
 * "user" and keyword to the search endpoint, or for an empty keyword shows the default view
 * without any request. onResponse reads list, total and nickname_status, and that status decides
 * in onItemClick whether a tap opens the user's topic center or a dialog whose buttons onClick
 * handles. HotUserAdapter binds avatar, highlighted name, synopsis and a card shadow.
 */
package com.dalvebex.gaodun.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dalvebex.gaodun.model.domain.HotUsersBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.invitation.EditProfileActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserSearchFragment extends BaseListViewFragment<HotUsersBean> {
	/**
	 * Taken from the latest successful response; "1" makes item taps show the dialog instead of
	 * opening a user.
	 */
	private String nicknameStatus;
	private String keyword;
	/**
	 * Set in onCreate; together with viewCreated it gates refresh, so setKeyword before the view
	 * exists only stores the keyword.
	 */
	private boolean ready;
	private boolean viewCreated = false;
	private View rootView;

	/**
	 * Kept so onClick can dismiss it; assigned only in onItemClick.
	 */
	private Dialog dialog;

	public static UserSearchFragment newInstance() {
		return new UserSearchFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets a failing first page show the full error page through handleError in
		// onErrorResponse.
		showErrorPage = true;
		init();
		ready = true;
	}

	@Override
	@SuppressLint("InflateParams")
	protected void initView(View view) {
		initViews(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and cached, so the same view tree is returned on each onCreateView.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
			viewCreated = true;
		}
		// Detach from any earlier container, since Android rejects adding a view that still has a
		// parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a visible page reloads on resume, which also picks up a keyword stored while the
		// view did not exist.
		if (getUserVisibleHint()) {
			refresh();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void refresh() {
		if (ready) {
			if (viewCreated) {
				ready = true;
				pageIndex = 1;
				dataList = null;
				if (null != adapter)
					adapter.notifyDataSetChanged();
				loadData(requestTag, false);
			}
		}
	}

	@Override
	public void onBroadcast(Intent intent) {
		String action = intent.getAction();
		// Reacts only to "all.update.action" while visible; it reloads page 1 but, unlike refresh,
		// leaves dataList as it is.
		if (action.equals("all.update.action")
				&& getUserVisibleHint()) {
			pageIndex = 1;
			loadData(requestTag, false);
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		refresh();
	}

	@Override
	public void requestData(String requestURL) {
		super.requestData(requestURL);
		Map<String, String> formParams = new HashMap<String, String>();
		formParams.put("ticket", UserUtils.getTicket(this.mActivity));
		formParams.put("page", String.valueOf(pageIndex));
		formParams.put("type", "user");
		// With no keyword nothing is sent: the default view shows and the list is cleared.
		if (StringUtils2.isNotEmpty(keyword)) {
			formParams.put("keywords", keyword);
			JsonPostRequest newsRequest = new JsonPostRequest(
					StringUtils2.getBaseUrl() + "/SnsTopic/search",
					formParams, new JsonResponseListener(this),
					this);
			BaseApplication.mApp.addToRequestQueue(newsRequest, requestTag);
		} else {
			showDefaultView();
			dataList = null;
			if (null != adapter)
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);
		try {
			HttpRes httpRes = ResponseParser.parseResponse(response);
			if (httpRes.getReturnCode() != 0) {
				ToastUtils.showToast(httpRes.getReturnDesc());
			} else {
				JSONObject jsonObject = new JSONObject(httpRes.getReturnData());
				// getString throws when list, total or nickname_status is missing, which lands in
				// the catch block.
				String string = jsonObject.getString("list");
				totalCount = StringUtils.parseIntOrDefault(
						jsonObject.getString("total"), 0);
				nicknameStatus = jsonObject.getString("nickname_status");
				// A total of 0, or one that parseIntOrDefault cannot read, counts as no results.
				if (totalCount == 0) {
					dataList = null;
					showNoDataView();
					stopRefreshing();
				} else {
					List<HotUsersBean> userList = ResponseParser.parseList(
							string, HotUsersBean.class);
					showContentView();
					addData(userList);
					stopRefreshing();
				}
			}
		} catch (Exception e) {
			onDataError();
			handleError(e);
			stopRefreshing();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		stopRefreshing();
		// Re-enables paging so the failure does not block further page loads.
		canLoadMore = true;
		// Example: a failure on page 1 while firstLoad is true shows the error page; a failed page
		// 3 only shows a tip.
		if (showErrorPage && firstLoad && pageIndex == 1) {
			handleError(error);
		} else {
			showErrorTip(error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes this fragment to the dialog helper; onClick dismisses the stored dialog for both
		// the confirm and the cancel id.
		if (nicknameStatus.equals("1")) {
			dialog = DialogHelper
					.showConfirmDialog(
							"\u6ca1\u56fe\u6ca1\u771f\u76f8\u7684\u4f60\u8fd8\u4e0d\u80fd\u6267\u884c\u6b64\u64cd\u4f5c",
							"\u5b8c\u5584\u8d44\u6599",
							"\u53d6\u6d88", mActivity, this);
		} else {
			HotUsersBean item = dataList.get(position);
			//本人就不进入了
			if(!item.pkid.equals(UserUtils.getUserId(mActivity))){
				MyTopicCenterActivity.launchForStudent(mActivity, 2, item.pkid);
			}
		}
	}

	@Override
	public void createAdapter() {
		adapter = new HotUserAdapter(mActivity, dataList,
				R.layout.item_hotuser_search_result);
	}

	@Override
	public void loadFirstPage() {
		// loadFirstPage resets to page 1, while loadNextPage sends the current pageIndex
		// unchanged.
		pageIndex = 1;
		loadData(requestTag, false);
	}

	@Override
	public void loadNextPage() {
		loadData(requestTag, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confrim_btn:
			// Confirm dismisses the dialog before starting EditProfileActivity; both branches rely
			// on onItemClick having created dialog first.
			dialog.dismiss();
			EditProfileActivity.start(mActivity,
					2001, null, null,
					null, 1);
			break;
		case R.id.tv_cancel_btn:
			dialog.dismiss();
			break;
		}
	}

	private class HotUserAdapter extends BaseListAdapter<HotUsersBean> {

		public HotUserAdapter(Activity mContext, List<HotUsersBean> mDatas,
				int mLayoutId) {
			super(mContext, mDatas, mLayoutId);
		}

		@Override
		public void onBindItemWithState(ViewHolder holder, HotUsersBean item,
				final int position, boolean isScrolling) {
			// The shadow is bound only while the list is not scrolling; it uses a 6dp corner
			// radius, a 1dp downward offset and a 1dp shadow radius.
			if (!isScrolling) {
				float cornerRadius = AppUtils.dpToPx(activity, 6);
				ShadowViewHelper.bindShadowHelper(
						new ShadowProperty()
						.setShadowColor(0xFFC4DCEF)
						.setShadowDy(AppUtils.dpToPx(activity, 1))
						.setShadowDx(AppUtils.dpToPx(activity, 0))
						.setShadowRadius(AppUtils.dpToPx(activity, 1)),
						holder.getConvertView().findViewById(
								R.id.rl_hot_users), cornerRadius,
								cornerRadius);
			}
		}

		@Override
		public void convert(ViewHolder helper, HotUsersBean item, int position) {
			helper.setCircleImageByUrl(R.id.iv_hotuser_avator,
					item.sns_avatar, R.drawable.default_touxiang_xiaoerhei);
			// The nickname is shown with the current keyword highlighted in red by
			// highlightKeyword.
			helper.setText(
					R.id.tv_hotuser_name,
					StringUtils2.highlightKeyword(item.nickname, keyword,
							Color.RED));
			helper.setText(R.id.tv_hotuser_whatsup, item.sns_synopsis);
		}

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.base_pullrefresh_listview;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

}
