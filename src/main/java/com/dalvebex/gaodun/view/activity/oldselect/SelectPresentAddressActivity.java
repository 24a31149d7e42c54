/*
 * Lets the user pick a city from the list /Region/getList returns, shown with sticky headers by
 * CityAdapter. A caller opens it through start with the current city and a flag. readExtras pulls
 * both back out in onCreate before the layout is set and the request is sent. When the response
 * arrives, the parsed cities replace the adapter's contents. A tap returns the chosen CityBean
 * under the same "selectCity" key the screen was opened with, then closes it.
 */
package com.dalvebex.gaodun.view.activity.oldselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.CityAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择城市：/Region/getList 的城市按首字母分组，点一个城市以 "selectCity" 返回
 */
public class SelectPresentAddressActivity extends TitleBaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * The city the caller passed in; it may be null, and then no current-city line is shown.
	 */
	private CityBean selectedCity;
	private boolean showSelected;
	/**
	 * Starts empty and is handed to the adapter in initViews; cities from the response reach the
	 * adapter through setCities.
	 */
	private ArrayList<CityBean> cities = new ArrayList<>();
	private CityAdapter cityAdapter;

	/**
	 * 结果回到 fragment（不为 null 时）或 activity 的 onActivityResult
	 *
	 * @param showSelected 是否在列表上方显示当前城市
	 */
	public static void start(Activity activity, Fragment fragment, int requestCode,
							 CityBean selectedCity, boolean showSelected) {
		Intent intent = new Intent(activity, SelectPresentAddressActivity.class);
		// This is the same key onItemClick uses for the result, so a caller can pass the returned
		// city straight back in on its next call.
		intent.putExtra("selectCity", selectedCity);
		intent.putExtra("showSelected", showSelected);
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	public static void startForResult(Activity activity, Fragment fragment, int requestCode,
									  CityBean selectedCity, boolean showSelected) {
		start(activity, fragment, requestCode, selectedCity, showSelected);
	}

	@Override
	protected void readExtras() {
		selectedCity = (CityBean) getIntent().getSerializableExtra("selectCity");
		showSelected = getIntent().getBooleanExtra("showSelected", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras();
		setContentView(R.layout.select_present_address_layout);
		sendRequest(requestTag);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleNameView.setText("选择城市");
		// Both conditions are needed: with the flag set but no city passed there is no name to
		// show, so the line stays hidden.
		if (showSelected && selectedCity != null) {
			TextView current = (TextView) findViewById(R.id.tv_current_city);
			current.setText("当前城市：" + selectedCity.getRegion_name());
			current.setVisibility(View.VISIBLE);
		}
		cityAdapter = new CityAdapter(this, cities);
		StickyListHeadersListView cityList = (StickyListHeadersListView) findViewById(R.id.lv_city);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(this);
	}

	@Override
	protected void initContent() {
	}

	@Override
	public void requestData(String tag) {
		super.requestData(tag);
		Map<String, String> params = new HashMap<>();
		// The logged-in user's ticket is the only parameter; the reply is handled in
		// handleResponse.
		params.put("ticket", UserUtils.getTicket(this));
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Region/getList",
				params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			HttpRes res = ResponseParser.parseResponse(response);
			// On a non-zero return code the server's description is toasted and the list stays as
			// it was.
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
			} else {
				// The cities sit under "list" inside the returned data; a missing key or malformed
				// JSON throws into handleException.
				String list = new JSONObject(res.getReturnData()).getString("list");
				cityAdapter.setCities(ResponseParser.parseList(list, CityBean.class));
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The adapter's item at the tapped position goes back with RESULT_OK, and finishing right
		// after delivers it to whoever started this screen.
		data.putExtra("selectCity", (CityBean) cityAdapter.getItem(position));
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
