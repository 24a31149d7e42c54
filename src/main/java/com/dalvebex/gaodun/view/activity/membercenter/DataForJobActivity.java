/*
 * Shows a paged list of job-search material that the user can narrow with two drop-down filters,
 * one for job stage and one for employer type. loadData posts the ticket, page, page size and an
 * optional comma-joined filter id. The first successful reply is split by type into the two option
 * lists, which fill both filter panels; every reply appends its items to the list. Picking an
 * option stores its key, relabels the header and reloads from page 1. Header taps toggle which
 * panel fills the shared overlay, and item taps open details only for users with the paid service.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.DataForJobAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity;
import com.dalvebex.gaodun.custom.view.ListDividerDecoration;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.ClassifyBean;
import com.dalvebex.gaodun.model.domain.DataForJobBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.FilterPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataForJobActivity extends BaseCustomRecyclerViewActivity<DataForJobBean> {

	@Bind(R.id.iv_for_job_select)
	ImageView ivForJobSelect;
	@Bind(R.id.layout_filter_for_job)
	LinearLayout layoutFilterForJob;
	@Bind(R.id.tv_filter_for_employer)
	TextView tvFilterForEmployer;
	@Bind(R.id.iv_for_employer_select)
	ImageView ivForEmployerSelect;
	@Bind(R.id.layout_filter_for_employer)
	LinearLayout layoutFilterForEmployer;
	@Bind(R.id.ll_filter_layout)
	LinearLayout llFilterLayout;
	@Bind(R.id.fl_none_data)
	FrameLayout flNoneData;
	@Bind(R.id.show_layout)
	LinearLayout showLayout;
	@Bind(R.id.filter_layout)
	LinearLayout filterLayout;
	@Bind(R.id.tv_filter_for_job)
	TextView tvFilterForJob;

	/**
	 * Record which panel is open in the overlay; after any header tap at most one is true, and
	 * hideFilterPanel clears both.
	 */
	private boolean jobFilterShowing = false;
	private boolean employerFilterShowing = false;
	/**
	 * Rebuilt by buildFilterId before every list request; when it is empty, no filter_id parameter
	 * is sent.
	 */
	private String filterId;
	/**
	 * Built from the classify lists in the same order, so an index reported by a panel is also an
	 * index into these lists.
	 */
	private ArrayList<MapFormatBean> jobOptions;
	private ArrayList<MapFormatBean> employerOptions;
	private FilterPanel jobFilterDialog;
	private FilterPanel employerFilterDialog;

	/**
	 * Keys of the chosen options; null or an empty string means that filter is off.
	 */
	private String selectedJobId;
	private String selectedEmployerId;
	private List<ClassifyBean> jobClassifies;
	private List<ClassifyBean> employerClassifies;

	private String jobFilterLabel;
	private String employerFilterLabel;
	/**
	 * Raw filter entries from the first reply; entries whose type is neither 1 nor 2 stay only
	 * here.
	 */
	private List<ClassifyBean> allClassifies;
	/**
	 * Set by onItemClick; its buttons are handled in onClick, which dismisses it.
	 */
	private Dialog tipDialog;

	public static void start(Context context) {
		Intent intent = new Intent(context, DataForJobActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_for_job_layout);
		// The first request starts as soon as the layout is set; requestId comes from the base
		// class.
		refreshData(requestId);
	}

	@Override
	public void initViews() {
		// Binding must come before the lines below, which use the bound filter views.
		ButterKnife.bind(this);
		super.initViews();
		titleNameView.setText("求职资料");
		otherButton.setVisibility(View.VISIBLE);
		otherButton.setText("我的资料");
		mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
		layoutFilterForJob.setOnClickListener(this);
		layoutFilterForEmployer.setOnClickListener(this);
		// Any touch on the overlay closes the panel; returning false leaves the event unconsumed
		// so the view's own handling still runs.
		filterLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideFilterPanel();
				return false;
			}
		});
		// The panels exist before any data arrives but receive their items only in initFilters.
		createFilterDialogs();
	}

	@Override
	public void loadData(String requestId) {
		super.loadData(requestId);

		Map<String, String> map = new HashMap<>();
		map.put("ticket", UserUtils.getTicket(this));
		map.put("page", String.valueOf(pageIndex));
		map.put("pageNumber", String.valueOf(pageSize));
		// Example: job key "3" and employer key "7" give filter_id "3,7"; with only the employer
		// chosen it is "7"; with neither, the key is left out of the map.
		buildFilterId();
		if (StringUtils2.isNotEmpty(filterId)) {
			map.put("filter_id", filterId);
		}
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/PaidService/infomationList", map, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestId);

	}

	// Joins the selected job and employer ids with a comma
	private void buildFilterId() {
		filterId = "";
		if (StringUtils2.isNotEmpty(selectedJobId)) {
			filterId = selectedJobId;
		}
		if (StringUtils2.isNotEmpty(selectedEmployerId)) {
			if (StringUtils2.isNotEmpty(filterId)) {
				filterId += "," + selectedEmployerId;
			} else {
				filterId = selectedEmployerId;
			}
		}
	}

	@Override
	protected void onLoadingStarted() {

	}

	@Override
	public void onDataLoaded(JSONObject response) {
		super.onDataLoaded(response);
		try {
			// The refresh indicator stops for both success and error replies.
			stopRefreshing();
			HttpRes res = ResponseParser.parseHttpRes(response);
			// A non-zero return code shows the server's description and leaves the list as it was.
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
			} else {
				JSONObject jsonObject = new JSONObject(res.getReturnData());
				// listTotal, list and filter_list must all be present; a missing key throws, and
				// the catch below drops the whole reply.
				totalCount = jsonObject.getInt("listTotal");
				String dataListStr = jsonObject.getString("list");
				String allClassifyListStr = jsonObject.getString("filter_list");
				List<DataForJobBean> dataList = ResponseParser.parseList(dataListStr, DataForJobBean.class);
				// Filters are built once, because splitClassifyLists creates both lists before its
				// loop; later pages and filter reloads skip this block even if their filter_list
				// differs.
				if (jobClassifies == null || employerClassifies == null) {
					allClassifies = ResponseParser.parseList(allClassifyListStr, ClassifyBean.class);
					splitClassifyLists();
					initFilters();
				}
				addData(dataList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void splitClassifyLists() {
		// A list that already exists is cleared and reused rather than replaced.
		if (jobClassifies != null) {
			jobClassifies.clear();
		} else {
			jobClassifies = new ArrayList<>();
		}
		if (employerClassifies != null) {
			employerClassifies.clear();
		} else {
			employerClassifies = new ArrayList<>();
		}

		for (ClassifyBean bean : allClassifies) {
			// Type 1 goes to the job filter and type 2 to the employer filter; other numeric types
			// are dropped, and a non-numeric type throws NumberFormatException.
			if (Integer.valueOf(bean.type) == 1) {
				jobClassifies.add(bean);
			} else if (Integer.valueOf(bean.type) == 2) {
				employerClassifies.add(bean);
			}
		}
		buildJobOptions(jobClassifies);
		buildEmployerOptions(employerClassifies);
	}

	public void buildJobOptions(List<ClassifyBean> list) {
		// Each option pairs the classify pkid as its key with the title as the label shown in the
		// panel.
		jobOptions = new ArrayList<>(list.size() + 1);
		for (int i = 0; i < list.size(); i++) {
			jobOptions.add(new MapFormatBean(list.get(i).pkid, list.get(i).title));
		}
	}

	public void buildEmployerOptions(List<ClassifyBean> list) {
		employerOptions = new ArrayList<>(list.size() + 1);
		for (int i = 0; i < list.size(); i++) {
			employerOptions.add(new MapFormatBean(list.get(i).pkid, list.get(i).title));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_title_bar_back:
				finish();
				break;
			case R.id.tv_title_bar_otherbtn:
				MyDataForJobActivity.start(this);
				break;
			case R.id.layout_filter_for_job:
				// Opening the job panel marks the employer panel closed, so a tap while the
				// employer panel is open swaps the overlay content instead of hiding it.
				employerFilterShowing = false;
				// The arrow is flipped here and set back to 0 below if this tap closes the panel.
				ivForJobSelect.setRotationX(180);
				ivForEmployerSelect.setRotationX(0);
				// A second tap on the same header hides the overlay and clears both header
				// backgrounds.
				if (jobFilterShowing) {
					jobFilterShowing = jobFilterShowing ? false : true;
					ivForJobSelect.setRotationX(0);
					filterLayout.setVisibility(View.GONE);
					layoutFilterForEmployer.setBackgroundColor(Color.parseColor("#00ffffff"));
					layoutFilterForJob.setBackgroundColor(Color.parseColor("#00ffffff"));
				} else {
					if (filterLayout.getVisibility() == View.GONE) {
						filterLayout.setVisibility(View.VISIBLE);
					}
					// The panel gets the current options before its view replaces whatever the
					// shared container held.
					jobFilterDialog.updateItems(jobOptions);
					jobFilterShowing = jobFilterShowing ? false : true;
					layoutFilterForEmployer.setBackgroundColor(Color.parseColor("#00ffffff"));
					layoutFilterForJob.setBackgroundResource(R.drawable.filter_arrow_bg);
					showLayout.removeAllViews();
					showLayout.addView(jobFilterDialog.getPanelLayout());
					jobFilterDialog.scrollToSelected();
				}
				break;
			case R.id.layout_filter_for_employer:
				// Mirror of the job case, with the roles of the two headers swapped.
				jobFilterShowing = false;
				ivForJobSelect.setRotationX(0);
				ivForEmployerSelect.setRotationX(180);
				if (employerFilterShowing) {
					employerFilterShowing = employerFilterShowing ? false : true;
					ivForEmployerSelect.setRotationX(0);
					filterLayout.setVisibility(View.GONE);
					layoutFilterForEmployer.setBackgroundColor(Color.parseColor("#00ffffff"));
					layoutFilterForJob.setBackgroundColor(Color.parseColor("#00ffffff"));
				} else {
					if (filterLayout.getVisibility() == View.GONE) {
						filterLayout.setVisibility(View.VISIBLE);
					}
					employerFilterDialog.updateItems(employerOptions);
					employerFilterShowing = employerFilterShowing ? false : true;
					layoutFilterForEmployer.setBackgroundResource(R.drawable.filter_arrow_bg);
					layoutFilterForJob.setBackgroundColor(Color.parseColor("#00ffffff"));
					showLayout.removeAllViews();
					showLayout.addView(employerFilterDialog.getPanelLayout());
					employerFilterDialog.scrollToSelected();
				}
				break;
			// These three ids belong to the confirm dialog shown by onItemClick; only the confirm
			// button goes on to the service introduction.
			case R.id.tv_cancel_btn:
				tipDialog.dismiss();
				break;
			case R.id.tv_confrim_btn:
				tipDialog.dismiss();
				ServiceIntroductionActivity.start(this);
				break;
			case R.id.btn_confirm:
				tipDialog.dismiss();
				break;
		}
	}


	public void createFilterDialogs() {
		jobFilterDialog = new FilterPanel(DataForJobActivity.this);
		employerFilterDialog = new FilterPanel(DataForJobActivity.this);
	}

	public void hideFilterPanel() {
		filterLayout.setVisibility(View.GONE);
		jobFilterShowing = false;
		employerFilterShowing = false;
		ivForEmployerSelect.setRotationX(0);
		ivForJobSelect.setRotationX(0);
	}

	private void initFilters() {
		initJobFilter();
		initEmployerFilter();
	}

	private void initEmployerFilter() {
		employerFilterDialog.setItems(employerOptions);
		employerFilterDialog.setSelectListener(new FilterPanel.SelectListener() {
			@Override
			public void select(int id, View v, long position) {
				hideFilterPanel();
				if (id != -1) {
					selectedEmployerId = employerOptions.get(id).getKey();
				} else {
					selectedEmployerId = "";
				}
				if (id == -1) {
					tvFilterForEmployer.setText("雇主类别");
					tvFilterForEmployer.setSelected(false);
					ivForEmployerSelect.setImageResource(R.drawable.select_search);
				} else {
					tvFilterForEmployer.setText(employerOptions.get(id).getValue());
					tvFilterForEmployer.setSelected(true);
					ivForEmployerSelect.setImageResource(R.drawable.select_search_select);
				}
				pageIndex = 1;
				requestData(requestId, true);
			}
		});
	}

	private void initJobFilter() {
		jobFilterDialog.setItems(jobOptions);
		jobFilterDialog.setSelectListener(new FilterPanel.SelectListener() {
			@Override
			public void select(int id, View v, long position) {
				hideFilterPanel();
				if (id != -1) {
					selectedJobId = jobOptions.get(id).getKey();
				} else {
					selectedJobId = "";
				}
				if (id == -1) {
					tvFilterForJob.setText("求职环节 ");
					tvFilterForJob.setSelected(false);
					ivForJobSelect.setImageResource(R.drawable.select_search);
				} else {
					tvFilterForJob.setText(jobOptions.get(id).getValue());
					tvFilterForJob.setSelected(true);
					ivForJobSelect.setImageResource(R.drawable.select_search_select);
				}
				pageIndex = 1;
				requestData(requestId, true);
			}
		});
	}


	@Override
	public void createAdapter() {
		adapter = new DataForJobAdapter(this, dataList, R.layout.item_data_for_job_layout);
	}


	@Override
	public void onItemClick(View view, int position) {
		// Users without the paid service get the confirm dialog instead of the detail page.
		if (!UserUtils.hasPaidService(this)) {
			tipDialog = DialogHelper.showConfirmDialog("对不起！\n您还未申请此项服务哟~", "去申请", "取消", this, this);
		} else {
			// position indexes dataList directly, the list that backs the adapter created in
			// createAdapter.
			DataForJobDetailActivity.start(this, dataList.get(position).pkid);
		}

	}

	@Override
	public void loadFirstPage() {
		// The page number is reset before refreshing, so the request asks for page 1.
		pageIndex = 1;
		refreshData(requestId);
	}

	@Override
	public void loadNextPage() {
		// requestData gets false here and true after a filter change; pageIndex is not changed in
		// this method.
		requestData(requestId, false);
	}
}
