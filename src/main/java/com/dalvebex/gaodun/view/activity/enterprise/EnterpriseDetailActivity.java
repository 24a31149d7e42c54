/*
 * Shows one enterprise's details. onCreate reads the enterprise id from the intent and sends a
 * request whose parameters requestData builds. handleResponse then fills the logo, name, one-line
 * summary and introduction from the reply. Both the request and the response go through base-class
 * hooks, and each override calls super first.
 */
package com.dalvebex.gaodun.view.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 企业详情：/Enterprise/getInfo 取一个企业的名称、行业、规模、城市和介绍
 */
public class EnterpriseDetailActivity extends TitleBaseActivity {

	/**
	 * Read from the enterprise_id extra in readExtras and sent as is by requestData; it is null if
	 * the extra is missing.
	 */
	private String enterpriseId;

	private ImageView logoView;
	private TextView nameView;
	private TextView infoView;
	private TextView introduceView;

	/**
	 * @param type 打开的来源（1 广告位），随 intent 带上
	 */
	public static void start(Activity activity, String enterpriseId, int type) {
		Intent intent = new Intent(activity, EnterpriseDetailActivity.class);
		intent.putExtra("enterprise_id", enterpriseId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	protected void readExtras() {
		enterpriseId = getIntent().getStringExtra("enterprise_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readExtras must run before sendRequest so that the request carries the id.
		readExtras();
		setContentView(R.layout.enterprise_detail_layout);
		// The request starts as soon as the layout is set, with no user action.
		sendRequest(requestTag);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleNameView.setText("企业详情");
		logoView = (ImageView) findViewById(R.id.iv_enterprise_logo);
		nameView = (TextView) findViewById(R.id.tv_enterprise_name);
		infoView = (TextView) findViewById(R.id.tv_enterprise_info);
		introduceView = (TextView) findViewById(R.id.tv_enterprise_introduce);
	}

	@Override
	protected void initContent() {
	}

	@Override
	public void requestData(String tag) {
		super.requestData(tag);
		Map<String, String> params = new HashMap<>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("enterprise_id", enterpriseId);
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Enterprise/getInfo",
				params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			HttpRes res = ResponseParser.parseResponse(response);
			// A non-zero code only shows the server's message; the views keep whatever the layout
			// gave them.
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
			} else {
				JSONObject info = new JSONObject(res.getReturnData());
				loadImage(logoView, info.optString("logo"));
				setViewText(nameView, info.optString("enterprise_name"));
				// optString gives empty strings for absent fields, so industry IT, no scale and
				// region Shanghai show as "IT |  | Shanghai".
				setViewText(infoView, info.optString("industry_name") + " | " + info.optString("scale_name")
						+ " | " + info.optString("region_name"));
				setViewText(introduceView, info.optString("introduce"));
			}
		} catch (Exception e) {
			// Failures such as a returnData that is not JSON go to handleException alone, with no
			// toast.
			handleException(e);
		}
	}
}
