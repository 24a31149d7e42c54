/*
 * Shows a paged, pull-to-refresh list of recommended positions that the user can narrow by city,
 * position category, education and graduation year. Each list request is posted to "/Post/getList"
 * and its reply comes back through onResponse, which fills the list or swaps in a full-screen
 * empty view with hot-search tags. Choosing a filter stores its key or value in a field, resets to
 * page 1 and reloads, and requestPositions adds each non-empty filter as a parameter. The three
 * filter panels get their items only after the category request succeeds, which posts message 1 to
 * uiHandler. The expanded flags, the arrow rotations and the overlay visibility are kept in step
 * by onClick and hideFilter.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.PositionAdapter4;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.HotSearchBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.domain.RefersBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.DateUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.FlowLayout;
import com.dalvebex.gaodun.view.FilterPanel;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.enterprise.SearchPositionActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectPresentAddressActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerRecommendPositionActivity extends
		BaseListViewActivity<PositionBean> {
	/**
	 * Region id from the city picker; while empty, no city_id parameter is sent.
	 */
	private String cityId;
	/**
	 * Category key from the position-type panel; set to an empty string when that panel reports
	 * position -1.
	 */
	private String cateId;
	private String education;
	/**
	 * Holds the graduation entry's display value (a year with the "年" suffix), not its key, and is
	 * sent as grad_year.
	 */
	private String graduationYear;
	private TextView titleView;
	private TextView positionTypeView;
	private TextView educationView;
	private TextView graduationView;
	private ImageView positionTypeArrow;
	private ImageView educationArrow;
	private ImageView graduationArrow;
	/**
	 * Each tracks whether its tab's panel is the one shown in filterLayout; onClick keeps at most
	 * one of them true and hideFilter clears all three.
	 */
	private boolean positionTypeExpanded;
	private boolean educationExpanded;
	private boolean graduationExpanded;
	private LinearLayout positionTypeLayout;
	private LinearLayout educationLayout;
	private LinearLayout graduationLayout;
	private FlowLayout hotSearchLayout;
	private ArrayList<HotSearchBean> hotSearchList;
	private ArrayList<MapFormatBean> positionTypeList;
	private ArrayList<MapFormatBean> educationList;
	private ArrayList<MapFormatBean> graduationYearList;
	private View noneView;
	private LinearLayout filterLayout;
	private LinearLayout showLayout;
	private FilterPanel positionTypePopup;
	private FilterPanel educationPopup;
	private FilterPanel graduationPopup;
	private RelativeLayout emptyLayout;
	/**
	 * Set only when the hot-search reply parses to a non-empty list; uiHandler's message 0 shows
	 * the empty view only once this is true.
	 */
	private boolean hotSearchLoaded = false;
	/**
	 * Set to true as soon as the category reply arrives, even on a failed parse, so onLoadStart
	 * does not request categories again.
	 */
	private boolean positionListLoaded = false;
	private CityBean selectedCity;

	private Activity activity = this;

	/**
	 * Opens this screen with a plain explicit intent and no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, InnerRecommendPositionActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void setupData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// pageSize and canLoadMore are set after super.onCreate and before loadData, so the first
		// request sends a page size of 15 and the empty-view check in uiHandler stays off until a
		// reply sets canLoadMore.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inner_recommand_position_pullrefresh_recyclerview);
		pageSize = 15;
		canLoadMore = false;

		// The empty view and the popups must exist before any reply arrives, because onResponse
		// and onDataReady use them.
		initNoneView();
		createPopups();
		initEducationList();
		initGraduationList();

		// The load begins through the base class; onLoadStart then sends the list request.
		loadData(requestTag);
	}

	@Override
	public void onLoadStart(String requestTag) {
		// Each load asks for positions; the category list is fetched only once, while no category
		// reply has come yet.
		requestPositions();
		if (!positionListLoaded && positionTypeList == null)
			loadPositionTypes();
	}

	@Override
	protected void onLoadingStarted() {
		
	}

	/**
	 * 请求职位列表
	 */
	public void requestPositions() {
		// Builds the form for one page: page is the current pageIndex and pageNumber the page size
		// (15 from onCreate).
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(activity));
		params.put("page", String.valueOf(pageIndex));
		params.put("pageNumber", String.valueOf(pageSize));
		// Every filter below is added only when non-empty, so a cleared filter drops out of the
		// request instead of being sent blank.
		params.put("recommend_object", "1");
		if(StringUtils2.isNotEmpty(UserUtils.getStudentId(activity)))
			params.put("student_id", UserUtils.getStudentId(activity));
		if (StringUtils2.isNotEmpty(cityId))
			params.put("city_id", cityId);
		if (StringUtils2.isNotEmpty(education))
			params.put("edu", education);
		if (StringUtils2.isNotEmpty(graduationYear))
			params.put("grad_year", graduationYear);
		if (StringUtils2.isNotEmpty(cateId))
			params.put("cate_id", cateId);
		// JsonResponseListener(this) routes the reply to onResponse; the request is queued under
		// requestTag like the other requests here.
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
				+ "/Post/getList",
				params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	protected void initContent() {

	}

	@Override
	public void initViews() {
		super.initViews();
		// The title starts as the nationwide label with a drop-down icon and opens the city picker
		// when clicked (see onClick).
		titleNameView.setText("全国");
		titleNameView.setCompoundDrawablePadding(10);
		titleNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baigou, 0);
		titleNameView.setOnClickListener(this);
		// Dims the title to half alpha while pressed and restores full white on release or cancel.
		titleNameView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						titleNameView.setTextColor(0x80FFFFFF);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						titleNameView.setTextColor(0xFFFFFFFF);
						break;
				}
				// Returning false leaves the event unconsumed, so the click listener still fires.
				return false;
			}
		});
		titleBarOne.setImageResource(R.drawable.search_white);
		// The search button's container is hidden, so its fl_title_bar_one click branch is reached
		// only if the container is shown again.
		titleBarOneContainer.setVisibility(View.GONE);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.prlv_positionlist_pull);
		loadMoreView = LayoutInflater.from(activity).inflate(
				R.layout.loadmore_layout, null);
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		showLayout = (LinearLayout) findViewById(R.id.show_layout);
		positionTypeView = (TextView) findViewById(R.id.tv_filter_position_type);
		// Caps the category label at five times its text size, about five characters, so a long
		// category name cannot push the other tabs aside.
		float width = 5 * positionTypeView.getTextSize();
		positionTypeView.setMaxWidth((int) width);
		educationView = (TextView) findViewById(R.id.tv_filter_education);
		positionTypeArrow = (ImageView) findViewById(R.id.iv_position_type_select);
		educationArrow = (ImageView) findViewById(R.id.iv_education_select);
		graduationArrow = (ImageView) findViewById(R.id.iv_graducation_select);
		graduationView = (TextView) findViewById(R.id.tv_filter_graducation);
		positionTypeLayout = (LinearLayout) findViewById(R.id.layout_filter_position_type);
		positionTypeLayout.setOnClickListener(this);
		educationLayout = (LinearLayout) findViewById(R.id.layout_filter_education);
		educationLayout.setOnClickListener(this);
		graduationLayout = (LinearLayout) findViewById(R.id.filter_graducation);
		graduationLayout.setOnClickListener(this);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.prlv_positionlist_pull);
		listView = (ListView) pullRefreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setOnScrollListener(this);
		pullRefreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.list_null);
		// Touches on the overlay close every panel and are consumed, so they never reach the list
		// underneath.
		filterLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideFilter();
				return true;
			}
		});
	}

	/**
	 * setRotationX needs API 11, hence the HONEYCOMB target.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void hideFilter() {
		filterLayout.setVisibility(View.GONE);
		positionTypeExpanded = false;
		educationExpanded = false;
		graduationExpanded = false;
		positionTypeLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		educationLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		graduationLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		// Rotation 0 points each arrow back down; onClick flips the active one to 180.
		graduationArrow.setRotationX(0.0f);
		educationArrow.setRotationX(0.0f);
		positionTypeArrow.setRotationX(0.0f);
	}

	@SuppressLint("InflateParams")
	public void initNoneView() {
		// Inflated once without a parent; showEmptyView puts this same instance into emptyLayout
		// each time.
		noneView = LayoutInflater.from(activity).inflate(
				R.layout.none_position_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
		noneView.setLayoutParams(params);

		hotSearchLayout = (FlowLayout) noneView
				.findViewById(R.id.fl_hot_search);
		// Tag spacing of 7dp in both directions, converted to pixels for this screen.
		hotSearchLayout.setHorizontalSpacing(AppUtils.dpToPx(activity, 7.0f));
		hotSearchLayout.setVerticalSpacing(AppUtils.dpToPx(activity, 7.0f));
	}

	@Override
	public void adjustLayoutParams() {
		super.adjustLayoutParams();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
		// Sizes the list container to the full screen width and height.
		listContainer.setLayoutParams(params);
	}

	public void showEmptyView() {
		// Clearing emptyLayout first avoids adding noneView to it a second time, which a ViewGroup
		// rejects for a view that already has a parent.
		emptyLayout.removeAllViews();
		emptyLayout.addView(noneView);
		if (emptyLayout.getVisibility() == View.GONE) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// The list and the empty view are shown one at a time; hideEmptyView undoes this.
		if(pullRefreshListView.getVisibility() == View.VISIBLE)
			pullRefreshListView.setVisibility(View.GONE);
	}

	public void hideEmptyView() {
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			emptyLayout.setVisibility(View.GONE);
		}
		if(pullRefreshListView.getVisibility() == View.GONE)
			pullRefreshListView.setVisibility(View.VISIBLE);
	}

	/**
	 * The panels start empty; onDataReady gives them items and listeners.
	 */
	public void createPopups() {
		positionTypePopup = new FilterPanel(activity);
		educationPopup = new FilterPanel(activity);
		graduationPopup = new FilterPanel(activity);
	}

	public void initEducationList() {
		String[] eduString = activity.getResources().getStringArray(
				R.array.education);
		// Keys are 1-based positions as strings: the first array entry gets "1", the second "2",
		// and so on.
		educationList = new ArrayList<MapFormatBean>(eduString.length + 1);
		for (int i = 0; i < eduString.length; i++) {
			educationList.add(new MapFormatBean(String.valueOf(i + 1),
					eduString[i]));
		}
	}

	public void initGraduationList() {
		graduationYearList = new ArrayList<MapFormatBean>(7);
		// Builds eight years starting three before the current one: for current year Y the values
		// run from Y-3 to Y+4, keyed "1" to "8".
		int graduationYear = DateUtils.getCurrentYear() - 3;
		for (int i = 0; i < 8; i++) {
			graduationYearList.add(new MapFormatBean(String.valueOf(i + 1),
					graduationYear + "年"));
			graduationYear += 1;
		}
	}

	public void loadPositionTypes() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(activity));
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
				+ "/PostCategory/getList",
				params, new JsonResponseListener(
						new JsonCallback() {
							@Override
							public void onJsonResult(JSONObject json) {
								// The reply goes through the base handler before it is parsed
								// here.
								handleResponse(json);
								try {
									positionListLoaded = true;
									loadingView.hide();
									HttpRes res = ResponseParser.parseHttpRes(
											json);
									if (res.getReturnCode() == 0) {
										String listData = res
												.getReturnData();
										// A return payload of two characters or fewer, such as
										// "[]", is treated as no categories, so no message is sent
										// and the panels stay empty.
										if (!StringUtils2.isEmpty(listData)
												&& listData.length() > 2) {
											JSONArray array = new JSONArray(
													listData);
											// The parsed list replaces positionTypeList; message 1
											// then sets up all three panels, so education and
											// graduation items also wait on this reply.
											positionTypeList = ResponseParser
													.parseMapFormatList(array, true);
											uiHandler.sendEmptyMessage(1);
										}
									} else {
										ToastUtils
												.showToast(res.getReturnDesc());
									}
								} catch (Exception e) {
									ToastUtils.showToast("数据解析错误");
								}
							}
						}), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	public void loadHotSearch() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(activity));
		// Asks for hot searches with range "2"; the reply lands in hotSearchList for
		// fillHotSearch.
		params.put("range", "2");
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
				+ "/HotSearch/getHot",
				params, new JsonResponseListener(
						new JsonCallback() {
							@Override
							public void onJsonResult(JSONObject json) {
								handleResponse(json);
								hideLoading();
								try {
									HttpRes res = ResponseParser.parseHttpRes(
											json);
									if (res.getReturnCode() == 0) {
										String listData = res
												.getReturnData();
										if (!StringUtils2.isEmpty(listData)
												&& listData.length() > 2) {
											hotSearchList = ResponseParser
													.parseList(
															listData,
															HotSearchBean.class);
											// The flag is set before message 0 is sent, so
											// uiHandler sees it when it checks whether to show the
											// empty view.
											hotSearchLoaded = true;
											uiHandler
													.sendEmptyMessage(0);
										}
									} else {
										ToastUtils
												.showToast(res.getReturnDesc());
									}
								} catch (Exception e) {
									ToastUtils.showToast("数据解析错误");
								}
							}
						}), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 2001 is the request code the title click passes to the city picker.
				case 2001:
					selectedCity = (CityBean) data.getSerializableExtra("selectCity");
					if(selectedCity != null) {
						cityId = selectedCity.getRegion_id();
						titleNameView.setText(selectedCity.getRegion_name());
						// A new city restarts paging from page 1 with the current category,
						// education and year filters kept.
						pageIndex = 1;
						loadFirstPage();
					}
					break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Message 1 means the category list is ready; any other value, sent as 0, asks for the
			// empty view.
			if (msg.what == 1) {
				onDataReady();
			} else {
				// The empty view appears only when hot searches are loaded, a list reply has set
				// canLoadMore, and no positions are held.
				if (hotSearchLoaded && canLoadMore && (dataList == null || dataList.isEmpty()) ) {
					showEmptyView();
					fillHotSearch();
				}
			}
		}
	};

	/**
	 * Fills all three panels at once, so they are usable only after categories arrive.
	 */
	private void onDataReady() {
		setupPositionTypePopup();
		setupEducationPopup();
		setupGraduationPopup();
	}

	public void setupPositionTypePopup() {
		positionTypePopup.setItems(positionTypeList);
		positionTypePopup.setSelectListener(new FilterPanel.SelectListener() {
			@Override
			public void select(int position, View parent, long id) {
				// Position -1 means the selection was cleared: the label and arrow return to their
				// defaults and the filter is dropped from the next request.
				if(position != -1)
					cateId = positionTypeList.get(position).getKey();
				else
					cateId = "";
				hideFilter();
				if (position == -1) {
					positionTypeView.setText("职位类别");
					positionTypeView.setSelected(false);
					positionTypeArrow
							.setImageResource(R.drawable.select_search);
				} else {
					positionTypeView.setText(positionTypeList.get(position)
							.getValue());
					positionTypeView.setSelected(true);
					positionTypeArrow
							.setImageResource(R.drawable.select_search_select);
				}
				// Any filter change restarts from page 1; this call passes true to loadPage, where
				// loadFirstPage and loadNextPage pass false.
				pageIndex = 1;
				loadPage(requestTag, true);
			}
		});
	}

	/**
	 * Sets both load flags at once, which also stops onLoadStart from requesting categories.
	 */
	public void markLoaded() {
		positionListLoaded = true;
		hotSearchLoaded = true;
	}

	public void setupEducationPopup() {
		educationPopup.setItems(educationList);
		educationPopup.setSelectListener(new FilterPanel.SelectListener() {
			@Override
			public void select(int position, View parent, long id) {
				if(position != -1)
					education = educationList.get(position).getKey();
				else
					education = "";
				hideFilter();
				if (position == -1) {
					educationView.setText("学历");
					educationView.setSelected(false);
					educationArrow.setImageResource(R.drawable.select_search);
				} else {
					educationView.setText(educationList.get(position)
							.getValue());
					educationView.setSelected(true);
					educationArrow
							.setImageResource(R.drawable.select_search_select);
				}
				pageIndex = 1;
				loadPage(requestTag, true);
			}
		});
	}

	public void setupGraduationPopup() {
		graduationPopup.setItems(graduationYearList);
		graduationPopup.setSelectListener(new FilterPanel.SelectListener() {
			@Override
			public void select(int position, View parent, long id) {
				// Stores the display text of the chosen year, not its key, so grad_year carries
				// the year with its suffix.
				if(position != -1)
					graduationYear = graduationYearList.get(position).getValue();
				else
					graduationYear = "";
				hideFilter();
				if (position == -1) {
					graduationView.setText("毕业年份");
					graduationView.setSelected(false);
					graduationArrow.setImageResource(R.drawable.select_search);
				} else {
					graduationView.setText(graduationYearList.get(position)
							.getValue());
					graduationView.setSelected(true);
					graduationArrow
							.setImageResource(R.drawable.select_search_select);
				}
				pageIndex = 1;
				loadPage(requestTag, true);
			}
		});
	}

	@SuppressLint("InflateParams")
	public void fillHotSearch() {
		// With no hot searches the existing tags are left as they are; otherwise they are rebuilt
		// from scratch.
		if (hotSearchList != null && !hotSearchList.isEmpty()) {
			hotSearchLayout.removeAllViews();
			for (int i = 0; i < hotSearchList.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(activity)
						.inflate(R.layout.flowlayout_textview_layout, null);
				HotSearchBean searchBean = hotSearchList.get(i);
				// Each tag carries its bean and index in a RefersBean so the shared click listener
				// can tell which tag was tapped.
				RefersBean refersBean = new RefersBean(searchBean, i, "");
				textView.setText(searchBean.getTitle());
				textView.setTextSize(15f);
				textView.setTag(refersBean);
				textView.setOnClickListener(this);
				hotSearchLayout.addView(textView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts header rows so the index maps into dataList; a tap on a header gives a
		// negative index and is ignored.
		int posTmp = position - listView.getHeaderViewsCount();
		if(posTmp >= 0) {
			PositionBean bean = dataList.get(posTmp);
			PositionDetailActivity.start(activity, bean.getPkid(), 3);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_title_bar_back:
			finish();
			break;
		// Category tab: closes the other two tabs' state and points only this arrow up before
		// deciding whether to open or close.
		case R.id.layout_filter_position_type:
			educationExpanded = false;
			graduationExpanded = false;
			positionTypeArrow.setRotationX(180.0f);
			educationArrow.setRotationX(0.0f);
			graduationArrow.setRotationX(0.0f);
			// A second tap on an open tab hides the overlay and clears all tab highlights.
			if (positionTypeExpanded) {
				filterLayout.setVisibility(View.GONE);
				positionTypeLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				educationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				graduationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
			} else {
				if (filterLayout.getVisibility() == View.GONE) {
					filterLayout.setVisibility(View.VISIBLE);
				}
				positionTypeLayout
						.setBackgroundResource(R.drawable.filter_arrow_bg);
				educationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				graduationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				// The panel view is swapped into showLayout, so only one panel is ever attached,
				// and the list scrolls to the current choice.
				showLayout.removeAllViews();
				showLayout.addView(positionTypePopup.getPanelLayout());
				positionTypePopup.scrollToSelected();
			}
			// Toggled after either branch, so open and closed alternate on each tap of this tab.
			positionTypeExpanded = !positionTypeExpanded;
			break;
		case R.id.layout_filter_education:
			graduationExpanded = false;
			positionTypeExpanded = false;
			positionTypeArrow.setRotationX(0.0f);
			educationArrow.setRotationX(180.0f);
			graduationArrow.setRotationX(0.0f);
			if (educationExpanded) {
				educationExpanded = !educationExpanded;
				filterLayout.setVisibility(View.GONE);
				positionTypeLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				educationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				graduationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
			} else {
				if (filterLayout.getVisibility() == View.GONE) {
					filterLayout.setVisibility(View.VISIBLE);
				} else {
					educationPopup.updateItems(educationList);
				}
				positionTypeLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				educationLayout
						.setBackgroundResource(R.drawable.filter_arrow_bg);
				graduationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				showLayout.removeAllViews();
				showLayout.addView(educationPopup.getPanelLayout());
				educationExpanded = !educationExpanded;
				educationPopup.scrollToSelected();
			}
			break;
		case R.id.filter_graducation:
			educationExpanded = false;
			positionTypeExpanded = false;
			positionTypeArrow.setRotationX(0.0f);
			educationArrow.setRotationX(0.0f);
			graduationArrow.setRotationX(180.0f);
			// Same open/close handling as the education tab, but for graduation years, with no
			// item refresh.
			if (graduationExpanded) {
				graduationExpanded = !graduationExpanded;
				filterLayout.setVisibility(View.GONE);
				positionTypeLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				educationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				graduationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
			} else {
				if (filterLayout.getVisibility() == View.GONE) {
					filterLayout.setVisibility(View.VISIBLE);
				}
				positionTypeLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				educationLayout.setBackgroundColor(Color
						.parseColor("#00ffffff"));
				graduationLayout
						.setBackgroundResource(R.drawable.filter_arrow_bg);
				showLayout.removeAllViews();
				showLayout.addView(graduationPopup.getPanelLayout());
				graduationExpanded = !graduationExpanded;
				graduationPopup.scrollToSelected();
			}
			break;
		case R.id.tv_title_bar_titlename:
			// Opens the city picker with the current city; its result returns to onActivityResult
			// under code 2001.
			SelectPresentAddressActivity.startForResult(this, null, 2001, selectedCity, true);
			break;
		case R.id.fl_title_bar_one:
			SearchPositionActivity.start(activity, selectedCity);
			break;
			
		// Retry reloads only when the network is available; otherwise the error view stays up.
		case R.id.button_again:
			if (AppUtils.isNetworkAvailable()) {
				hideEmptyView();
				loadData(requestTag);
			} else {
				showErrorView(true);
			}
			break;
		}
	}

	@Override
	public void onResponse(JSONObject json) {
		super.onResponse(json);
		// Refresh state ends before parsing, so the pull-to-refresh spinner stops even when
		// parsing fails.
		stopRefreshing();
		try {
			HttpRes res = ResponseParser.parseHttpRes(
					json);
			if (res.getReturnCode() == 0) {
				// The payload is an object holding the "post" list and a "count" total; a missing
				// "post" key throws and is handled in the catch.
				JSONObject object = new JSONObject(res.getReturnData());
				String postJsonString = object.getString("post");
				// A count that does not parse as an integer becomes 0 and is treated as an empty
				// result.
				totalCount = StringUtils.parseIntOrDefault(
						object.getString("count"), 0);
				// Zero results show the empty view with any hot searches already loaded;
				// canLoadMore keeps its prior value here.
				if (totalCount == 0) {
					showEmptyView();
					fillHotSearch();
				} else {
					hideEmptyView();
					ArrayList<PositionBean> positions = ResponseParser
							.parseList(
									postJsonString,
									PositionBean.class);
					addData(positions);
					// canLoadMore becomes true only after a page is added or the server returns an
					// error code.
					canLoadMore = true;
				}
			} else {
				// On an error code, message 0 shows the empty view only if hot searches are loaded
				// and no positions are held.
				canLoadMore = true;
				ToastUtils.showToast(res.getReturnDesc());
				uiHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Any parse failure shows a toast and hands the exception to the base error display.
			ToastUtils.showToast("数据解析错误");
			showError(e);
		}
	}

	@Override
	public void createAdapter() {
		// The adapter wraps the shared dataList, so rows added by addData appear in the list.
		adapter = new PositionAdapter4(activity, dataList, R.layout.inner_recommand_position_item_layout);
	}

	@Override
	public void loadFirstPage() {
		// Resets to page 1 before loading, as a city or filter change does.
		pageIndex = 1;
		loadPage(requestTag, false);
	}
	
	@Override
	public void loadNextPage() {
		// Does not change pageIndex here; the page to fetch is whatever pageIndex holds.
		loadPage(requestTag, false);
	}
	
	@Override
	public void stopRefreshing() {
		// Hides the loading view and ends the pull gesture; onResponse calls this for every reply.
		hideLoading();
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics tracking for this page; onPause ends it under the same page name, so
		// the two calls pair up.
		MobclickAgent.onPageStart("neituipositionList");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("neituipositionList");
	}
}
