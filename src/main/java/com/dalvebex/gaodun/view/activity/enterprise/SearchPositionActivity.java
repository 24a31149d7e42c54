/*
 * Searches job postings by keyword, optionally within one city, and shows the results in the paged
 * list supplied by the base recycler activity. The city arrives as a serializable extra and is
 * read before the base onCreate, so initViews can put its name in the title. Pressing the
 * keyboard's search action or the search button stores the trimmed keyword, goes back to page 1
 * and sends a request. Refresh and load-more reuse the stored keyword. Each response is parsed
 * into PositionBean items for setData, and tapping an item opens that position's detail.
 */
package com.dalvebex.gaodun.view.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.PositionAdapter2;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseRecyclerViewActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索职位：按关键字（职位名或公司名）在所选城市里查 /Post/getList
 */
public class SearchPositionActivity extends BaseRecyclerViewActivity<PositionBean> implements
		TextView.OnEditorActionListener {

	private CityBean city;
	/**
	 * Only search() changes this, so refresh and load-more send the last submitted keyword, not
	 * whatever is now typed in the box.
	 */
	private String keywords = "";
	private EditText keywordEdit;

	/**
	 * The city is stored under the "city" key that readExtras reads back; a null city leaves it
	 * out of both the title and the request.
	 */
	public static void start(Activity activity, CityBean city) {
		Intent intent = new Intent(activity, SearchPositionActivity.class);
		intent.putExtra("city", city);
		activity.startActivity(intent);
	}

	@Override
	protected void readExtras() {
		city = (CityBean) getIntent().getSerializableExtra("city");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// before super: its setContentView runs initViews, which puts the city in the title
		readExtras();
		super.onCreate(savedInstanceState);
		// the search bar sits above the list
		setContentView(R.layout.search_position_layout);
	}

	@Override
	public void initViews() {
		super.initViews();
		// With no city the title is the plain label; otherwise the region name is added in
		// full-width parentheses.
		titleNameView.setText(city == null ? "搜索职位" : "搜索职位（" + city.getRegion_name() + "）");
		keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
		// initViews can run against a layout that has no keyword box; this check skips the wiring
		// then, and the search button is only wired together with the box.
		if (keywordEdit != null) {
			keywordEdit.setOnEditorActionListener(this);
			findViewById(R.id.tv_search_btn).setOnClickListener(this);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
			// Returning true consumes the search action; any other action returns false and gets
			// the editor's default handling.
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_search_btn) {
			search();
		}
	}

	private void search() {
		// The trimmed text, which may be empty, becomes the query for this request and for all
		// later pages until the next search.
		keywords = keywordEdit.getText().toString().trim();
		// A new keyword starts again at page 1 rather than continuing the previous query's paging.
		pageIndex = 1;
		sendRequest(requestTag);
	}

	@Override
	public void requestData(String tag) {
		super.requestData(tag);
		Map<String, String> params = new HashMap<>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("page", String.valueOf(pageIndex));
		params.put("pageNumber", String.valueOf(pageSize));
		params.put("keywords", keywords);
		// city_id is sent only when a city with a non-empty region id was passed in; otherwise the
		// request carries no city filter.
		if (city != null && StringUtils2.isNotEmpty(city.getRegion_id()))
			params.put("city_id", city.getRegion_id());
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Post/getList",
				params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		stopRefreshDelayed();
		try {
			HttpRes res = ResponseParser.parseResponse(response);
			// On a non-zero return code the server's message is shown and canLoadMore is set
			// again, so a later load-more can retry.
			if (res.getReturnCode() != 0) {
				canLoadMore = true;
				ToastUtils.showToast(res.getReturnDesc());
			} else {
				JSONObject data = new JSONObject(res.getReturnData());
				// The count is parsed with 0 as the default, and 0 brings up the "no positions
				// found" toast. The parsed list, which may be empty, still goes to setData.
				totalCount = StringUtils.parseIntOrDefault(data.getString("count"), 0);
				if (totalCount == 0) {
					ToastUtils.showToast("没有找到相关职位");
				}
				setData(ResponseParser.parseList(data.getString("post"), PositionBean.class));
			}
		} catch (Exception e) {
			// A missing key or a JSON failure is handled like a server error: canLoadMore is reset
			// and the exception goes to handleError.
			canLoadMore = true;
			handleError(e);
		}
	}

	@Override
	public void createAdapter() {
		adapter = new PositionAdapter2(this, items, R.layout.tab_position_item_layout);
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position indexes items directly, and only the tapped item's pkid is passed on.
		PositionDetailActivity.start(this, items.get(position).getPkid(), 1);
	}

	@Override
	public void loadRefreshData() {
		pageIndex = 1;
		sendRequest(requestTag);
	}

	@Override
	public void loadMoreData() {
		// Load-more goes through the base loadData with false and does not reset pageIndex here.
		loadData(requestTag, false);
	}

	@Override
	protected void onLoadingViewShown() {
	}

	@Override
	protected void initContent() {
	}
}
