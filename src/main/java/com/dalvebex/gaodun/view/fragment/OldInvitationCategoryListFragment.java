/*
 * Shows one forum's topic list in a pull-to-refresh ListView, requested page by page by POST. The
 * type from the factory adds an is_hot or official_posting filter, and the index is appended to
 * requestTag. The first load waits until the view exists and the fragment is visible. Later pages
 * are appended with addData. Every response path ends the refresh indicator itself.
 */
package com.dalvebex.gaodun.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.InvitationListAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewFragment;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.invitation.InvitationDetailListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Use the {@link OldInvitationCategoryListFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 
 */
public class OldInvitationCategoryListFragment extends
		BaseListViewFragment<InvitationInfoBean> {
	// the fragment initialization parameters
	private static final String ARG_FRAGMENT_TYPE = "fragment_type";
	private static final String ARG_FRAGMENT_INDEX = "fragment_index";
	private static final String ARG_TOPIC_ID = "topic_id";
	/**
	 * Type 2 adds is_hot and makes loadNextPage a no-op; type 3 adds official_posting; any other
	 * value adds no filter.
	 */
	private int fragmentType;
	private int fragmentIndex;
	private String topicId;
	private View rootView;
	private boolean viewCreated = false;
	private boolean pendingLoad;
	

	public static OldInvitationCategoryListFragment newInstance(int type,int fragmentIndex, String topicId) {
		Bundle args = new Bundle();
		args.putInt(ARG_FRAGMENT_INDEX, fragmentIndex);
		args.putInt(ARG_FRAGMENT_TYPE, type);
		args.putString(ARG_TOPIC_ID, topicId);
		OldInvitationCategoryListFragment fragment = new OldInvitationCategoryListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needStateView = true;
		initConfig();
		Bundle args = getArguments();
		if (args != null) {
			fragmentType = args.getInt(ARG_FRAGMENT_TYPE);
			fragmentIndex = args.getInt(ARG_FRAGMENT_INDEX);
			topicId = args.getString(ARG_TOPIC_ID);
			// Appending the index gives fragments with different indexes different queue tags.
			requestTag = requestTag + fragmentIndex;			
		}
		// Stays true until loadDataIfNeeded sends the first request.
		pendingLoad = true;
		setupRefresh();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates once and reuses the tree. A view with a parent cannot be added again, so it is
		// detached from its old container first.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			viewCreated = true;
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
			loadDataIfNeeded();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadDataIfNeeded();
		}
	}

	private void loadDataIfNeeded() {
		// Needs both the created view and the pending flag. Clearing the flag first keeps
		// visibility changes from reloading.
		if (pendingLoad && viewCreated) {
			pendingLoad = false;
			requestData(requestTag, true);
			Log.e("applog", "type:"+fragmentType);
		}
	}
	
	
    @Override
	public void onUpdateBroadcast(Intent intent) {
		// Only the visible fragment reloads page 1 on the all.update.action broadcast.
		if (intent.getAction().equals("all.update.action")&& getUserVisibleHint()==true) {			   
			pageIndex = 1;
			requestData(requestTag, false);
		}
	}

	

	@Override
	public void requestList(String requestTag) {
		super.requestList(requestTag);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(activity));
		params.put("forum_id", topicId);
		if (fragmentType == 2) {	
            params.put("is_hot", "1");
		}  
		if (fragmentType == 3){			 
			params.put("official_posting", "1");
		}
		params.put("page", String.valueOf(pageIndex));
		// student_id is added only when the stored id is non-empty.
		if (StringUtils2.isNotEmpty(UserUtils.getStudentId(activity))){
			params.put("student_id", UserUtils.getStudentId(activity));
		}
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopic/getList",
				params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);		
	}

	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			// Cleared on any response, so later failures report a network error instead of the
			// first-page load error.
			errorPending =false;
			HttpRes res = ResponseParser.parse(response);
			// A non-zero return code stops refreshing and returns after showing the message.
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
				stopRefreshing();
				return;
			}
			JSONObject json = new JSONObject(res.getReturnData());
			// An unparsable topicTotal becomes 0; a missing key throws, and the catch shows the
			// load error and stops refreshing.
			totalCount = StringUtils.parseIntOrDefault(
					json.getString("topicTotal"), 0);
			if (totalCount == 0) {
				dataList = null;
				stopRefreshing();
				showNoDataView();
			} else {
				List<InvitationInfoBean> list = ResponseParser.parseList(
						json.getString("topic"), false);
				// addData appends, so each new page extends the rows already in dataList.
				addData(list);				
				stopRefreshing();
				canLoadMore = true;
			}
		} catch (Exception e) {
			hideLoading();
			showLoadError(e);
			stopRefreshing();
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		stopRefreshing();			 
		// Only a first-page failure with errorPending still set replaces the screen with the
		// load-error view; later failures keep the shown rows.
		if (needStateView && errorPending && pageIndex == 1) {
			showLoadError(volleyError);
		}else{
			showNetworkError(volleyError);
		}
	}    
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted first; for example, one header and tapped position 4 open
		// dataList item 3, and a tap on the header itself is ignored.
		position = position - listView.getHeaderViewsCount();
		if (position >= 0) {
			InvitationDetailListActivity.launch(activity, dataList.get(position));
		}
	}
	
	@Override
	public void createAdapter() {
		// Counts topics flagged is_top "1" across dataList and passes the count to the adapter;
		// for example, 3 pinned gives 3.
		int i = 0;
		for(int j=0;j<dataList.size();j++){
			if(dataList.get(j).getIs_top().equals("1")){
				i++;
			}
		}				
		
		adapter = new InvitationListAdapter2(activity, dataList, i, R.layout.invitation_item_layout);
	}

	@Override
	public void loadFirstPage() {
		// A refresh resets to page 1; loadNextPage keeps the current pageIndex.
		pageIndex = 1;		
		requestData(requestTag, false);	
	}

	@Override
	public void loadNextPage() {
		// The hot list (type 2) has only one page: a load-more just stops the indicator and sends
		// no request.
		if (fragmentType == 2) {
			stopRefreshing();
		} else {			
			requestData(requestTag, false);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.base_pullrefresh_listview;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void initView(View view) {
		initViews(view);
	}
	
	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_again) {        	
        	   retryRequest(requestTag);        	
        }
    }
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		return null;
	}

	
}
