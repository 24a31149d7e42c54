/*
 * Lists the jobs recommended alongside one job, as pages in the base recycler activity. open
 * passes the job id as "post_id"; onCreate reads it and sends the first request. A refresh resets
 * to page 1, and load-more goes through loadData. requestData posts the ticket, page number, page
 * size and job id, handleResponse fills the list, and a tap opens the chosen job's detail page.
 */
package com.dalvebex.gaodun.view.activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.PositionAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 职位详情页面-其他全部推荐页面
 */
public class SimilarPositionActivity extends BaseRecyclerViewActivity<PositionBean> {
	
	/**
	 * Job id from the "post_id" extra, sent with every page request.
	 */
	private String postId;
	private String extraId;
	
	public static void open(Context context, String post_id) {
		Intent intent = new Intent(context, SimilarPositionActivity.class);
		intent.putExtra("post_id",post_id);
		context.startActivity(intent);
	}
	
	@Override
	protected void readExtras() {
		postId = getIntent().getStringExtra("post_id");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read after base setup but before sendRequest, so the first request already
		// carries postId.
		readExtras();
		sendRequest(requestTag);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		titleNameView.setText("全部推荐结果");
	}

	/** 加载职位数据 */
	@Override
	public void requestData(String tag) {
		super.requestData(tag);
		Map<String, String> params = new HashMap<>();
		params.put("ticket", UserUtils.getTicket(this));
		// pageIndex and pageSize come from the base class; loadRefreshData sets pageIndex to 1
		// before sending.
		params.put("page", String.valueOf(pageIndex));
		params.put("pageNumber", String.valueOf(pageSize));
		params.put("post_id",postId);
		
		JsonPostRequest request = new JsonPostRequest(
				StringUtils2.getBaseUrl() + "/Post/getAllRecommendList", params,
				new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}
	
	/** 解析推荐职位数据 */
	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		stopRefreshDelayed();
		try {
			HttpRes httpRes = ResponseParser.parseResult(response);
			if (httpRes.getReturnCode() != 0) {
				// canLoadMore is set back to true here and in the catch, so a later load can still
				// be tried after a failure.
				canLoadMore = true;
				ToastUtils.showToast(httpRes.getReturnDesc());
			} else {
				JSONObject jsonObject = new JSONObject(
						httpRes.getReturnData());
				String postString = jsonObject.getString("post");
				// A count that is not an integer becomes 0. Zero clears the previous items and
				// then calls onLoadingViewShown, which is empty here.
				totalCount = StringUtils.parseIntOrDefault(
						jsonObject.getString("count"), 0);
				if (totalCount == 0) {
					pageIndex = 1;
					setData(new ArrayList<PositionBean>());
					onLoadingViewShown();
				} else {
					// A non-zero count parses the post array and hands it to setData, then
					// re-enables loading more.
					List<PositionBean> list = ResponseParser.parseList(
							postString, PositionBean.class);
					setData(list);
					canLoadMore = true;
				}
			}
		} catch (Exception e) {
			ToastUtils.showToast("数据解析错误");
			canLoadMore = true;
			handleError(e);
		}
	}
	
	@Override
	public void createAdapter() {
		adapter = new PositionAdapter2(this, items, R.layout.tab_position_item_layout);
	}
	
	@Override
	public void onItemClick(View view, final int position) {
		super.onItemClick(view, position);
		// Opens the detail page with the item's pkid; position indexes items directly.
		PositionDetailActivity.open(this, items.get(position).getPkid(), 1);
	}

	@Override
	public void onItemLongClick(View view, int position) {
		super.onItemLongClick(view, position);
	}
	
	@Override
	public void loadRefreshData() {
		pageIndex = 1;
		sendRequest(requestTag);
	}
	
	@Override
	public void loadMoreData() {
		// Load-more goes through the base loader with false, while onCreate and refresh call
		// sendRequest directly.
		loadData(requestTag, false);
	}
	
	@Override
	protected void onLoadingViewShown() {
	}
}
