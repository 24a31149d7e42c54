/*
 * Shows one page-by-page list of users linked by a follow relationship, fetched by POST and drawn
 * with a follow button on each row. The factory arguments pick the list: onCreate turns the index
 * and the optional student id into listType, which requestList uses for its parameters and
 * showEmptyMessage uses for the empty text. The first load needs both a created view and user
 * visibility, so it fires once, from whichever of onResume or setUserVisibleHint comes last. The
 * inner adapter draws each row from follow_status. Tapping a not-followed button posts a follow
 * and rewrites that row in place.
 */
package com.dalvebex.gaodun.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewFragment;
import com.dalvebex.gaodun.listener.JsonCallback;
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
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Use the {@link FocusUsersFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 
 */
public class FocusUsersFragment extends
		BaseListViewFragment<HotUsersBean> {
	// the fragment initialization parameters
	private static final String ARG_FRAGMENT_INDEX = "fragment_index";
	private static final String ARG_STUDENT_ID = "student_id";
	/**
	 * Tab index from the arguments: 1 selects a follows list and any other value a followers list.
	 * It is also appended to requestTag.
	 */
	private int fragmentIndex;
	/**
	 * Null when the fragment is built by newInstance, which means the lists are the signed-in
	 * user's own; newInstanceForStudent sets it to view another student.
	 */
	private String studentId;
	/**
	 * Set once in onCreate to a value from 1 to 4, with the meanings in the comment there; it
	 * drives the request parameters and the empty message.
	 */
	private int listType;
	/**
	 * Cached across onCreateView calls, so the view tree that was inflated once, with its list and
	 * adapter, is returned again.
	 */
	private View rootView;
	/**
	 * viewCreated stops a request before the list view exists. pendingLoad is set in onCreate and
	 * cleared by the first request, so the initial load runs once per instance.
	 */
	private boolean viewCreated = false;
	private boolean pendingLoad;


	
	/**
	 * Stores both the student id and the index in the arguments, so onCreate can read them again
	 * when the fragment is re-created.
	 */
	public static FocusUsersFragment newInstanceForStudent(String studentId,int fragmentIndex) {
		Bundle args = new Bundle();
		args.putInt(ARG_FRAGMENT_INDEX, fragmentIndex);
		args.putString(ARG_STUDENT_ID, studentId);
		FocusUsersFragment fragment = new FocusUsersFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores no student id, so onCreate reads null and picks one of the user's own lists.
	 */
	public static FocusUsersFragment newInstance(int fragmentIndex) {
		Bundle args = new Bundle();
		args.putInt(ARG_FRAGMENT_INDEX, fragmentIndex);
		FocusUsersFragment fragment = new FocusUsersFragment();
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
			fragmentIndex = args.getInt(ARG_FRAGMENT_INDEX);
			studentId = args.getString(ARG_STUDENT_ID);
			// Appending the index gives each tab its own queue tag; for example, index 2 adds "2"
			// to the base tag, so sibling tabs queue under different tags.
			requestTag = requestTag + fragmentIndex;
			// 1: my follows, 2: my followers, 3: the student's follows, 4: the student's followers
			if(fragmentIndex == 1){
				// Example: index 1 with a student id gives listType 3, that student's follows;
				// index 2 with no id falls through to the final else and gives 2.
				if (studentId != null){
					listType = 3;
				}else{
					listType = 1;
				}
			}else
				if(studentId != null){
					listType = 4;
			}else{
					listType = 2;
			}
			
		}
		// Set even when there are no arguments, so a visible fragment still makes its first
		// request.
		pendingLoad = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// onCreateView can run again after the view is destroyed; inflating only once keeps the
		// existing list and the rows already loaded.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			viewCreated = true;
		}

		// A view can have only one parent, so the cached tree is detached from its old container
		// first; adding a view that still has a parent throws.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers a setUserVisibleHint(true) that arrived before the view existed: that call did
		// nothing, and the load runs here once the view is ready.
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
	
	private void loadDataIfNeeded(){
		// Both flags must allow it. Clearing pendingLoad before the request means later visibility
		// changes do not fetch again.
		if (pendingLoad && viewCreated) {
			pendingLoad = false;
			requestData(requestTag, true);
		}
	}

	
	
	@Override
	public void requestList(String requestTag) {
		super.requestList(requestTag);	
		// Every list type sends the user's ticket and the current page.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(activity));
		params.put("page", String.valueOf(pageIndex));
		// Types 1 and 2 send the signed-in user's id as student_id. Types 3 and 4 send the viewed
		// student's id and put the user's own id in followed_id. type is "1" for follows lists and
		// "2" for followers lists.
		if(listType == 1){
			params.put("student_id", UserUtils.getStudentId(activity));
			params.put("type", "1");
		}else if(listType == 2){
			params.put("student_id", UserUtils.getStudentId(activity));
			params.put("type", "2");
		}else if(listType == 3){
			params.put("student_id", studentId);
			params.put("followed_id", UserUtils.getStudentId(activity));
			params.put("type", "1");
		}else if(listType == 4){
			params.put("student_id", studentId);
			params.put("followed_id", UserUtils.getStudentId(activity));
			params.put("type", "2");			
		}
	

		// The fragment is passed both as the target of the JSON listener and as the error
		// listener. The tag groups this tab's requests in the shared queue.
		JsonPostRequest request = new JsonPostRequest(
				StringUtils2.getBaseUrl()
						+ "/StudentFollow/getFollowListWx", params,
				new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);	
	}
	
	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {			
			HttpRes res = ResponseParser.parse(response);
			// Refreshing stops before the return code is checked, so the indicator also ends on a
			// server-side error.
			stopRefreshing();
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
				return;
			}
			
			JSONObject json = new JSONObject(res.getReturnData());
			// An unparsable total becomes 0 and shows the empty view. A missing "total" key makes
			// getString throw, which the catch handles by stopping the refresh.
			totalCount = StringUtils.parseIntOrDefault(json.getString("total"), 0);
			if (totalCount == 0){
				dataList = null;
				showNoDataView();
			} else {
			   List<HotUsersBean> list = HotUsersBean
						.arrayHotUsersBeanFromData(json
								.getString("list"));			 
			   showContentView();
			   // Rows are appended through addData, so each page adds to those already shown.
			   // canLoadMore is set again after every non-empty page.
			   addData(list);
			   canLoadMore = true;
			}		
		} catch (Exception e) {
			stopRefreshing();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		stopRefreshing();			 
		// Only a first-page failure, with the state view on and errorPending set, swaps in the
		// load-error screen. Any other failure reports a network error and keeps the rows already
		// shown.
		if (needStateView && errorPending && pageIndex == 1) {
			showLoadError(volleyError);
		}else{
			showNetworkError(volleyError);
		}
		  
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position counts header rows, so they are subtracted to index dataList. For
		// example, one header and position 3 give index 2; a tap on the header itself gives a
		// negative index and is ignored.
		position = position - listView.getHeaderViewsCount();
		if (position >= 0) {
			HotUsersBean baseBean = dataList.get(position);
			// Tapping your own row opens the topic center in mode 1 with no id; any other user
			// opens mode 2 for that student's id.
			if(baseBean.student_id.equals(UserUtils.getStudentId(activity))){
				MyTopicCenterActivity.launch(activity, 1);
			}else{
				 MyTopicCenterActivity.launchForStudent(activity, 2, baseBean.student_id);
			}			
		}
	}
	
	@Override
	public void createAdapter() {
		adapter =  new FollowUserAdapter(activity, dataList, R.layout.item_hotuser_focus_focused);
	}
	
	
	@Override
	public void showEmptyMessage(String emptyIcon, String emptyMessage) {
		// The icon and message passed in are ignored. A fixed text is chosen by listType, with an
		// empty second argument.
		if (listType == 1){
			 super.showEmptyMessage("还没关注任何人", "");
		}else if(listType == 2){
			 super.showEmptyMessage("还没被人关注", "");
		}else if(listType == 4){
			super.showEmptyMessage("还没有人关注TA", "");
		}else if(listType == 3){
			super.showEmptyMessage("TA还没关注任何人", "");
		}    
	}	

	@Override
	public void loadFirstPage() {	
		// A refresh resets to page 1 before it requests; loadNextPage leaves pageIndex unchanged
		// here.
		pageIndex = 1;
		requestData(requestTag, false);
	}

	@Override
	public void loadNextPage() {
		requestData(requestTag, false);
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
        // Only the retry button is handled; it resends the request under this tab's tag.
        if (id == R.id.button_again) {
        	retryRequest(requestTag);
        }
    }

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
	
	/**
	 * Row adapter for the fragment's dataList. It binds user rows and sends follow requests from
	 * each row's button.
	 */
	private class FollowUserAdapter extends BaseListAdapter<HotUsersBean>{
		public FollowUserAdapter(Activity context, List<HotUsersBean> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void onBindItemWithState(ViewHolder holder, HotUsersBean data,
				int position, boolean registerForUpdate) {
			// The shadow is bound only when registerForUpdate is false. Sizes are converted from
			// dp to pixels, so the 6dp corners and the 1dp downward offset and blur scale with
			// screen density.
			if (!registerForUpdate) {
				float cornerRadius = AppUtils.dpToPx(context, 6.0F);
				ShadowProperty shadowProperty = new ShadowProperty()
						.setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(context, 1.0F))
						.setShadowDx(AppUtils.dpToPx(context, 0.0F))
						.setShadowRadius(AppUtils.dpToPx(context, 1.0F));
				com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(shadowProperty,
						holder.getConvertView().findViewById(R.id.rl_content),
						cornerRadius, cornerRadius);
			}
		}
		
		@Override
		public void convert(final ViewHolder holder, final HotUsersBean data,
				int position) {
			holder.setCircleImageByUrl(R.id.iv_hotuser_avator, data.sns_avatar,
					R.drawable.default_touxiang_xiaoerhei);
			holder.setText(R.id.tv_hotuser_name, data.nickname);
			String sex = data.gender;
			 // Gender "1" and "2" each pick an icon; any other value leaves iv_sex as it was.
			 if ("1".equals(sex)) {
	             holder.setImageResource(R.id.iv_sex, R.drawable.male);
	        } else if ("2".equals(sex)) {
	            holder.setImageResource(R.id.iv_sex, R.drawable.female);
	        }
			 
			final TextView mFollowbtn = (TextView) holder.getView(R.id.tv_hotuser_focus);
			// The button is made visible on every bind because status "3" sets it to GONE; without
			// this, a reused row would keep the button hidden for later statuses.
			holder.setTextViewVisibility(R.id.tv_hotuser_focus, View.VISIBLE);

			// follow_status sets the button: "1" followed, "2" not followed (the only state a tap
			// acts on), "3" no button, "4" mutual. Any other value leaves the label as it was.
			if (data.follow_status.equals("1")) {
				holder.setText(R.id.tv_hotuser_focus, "已关注");
				mFollowbtn.setTextColor(context.getResources().getColor(R.color.hint_font_color));
					mFollowbtn.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.focused, 0, 0);	
			} else if (data.follow_status.equals("2")) {
				holder.setText(R.id.tv_hotuser_focus, "未关注");
				mFollowbtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
					mFollowbtn.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.focusing, 0, 0);		
			} else if (data.follow_status.equals("3")) {
				holder.setTextViewVisibility(R.id.tv_hotuser_focus, View.GONE);
			}else if (data.follow_status.equals("4")){
				holder.setText(R.id.tv_hotuser_focus, "互相关注");
				mFollowbtn.setTextColor(context.getResources().getColor(R.color.hint_font_color));
					mFollowbtn.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.both_focus, 0, 0);
			}

			mFollowbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label text serves as the state: only a row showing the not-followed
					// label sends a follow, so taps on followed or mutual rows do nothing.
					if (((TextView) v).getText().equals("未关注")) {						
						followUser(data, holder);
					}
				}
			});
			
		}
		
		/**
		 * Posts a follow of this row's user by the signed-in user. progressDialog shows until the
		 * success or the error callback hides it.
		 */
		private void followUser(final HotUsersBean hotUsersBean,
				final ViewHolder holder) {
			progressDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("ticket", UserUtils.getTicket(context));
			params.put("student_id", UserUtils.getStudentId(context));
			params.put("followed_id", hotUsersBean.student_id);
			JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/StudentFollow/follow",
					params,
					new JsonResponseListener(new JsonCallback() {
						@Override
						public void onJsonResult(JSONObject response) {
							try {
								progressDialog.hide();
								HttpRes res = ResponseParser.parse(response);
								if (res.getReturnCode() != 0) {
									ToastUtils.showToast(res.getReturnDesc());
									return;
								}

								String result = res.getReturnData();
								// Storing the returned status in the bean keeps later binds of
								// this row in line with the new label.
								hotUsersBean.follow_status = result;
								final TextView mFollowbtn = (TextView) holder
										.getView(R.id.tv_hotuser_focus);
								// Only "1" and "4" count as followed. Any other returned value
								// shows the not-followed label again, so the button can still be
								// tapped.
								if (result.equals("1")) {
									holder.setText(R.id.tv_hotuser_focus, "已关注");
									mFollowbtn.setTextColor(context.getResources().getColor(R.color.hint_font_color));
									    mFollowbtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.focused, 0, 0);						
								}else if(result.equals("4")){
									holder.setText(R.id.tv_hotuser_focus, "互相关注");
									mFollowbtn.setTextColor(context.getResources().getColor(R.color.hint_font_color));
									    mFollowbtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.both_focus, 0, 0);			
								}else {
									holder.setText(R.id.tv_hotuser_focus, "未关注");
									mFollowbtn.setTextColor(context.getResources().getColor(R.color.hint_font_color));
								}																	
																					
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}), new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
															
							progressDialog.hide();
							ToastUtils.showToast("网络异常，请稍后再试");
						}
					});
			// All follow requests share this one fixed tag, not the fragment's requestTag.
			BaseApplication.mApp.addToRequestQueue(request,
					"FocusORFocusedAdapter");

		}
	}
}
