/*
 * Screen for editing a student's internship intention. It receives an InternshipIntentionBean
 * through the intent and shows its city, days per week, daily wage range, job category and period
 * in five rows; each row can be changed through another activity or a wheel dialog. onCreate reads
 * the intent, sets the layout, sends the category-list request, binds views, draws the card shadow
 * and fills the rows. Saving validates the rows, copies them into the bean and calls requestData;
 * submitIntention then posts the bean and, on return code 0, returnResult hands it back with
 * RESULT_OK.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CertificateBean;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InternshipIntentionBean;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.SingleWheelFrameLayout;
import com.dalvebex.gaodun.view.WheelDialog;
import com.dalvebex.gaodun.view.activity.oldselect.CanIntershipStagActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectInternshipAreaActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 编辑实习意向页
 *
 */
public class EditExpectInternshipActivity extends TitleBaseActivity {
	
	
	/**
	 * The bean travels under the key mInternshipIntention, the same key that loadIntentData reads
	 * and that returnResult writes back, so the caller gets the edited bean under the key it
	 * passed it in.
	 */
	public static void start(Activity activity, int requestCode, 
			InternshipIntentionBean internshipIntention){
		Intent intent = new Intent(activity, EditExpectInternshipActivity.class);
		intent.putExtra("mInternshipIntention",  internshipIntention);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void loadIntentData() {
		intention = 
			(InternshipIntentionBean) getIntent().getSerializableExtra("mInternshipIntention");
	}
	
	/**
	 * Hands the edited intention back with RESULT_OK and closes the screen. submitIntention calls
	 * this only after the server answers with return code 0.
	 */
	public void returnResult(){
		Intent intent = new Intent();
		intent.putExtra("mInternshipIntention", intention);
		EditExpectInternshipActivity.this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Bind(R.id.tv_expect_intern_area_key)TextView tvExpectInternAreaKey;
	@Bind(R.id.tv_expect_intern_area_value)TextView mExpectInternshipAreaText;
	@Bind(R.id.rl_expect_intern_area_layout)RelativeLayout rlExpectInternAreaLayout;

	@Bind(R.id.tv_everyweek_canexpectday_key)TextView tvEveryweekCanexpectdayKey;
	@Bind(R.id.tv_everyweek_canexpectday_value)TextView mEveryweekDayText;
	@Bind(R.id.rl_everyweek_canexpectday_layout)RelativeLayout rlEveryweekCanexpectdayLayout;

	@Bind(R.id.tv_expect_daily_wage_key)TextView tvExpectDailyWageKey;
	@Bind(R.id.tv_expect_daily_wage_value)TextView mExpectDailywageText;
	@Bind(R.id.rl_expect_daily_wage_layout)RelativeLayout rlExpectDailyWageLayout;

	@Bind(R.id.tv_expect_internship_position_key)TextView tvExpectInternshipPositionKey;
	@Bind(R.id.tv_expect_internship_position_value)TextView mExpectInternshipPositionText;
	@Bind(R.id.rl_expect_internship_position_layout)RelativeLayout rlExpectInternshipPositionLayout;

	@Bind(R.id.tv_can_internship_stage_key)TextView tvCanInternshipStageKey;
	@Bind(R.id.tv_can_internship_stage_value)TextView mCanInternshipStage;
	@Bind(R.id.rl_can_internship_stage_layout)RelativeLayout rlCanInternshipStageLayout;

	@Bind(R.id.rl_resume_basicinfo_layout)RelativeLayout rlResumeBasicinfoLayout;

	
	/**
	 * The three wheel dialogs are held as fields because the listener built in bindWheelListener
	 * cancels them by type after a choice. Each dialog is replaced every time its row is clicked.
	 */
	private WheelDialog weekDialog;
	
	private WheelDialog wageDialog;
	
	private WheelDialog positionDialog;
	
	/** 期望实习地 */
	private ArrayList<CityBean> expectCities;
	/** 期望实习岗位 */
	private MajorClassifyBean selectedCategory;
	/** 实习期间 */
	private String periodStart;
	private String periodFinish;
	/** 意向 */
	private InternshipIntentionBean intention;
	/** 日薪范围 */
	private MapFormatBean salaryRange;
	
	/** 每周的选择索引 */
	private int selectedWeekIndex;
	/**
	 * Wheel positions are kept between dialog openings and start at 0. A dialog whose shown text
	 * matches no array entry therefore opens on the last chosen item, or on the first item when
	 * nothing has been chosen yet.
	 */
	private int selectedWageIndex;
	private int selectedPositionIndex;
	private int defaultIndex = -1;
	
	private String separator = ".";
	
	private ArrayList<MajorClassifyBean> positionList;
	private String[] positionTitles;
	
	private ArrayList<CertificateBean> certificateList;
	private int[] indexArray;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent is read before initData, which dereferences intention.
		loadIntentData();
		wrapContentView = false;
		setContentView(R.layout.edit_expect_internship_layout);
		
		// The category request goes out before the views are bound. Its callback matches entries
		// against selectedCategory, which initData sets a few lines later. Any exception in that
		// callback leaves positionTitles null, and the position row then shows a failure toast.
		loadPositions();
		
		// Views must be bound before setupCardShadow and initData touch them.
		ButterKnife.bind(this);
		setupCardShadow();
		initData();
	}
	
	@Override
	public void initViews() {
		super.initViews();
		titleNameView.setText("编辑实习意向");
		otherButton.setText("保存");
		otherButton.setVisibility(View.VISIBLE);
	}
	
	public void initData() {
		//期望实习地
		expectCities = intention.getExpect_city();
		showExpectCities();
		
		//每周期望实习时间
		showWeekAvailable(intention.getWeek_available());
		//日薪范围
		salaryRange = intention.getSalary_range();
		showSalaryRange(salaryRange);
		//实习岗位
		selectedCategory = new MajorClassifyBean(intention.getExpect_category().getKey(),
				intention.getExpect_category().getValue(), true);
		showCategory(selectedCategory);
		//可实习阶段
		periodStart = intention.getPeriod_start();
		periodFinish = intention.getPeriod_finish();
		// Either date equal to the all-zero form, in dash or dot notation, counts as no period,
		// and the row shows the optional hint instead of dates. For example, a start of 0000-00-00
		// with any finish gives the hint.
		if (periodStart.equals("0000-00-00") || periodStart.equals("0000.00.00")
				|| periodFinish.equals("0000-00-00") || periodFinish.equals("0000.00.00")) {
			mCanInternshipStage.setHint("选填");
		} else {
			showPeriod(intention.getPeriod_start(), intention.getPeriod_finish());
		}
		
	}
	
	/**
	 * 显示每周可实习多少天
	 * @param week
	 */
	public void showWeekAvailable(String week) {
		if(StringUtils2.isNotEmpty(week)){
			// The day unit 天 is appended only once, and saveIntention strips it again. A stored 3
			// therefore shows as 3天 and is saved back as 3.
			if (!week.contains("天")) {
				week += "天";
			}
			mEveryweekDayText.setText(week);
		}
	}
	
	
	/**
	 * 显示可接受的薪资范围
	 * @param salaryRange
	 */
	public void showSalaryRange(MapFormatBean salaryRange) {
		if(salaryRange!=null&&StringUtils2.isNotEmpty(salaryRange.getValue())){
			mExpectDailywageText.setText(salaryRange.getValue());
		}
	}
	
	/**
	 * 显示期望实习岗位
	 * @param category
	 */
	public void showCategory(MajorClassifyBean category) {
		// A null category leaves the row as it is; an empty title clears the row to an empty
		// string.
		if(category!=null)
			mExpectInternshipPositionText.setText(StringUtils2.isEmpty(category.getTitle())?
					"":category.getTitle());
	}
	
	
	/**
	 * 显示可实习时间段
	 * @param strTime
	 * @param endTime
	 */
	public void showPeriod(String strTime,String endTime) {
		// Start and end are joined with a single dash. saveIntention later splits the row text on
		// that dash, so the two dates must not contain dashes themselves.
		if(StringUtils2.isNotEmpty(strTime)&&StringUtils2.isNotEmpty(endTime))
			mCanInternshipStage.setText(strTime+"-"+endTime);
	}
	
	
	
	public void showExpectCities(){
		// Region names are joined with tabs, with none after the last; for example, two cities
		// give name1, a tab, then name2. A null or empty list leaves the row text unchanged.
		if(expectCities!=null&&!expectCities.isEmpty()){
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<expectCities.size();i++) {
				sb.append(expectCities.get(i).getRegion_name());
				if(i!=expectCities.size()-1) {
					sb.append("\t");
				}
			}
			mExpectInternshipAreaText.setText(sb.toString());
		}
	}
	
	
	/** 设置卡片阴影 */
	private void setupCardShadow() {
		// Corners stay square (radius 0dp). The shadow is offset 1dp downward with no sideways
		// shift and is blurred over 3dp around rlResumeBasicinfoLayout.
		float radius = AppUtils.dpToPx(this, 0.0F);
		  ShadowProperty shadowProperty = new ShadowProperty()
		            .setShadowColor(0xffc4dcef)
		            .setShadowDy(AppUtils.dpToPx(this, 1.0F))
		            .setShadowDx(AppUtils.dpToPx(this, 0.0F))
		            .setShadowRadius(AppUtils.dpToPx(this, 3.0F));
		  ShadowViewHelper.bindShadowHelper(shadowProperty,
				  rlResumeBasicinfoLayout,radius,radius);
	}

	
	@Override
	public void onClick(View v) {
		// The title-bar buttons and the five rows share this handler. Each row either opens
		// another activity for a result or shows a wheel dialog.
		switch(v.getId()){
		//返回键
		case R.id.fl_title_bar_back: 
			finish();
			break;
			
		//保存实习意向
		case R.id.tv_title_bar_otherbtn:
			validateInput();
			break;
			
		case R.id.rl_expect_intern_area_layout:
			// Request code 1015 must match the branch in onActivityResult that reads selectCity.
			SelectInternshipAreaActivity.start(this, 1015, expectCities, 1);
			break;

		case R.id.rl_everyweek_canexpectday_layout:
			String mDuration = mEveryweekDayText.getText().toString();
			String[] week_days = getResources().getStringArray(R.array.week_day);
			// Looks for the array entry equal to the shown text, unit included, so the wheel opens
			// on it. With no match, the previous index stays.
			for (int i = 0; i < week_days.length; i++) {
				if(week_days[i].equals(mDuration))
					selectedWeekIndex = i;
			}
			// The dialog field is assigned before the listener is attached because the listener
			// cancels weekDialog through this field.
			weekDialog = new WheelDialog(this, week_days, selectedWeekIndex);
			SingleWheelFrameLayout weekLayout = weekDialog.getWheelLayout();
			weekDialog.show();//弹出滚轮框	
			bindWheelListener(weekLayout, 1);
			break;
			
		case R.id.rl_expect_daily_wage_layout:
			String mSalary = mExpectDailywageText.getText().toString();
			String[] salarys = getResources().getStringArray(R.array.expectdaily_wage);
			for (int i = 0; i < salarys.length; i++) {
				if(salarys[i].equals(mSalary))
					selectedWageIndex = i;
			}
			wageDialog = new WheelDialog(this, salarys, selectedWageIndex);
			SingleWheelFrameLayout wageLayout = wageDialog.getWheelLayout();
			wageDialog.show();//弹出滚轮框	
			bindWheelListener(wageLayout, 2);
			break;
			
		case R.id.rl_expect_internship_position_layout:
			// positionTitles stays null until the category list has loaded and parsed, so the
			// dialog is offered only after that.
			if (positionTitles == null) {
				ToastUtils.showToast("职位列表加载失败");
				break;
			}
			positionDialog = new WheelDialog(this, positionTitles, selectedPositionIndex);
			SingleWheelFrameLayout positionLayout = positionDialog.getWheelLayout();
			positionDialog.show();//弹出滚轮框	
			bindWheelListener(positionLayout, 3);
			break;
			
		case R.id.rl_can_internship_stage_layout:
			// Passes the current period so the picker can start from it. Request code 1019 must
			// match the branch in onActivityResult.
			CanIntershipStagActivity.start(this, 1019, periodStart, periodFinish);
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are used, so a cancelled picker keeps the current cities and
		// period. data is read without a null check, so a picker returning RESULT_OK must attach
		// an intent.
		if(resultCode==RESULT_OK){
			if (requestCode==1015) {
				expectCities = (ArrayList<CityBean>) data.getSerializableExtra("selectCity");
				showExpectCities();
			} else if(requestCode==1019) { //选择实习时间
				periodStart = data.getStringExtra("startTime");
				periodFinish = data.getStringExtra("endTime");
				showPeriod(periodStart, periodFinish);
			}
		}
	}
	
	
	/**
	 * 滚轮选择监听
	 * @param wheelLayout
	 * @param type
	 */
	public void bindWheelListener(SingleWheelFrameLayout wheelLayout, final int type) {
		wheelLayout.setOnDataChangedListener(new SingleWheelFrameLayout.OnDataChangedListener() {

			@Override
			public void onSubmit(String changedData, int index) {
				// type selects which row, field and dialog a choice updates: 1 for week days, 2
				// for wage, 3 for position. These numbers must match the ones passed from onClick.
				switch(type) {
				case 1: //每周可实习时间
					mEveryweekDayText.setText(changedData);
					selectedWeekIndex = index;
					weekDialog.cancel();
					break;
				case 2: //期望薪资范围
					mExpectDailywageText.setText(changedData);
					selectedWageIndex = index;
					// The wage key is the 1-based wheel position as text: picking the third entry
					// (index 2) gives key "3", with the entry text as value. validateInput refuses
					// to save while this key is empty.
					salaryRange = new MapFormatBean(String.valueOf(selectedWageIndex+1), changedData);
					wageDialog.cancel();
					break;
				case 3: //期望实习岗位
					mExpectInternshipPositionText.setText(changedData);
					// index is applied to positionList, so positionTitles and positionList must
					// keep the same length and order, as loadPositions builds them.
					selectedCategory = positionList.get(index);
					selectedPositionIndex = index;
					positionDialog.cancel();
					break;
				}
			}

			@Override
			public void onCancel() {
				switch(type) {
				case 1: //每周实习时间
					weekDialog.cancel();
					break;
				case 2: //期望薪资
					wageDialog.cancel();
					break;
				case 3: //期望实习岗位
					positionDialog.cancel();
					break;
				}
			}
			
		});
	}
	
	public  void validateInput(){
		// Checks run in row order and stop at the first gap with a toast; the period row is
		// optional and is not checked. Wage and position need both shown text and a backing key,
		// since only the keys are sent.
		if(expectCities==null||expectCities.isEmpty()) {
			ToastUtils.showToast("请选择期望实习地");
			return;
		}
		if(StringUtils2.isEmpty(mEveryweekDayText.getText().toString())) {
			ToastUtils.showToast("请选择每周期望实习天数");
			return;
		}
		if(StringUtils2.isEmpty(mExpectDailywageText.getText().toString()) || salaryRange == null || 
				StringUtils2.isEmpty(salaryRange.getKey())) {
			ToastUtils.showToast("请选择日薪范围");
			return;
		}
		if(StringUtils2.isEmpty(mExpectInternshipPositionText.getText().toString())
			|| selectedCategory == null || StringUtils2.isEmpty(selectedCategory.getPkid()) ) {
			ToastUtils.showToast("请选择实习职位");
			return;
		}

		saveIntention();
	}
	
	public void saveIntention() {
		// A null intention gets a fresh bean so the setters below have a target.
		if(intention==null)
			intention = new InternshipIntentionBean();
		intention.setExpect_city(expectCities);
		
		String weekDays = mEveryweekDayText.getText().toString();
		if(weekDays.contains("天"))
			weekDays = weekDays.replace("天", "");
		intention.setWeek_available(weekDays);
		intention.setSalary_range(salaryRange);
		MapFormatBean expectCategory = new MapFormatBean(selectedCategory.getPkid(),
				selectedCategory.getTitle());
		intention.setExpect_category(expectCategory);
		
		String expectPeriod = mCanInternshipStage.getText().toString();
		// A row showing two dates joined by one dash splits into exactly two parts and replaces
		// the stored period. A row showing only the hint has empty text, splits into one part and
		// leaves the stored period as it was.
		String[] periods = expectPeriod.split("\\-");
		if (periods != null && periods.length == 2) {
			intention.setPeriod_start(periods[0]);
			intention.setPeriod_finish(periods[1]);
		}
		
		// No server call is made here. In the shown code, the intention is posted only from
		// setTitleAndUpdate, through submitIntention.
		requestData(requestTag);
	}
	
	@Override
	public void setTitleAndUpdate(String title) {
		super.setTitleAndUpdate(title);
		// Runs after the base-class handling and reads intention, so the values that saveIntention
		// copied in must already be there.
		submitIntention();
	}
	
	private void loadPositions() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("ticket", UserUtils.getTicket(this));
		// Posts the login ticket to the category list endpoint. The callback fills positionList,
		// positionTitles and selectedPositionIndex together.
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getServerUrl() +
				"/PostCategory/getList", m, new JsonResponseListener(new JsonCallback() {
			
			@Override
			public void onJsonResult(JSONObject json) {
				try{
					HttpRes data = ResponseParser.parseResponse(json);
					
					positionList = ResponseParser.parseCategoryList(new JSONArray(data.getReturnData()),
							selectedCategory);
					positionTitles = new String[positionList.size()];
					for(int i=0; i<positionTitles.length; i++) {
						positionTitles[i] = positionList.get(i).getTitle();
						// Preselects the wheel on the entry whose pkid equals the current
						// category's, so the position dialog opens on it. With no match, the index
						// keeps its last value.
						if(positionList.get(i).getPkid().equals(selectedCategory.getPkid()))
							selectedPositionIndex = i;
					}
				} catch(Exception e) {
					e.printStackTrace();
					// On any failure the titles are dropped, so onClick shows the load-failure
					// toast rather than an empty or partly filled wheel.
					positionTitles = null;
				}
			}
		}), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}
	
	public void submitIntention(){
		Map<String, String> m = new HashMap<String, String>();
		// Sends keys rather than display texts: cities joined by commas, plus the salary and
		// category keys. The period fields are sent only when the bean yields non-empty
		// server-format times.
		m.put("ticket", UserUtils.getTicket(this));
		m.put("student_id", UserUtils.getStudentId(this));
		m.put("week_available", intention.getWeek_available());
		m.put("expect_city", intention.getCityListStr(","));
		m.put("salary_range", intention.getSalary_range().getKey());
		m.put("expect_category", intention.getExpect_category().getKey());

		if(StringUtils2.isNotEmpty(intention.getToServerStartTime()))
			m.put("period_start", intention.getToServerStartTime());
		if(StringUtils2.isNotEmpty(intention.getToServerEndTime()))
			m.put("period_finish", intention.getToServerEndTime());
		
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getServerUrl() +
				"/PostSubscribe/updateInfo", m, new JsonResponseListener(new JsonCallback() {
			
			@Override
			public void onJsonResult(JSONObject json) {
				try {
					HttpRes data = ResponseParser.parseResponse(json);
					// Return code 0 means the intention was saved and ends the screen with the
					// result. Any other code shows the server's description and keeps the editor
					// open. Exceptions are swallowed, so the screen then stays open with no
					// message.
					if(data.getReturnCode()!=0)
						ToastUtils.showToast(data.getReturnDesc());
					else {
						returnResult();
					}
				} catch(Exception e) {
					
				}
			}
		}), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	protected void initContent() {
		// Hides the error view, then calls requestData with the same requestTag that the category
		// and submit requests are queued under.
		hideErrorView();
		requestData(requestTag);
	}
}
