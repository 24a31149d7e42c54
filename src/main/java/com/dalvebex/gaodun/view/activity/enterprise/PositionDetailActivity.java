/*
 * Shows one position and lets a signed-in user apply to it. requestType is shared state: onClick
 * sets it to 2 before an application, and handleResponse copies it and resets it to 1. Each
 * response is therefore parsed as the kind of request that was sent, and later requests default to
 * the detail query. The detail reply fills the views and records the title. The apply reply shows
 * a dialog of recommended positions and the apply count, which needs that title, so applying waits
 * until the details have loaded.
 */
package com.dalvebex.gaodun.view.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogUtils;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 职位详情：/Post/getInfo 取一个职位（PositionBean 的字段加职位描述 description）；
 * 投递简历：/ResumePost/addInfo，成功后弹出推荐职位对话框（申请人数和推荐职位）
 */
public class PositionDetailActivity extends TitleBaseActivity {

	private String postId;
	/**
	 * Set from the detail reply and passed to the recommend dialog after applying.
	 */
	private String positionTitle;
	/** 1 职位详情，2 投递简历 */
	private int requestType = 1;

	private TextView positionNameView;
	private TextView salaryView;
	private TextView requireView;
	private TextView postTimeView;
	private TextView companyNameView;
	private TextView companyInfoView;
	private TextView descriptionView;
	/**
	 * Set only after a detail reply parses; until then, the apply button does nothing for a
	 * signed-in user.
	 */
	private boolean detailLoaded;

	/**
	 * @param type 打开的来源（1 职位列表，3 内推职位），随 intent 带上
	 */
	public static void start(Activity activity, String postId, int type) {
		Intent intent = new Intent(activity, PositionDetailActivity.class);
		intent.putExtra("post_id", postId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	/**
	 * Same as start, under another name.
	 */
	public static void open(Activity activity, String postId, int type) {
		start(activity, postId, type);
	}

	@Override
	protected void readExtras() {
		postId = getIntent().getStringExtra("post_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras();
		setContentView(R.layout.position_detail_layout);
		sendRequest(requestTag);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleNameView.setText("职位详情");
		positionNameView = (TextView) findViewById(R.id.tv_position_name);
		salaryView = (TextView) findViewById(R.id.tv_salary_range);
		requireView = (TextView) findViewById(R.id.tv_position_require);
		postTimeView = (TextView) findViewById(R.id.tv_post_time);
		companyNameView = (TextView) findViewById(R.id.tv_commpany_name);
		companyInfoView = (TextView) findViewById(R.id.tv_commpany_info);
		descriptionView = (TextView) findViewById(R.id.tv_position_description);
		findViewById(R.id.btn_apply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_apply) {
			if (!UserUtils.isLoggedIn(this)) {
				// A user who is not signed in goes to login with source 1 and toMain false, so
				// login does not open the main page.
				LoginActivity.start(this, 1, false);
			} else if (detailLoaded) {
				requestType = 2;
				sendRequest(requestTag);
			}
		} else {
			// Only clicks other than apply reach the base class.
			super.onClick(v);
		}
	}

	@Override
	protected void initContent() {
	}

	@Override
	public void requestData(String tag) {
		super.requestData(tag);
		Map<String, String> params = new HashMap<>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("post_id", postId);
		if (requestType == 2) {
			// Applying also sends the stored student id; the detail query sends only ticket and
			// post_id.
			params.put("student_id", UserUtils.getStudentId(this));
		}
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
				+ (requestType == 2 ? "/ResumePost/addInfo" : "/Post/getInfo"),
				params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		int type = requestType;
		// The reset happens before parsing, so even a failed reply leaves requestType at 1.
		requestType = 1;
		try {
			HttpRes res = ResponseParser.parseResponse(response);
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
			} else if (type == 2) {
				JSONObject data = new JSONObject(res.getReturnData());
				// post must hold a JSON list and apply_count must be present; getString throws if
				// either is missing, and handleException takes the exception.
				List<PositionBean> list = ResponseParser.parseList(data.getString("post"), PositionBean.class);
				DialogUtils.showRecommendPositionDialog(this, list, positionTitle, data.getString("apply_count"));
			} else {
				PositionBean bean = ResponseParser.parseObject(res.getReturnData(), PositionBean.class);
				positionTitle = bean.getTitle();
				detailLoaded = true;
				setViewText(positionNameView, positionTitle);
				setViewText(salaryView, bean.getSalary_range());
				// The city falls back to region_name when post_city is null. For example, city
				// null, region Beijing and education Bachelor give "[Beijing] | Bachelor | "
				// followed by the week and duration fields.
				setViewText(requireView, "[" + (bean.getPost_city() != null ? bean.getPost_city() : bean.getRegion_name())
						+ "] | " + bean.getEducation() + " | " + bean.getWeek_available() + " | " + bean.getKeep_on());
				setViewText(postTimeView, bean.getCreate_time());
				setViewText(companyNameView, bean.getEnterprise_name());
				setViewText(companyInfoView, bean.getIndustry_name() + " | " + bean.getScale_name());
				// description is read from the raw reply separately from the bean; if it is
				// absent, the view gets an empty string.
				setViewText(descriptionView, new JSONObject(res.getReturnData()).optString("description"));
			}
		} catch (Exception e) {
			handleException(e);
		}
	}
}
