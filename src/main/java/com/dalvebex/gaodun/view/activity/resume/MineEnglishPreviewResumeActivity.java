/*
 * Shows a read-only English resume preview, either for the signed-in student or for a student
 * whose id comes in the intent extra. requestResumeInfo sends a POST to the /Resume/getInfoEn
 * endpoint. The JSON reply is parsed in onResponse into the resume field, and bindResumeData then
 * fills every card from it in a fixed order: basic info (which also binds the note to HR),
 * expected internship, education, practice, school and activities, then certificates and prizes.
 * Sections with no data are hidden, and list sections are rebuilt from inflated item layouts. A
 * reload comes from the update broadcast, an OK result for request 2001, or the retry button.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.CertificateBean;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.EducationBGBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InternshipIntentionBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.domain.ResumeBean;
import com.dalvebex.gaodun.model.domain.UserInfoBean;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.CommonUtils;
import com.dalvebex.gaodun.model.utils.DateUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are looked up once in initViews and its three helpers, then reused by every bind pass.
 * Several TextView fields are instead reassigned for each inflated list item.
 */
@SuppressLint("InflateParams")
public class MineEnglishPreviewResumeActivity extends TitleBaseActivity {
	/**
	 * Null means the viewer's own resume. Any non-null value hides the edit entry, but only a
	 * non-empty one is sent as student_id; an empty string falls back to the signed-in id.
	 */
	private String studentId;// 用户id

	// 基本信息标题

	private ImageView avatarImage;
	/**
	 * Shows school, degree and detailed major in that order, joined with " | ".
	 */
	private TextView studyInfoText;
	private TextView nameText;
	private TextView birthText;
	private TextView addressText;
	private TextView mobileText;
	private TextView emailText;
	private TextView idCardText;
	private TextView politicsText;
	/**
	 * Each row layout is set GONE when its value in the basic info is empty.
	 */
	private LinearLayout birthLayout;
	private LinearLayout addressLayout;
	private LinearLayout mobileLayout;

	private LinearLayout emailLayout;

	private LinearLayout idCardLayout;

	private LinearLayout politicsLayout;
	// 期望实习部分
	private TextView expectCityText;
	private TextView expectDaysText;
	private TextView expectCategoryText;
	private TextView expectSalaryText;
	private TextView expectPeriodText;

	/**
	 * Each list section pairs a Group with an outer Layout. The Group receives the inflated item
	 * rows and is cleared before each rebuild. Both are set GONE when the section has no items.
	 */
	private LinearLayout educationGroup, educationLayout, internshipGroup,
			internshipLayout, schoolGroup, schoolLayout, certificateGroup,
			certificateLayout, dearHrLayout;

	private TextView dearHrText;

	/**
	 * Holds the latest parsed reply. Every bind method reads its section from here, so it must be
	 * set before bindResumeData runs.
	 */
	private ResumeBean resume;
	private RelativeLayout editResumeLayout;

	/**
	 * Reassigned for every inflated item, so after a bind pass they point at the views of the last
	 * item built.
	 */
	private TextView scoreLevelText, descText, scoreText, practiceContentText;

	/**
	 * These cards get a shadow only when their section has content; the two top cards get one
	 * unconditionally in initViews.
	 */
	private RelativeLayout studyBackgroundCard, internshipCard, schoolCard,
			honorCard, hrCard;

	/**
	 * 打开自己预览简历页
	 * 
	 * @param activity
	 */
	public static void start(Activity activity) {
		// No student id is attached, so the viewer's own resume is loaded.
		Intent intent = new Intent(activity,
				MineEnglishPreviewResumeActivity.class);
		// CLEAR_TOP closes the activities above an existing instance of this preview in the task,
		// instead of stacking another copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * 打开指定用户预览简历页
	 * 
	 * @param activity
	 * @param studentId
	 */
	public static void startWithStudentId(Activity activity, String studentId) {
		Intent intent = new Intent(activity,
				MineEnglishPreviewResumeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The key must match the one read in readIntentExtras.
		intent.putExtra("mStudentId", studentId);
		activity.startActivity(intent);
	}

	@Override
	protected void readIntentExtras() {
		studentId = getIntent().getStringExtra("mStudentId");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and loadData, so studentId is already set when the later
		// steps read it.
		readIntentExtras();
		isCenterTask = true;
		BaseApplication.mApp.mCenterTaskActivitys.add(this);
		setContentView(R.layout.mine_english_previewresume_layout);
		// The same requestTag is later used when requestResumeInfo queues the POST.
		loadData(requestTag);
		initListeners();

		// Pairs with onUpdateBroadcast, which reloads when this action arrives, so edits made
		// elsewhere show up without reopening the page.
		registerAction("preview.resume.update.action");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	public void initViews() {
		super.initViews();
		titleNameView.setText("English Resume");
		titleBarContainer
				.setBackgroundResource(R.drawable.shape_mine_top_layout_bg);
		avatarImage = (ImageView) findViewById(R.id.image_top);
		studyInfoText = (TextView) findViewById(R.id.text_studyinfo);
		nameText = (TextView) findViewById(R.id.text_name);
		RelativeLayout layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		RelativeLayout layout_intern = (RelativeLayout) findViewById(R.id.layout_internship_intent);
		studyBackgroundCard = (RelativeLayout) findViewById(R.id.layout_study_background);
		internshipCard = (RelativeLayout) findViewById(R.id.layout_internship_experiences);
		schoolCard = (RelativeLayout) findViewById(R.id.layout_school_experiences);
		honorCard = (RelativeLayout) findViewById(R.id.layout_honor_certificate);
		hrCard = (RelativeLayout) findViewById(R.id.layout_hr);

		initBasicInfoViews();
		initExpectViews();
		initSectionViews();
		// The main card and the internship-intent card always get shadows; the other cards get
		// theirs only when their section binds content.
		applyShadow(layout_main);
		applyShadow(layout_intern);
		// When viewing another student's resume the edit entry is hidden. This depends on
		// editResumeLayout, which initSectionViews looks up above.
		if (studentId != null) {
			editResumeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws a shadow 1 dp below the view with a 3 dp blur radius, no horizontal shift and a zero
	 * offset on both axes. The dp values are converted to pixels for the current screen.
	 */
	private void applyShadow(View view) {

		final float shadowOffset = AppUtils.dpToPx(this, 0.0F);

		int shadowColor = 0xFFC4DCEF;

		ShadowProperty sp = new ShadowProperty()
				.setShadowColor(shadowColor)
				.setShadowDy(AppUtils.dpToPx(this, 1.0F))
				.setShadowDx(AppUtils.dpToPx(this, 0.0F))
				.setShadowRadius(AppUtils.dpToPx(this, 3.0F));

		ShadowViewHelper
				.bindShadowHelper(sp, view, shadowOffset,
						shadowOffset);

	}

	/**
	 * 更新简历数据的广播
	 */
	@Override
	public void onUpdateBroadcast(Intent intent) {
		// Only the update action triggers a reload; any other action is ignored.
		if (intent.getAction().equals("preview.resume.update.action"))
			loadData(requestTag);
	}

	/** 基本信息 */
	public void initBasicInfoViews() {

		birthText = (TextView) findViewById(R.id.text_preview_birthvalue);
		addressText = (TextView) findViewById(R.id.text_preview_addressvalue);
		mobileText = (TextView) findViewById(R.id.text_preview_contactmobile_value);
		emailText = (TextView) findViewById(R.id.text_preview_contactemail_value);
		idCardText = (TextView) findViewById(R.id.text_preview_indentitycard_value);
		politicsText = (TextView) findViewById(R.id.text_preview_politicsstatus_value);
		birthLayout = (LinearLayout) findViewById(R.id.layout_birth);
		addressLayout = (LinearLayout) findViewById(R.id.layout_address);
		mobileLayout = (LinearLayout) findViewById(R.id.layout_contactmobile);
		emailLayout = (LinearLayout) findViewById(R.id.layout_contactemail);
		idCardLayout = (LinearLayout) findViewById(R.id.layout_indentitycard);
		politicsLayout = (LinearLayout) findViewById(R.id.layout_politicsstatus);
	}

	/** 期望实习 */
	public void initExpectViews() {

		expectCityText = (TextView) findViewById(R.id.text_expect_address_value);
		expectDaysText = (TextView) findViewById(R.id.text_expect_days_value);
		expectCategoryText = (TextView) findViewById(R.id.text_expect_posttype_value);
		expectSalaryText = (TextView) findViewById(R.id.text_expect_salary_value);
		expectPeriodText = (TextView) findViewById(R.id.text_expect_stage_value);
	}

	/** 教育经历,课外实习,校园活动,获奖证书 */
	public void initSectionViews() {

		educationGroup = (LinearLayout) findViewById(R.id.layout_education_group);
		educationLayout = (LinearLayout) findViewById(R.id.layout_education_experience);
		internshipLayout = (LinearLayout) findViewById(R.id.layout_internship_experience);
		internshipGroup = (LinearLayout) findViewById(R.id.layout_internship_group);
		schoolGroup = (LinearLayout) findViewById(R.id.layout_school_group);
		schoolLayout = (LinearLayout) findViewById(R.id.layout_school_experience);
		certificateGroup = (LinearLayout) findViewById(R.id.layout_certificateofhonor_group);
		certificateLayout = (LinearLayout) findViewById(R.id.layout_certificateofhonor);
		dearHrLayout = (LinearLayout) findViewById(R.id.layout_dearhr);
		dearHrText = (TextView) findViewById(R.id.text_dearhr_group);
		editResumeLayout = (RelativeLayout) findViewById(R.id.rl_edit_resume);

	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs rather than else-ifs, but each view id matches only one
		// branch.
		if (v.getId() == R.id.fl_title_bar_back) {
			finish();
		}

		// 编辑简历
		if (v.getId() == R.id.rl_edit_resume) {
			// The preview finishes before the editor opens, so the stale preview is not left
			// underneath it.
			finish();
			ResumeEditActivity.start(this);
		}
		if (v.getId() == R.id.button_again) {
			// The retry button reloads through initContent, which calls loadData.
			initContent();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 2001 reloads. Other request codes and cancelled results
		// leave the page as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2001) {
				// 返回刷新数据
				loadData(requestTag);
			}
		}
	}

	@Override
	public void onLoadError(String error) {
		super.onLoadError(error);
		// The resume POST is issued from this callback, after the base handling has run.
		requestResumeInfo();
	}

	/**
	 * 请求服务器获取英文简历信息
	 */
	public void requestResumeInfo() {

		Map<String, String> params = new HashMap<String, String>();
		// ticket and version go with every request; student_id is chosen below.
		params.put("ticket", UserUtils.getTicket(this));
		params.put("version", AppUtils.getVersionName());
		// Example: null or "" sends the signed-in student's own id, while "123" sends 123.
		if (studentId != null && studentId.length() > 0) {
			params.put("student_id", studentId);
		} else {
			params.put("student_id", UserUtils.getStudentId(this));
		}

		JsonPostRequest request = new JsonPostRequest(CommonUtils.getServerUrl()
				+ "/Resume/getInfoEn", params, new JsonResponseListener(
				this), this);
		// Queued under requestTag, the same tag that loadData receives.
		BaseApplication.mApp.addToRequestQueue(request, requestTag);

	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			// Cleared first, so the flag is reset even if parsing or binding below throws.
			isRequesting = false;

			HttpRes res = ResponseParser.parseHttpRes(response);

			// Loading is dismissed before either outcome is shown.
			dismissLoading();
			// A non-zero return code shows the server's message and leaves any previously bound
			// views unchanged.
			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
			} else {

				// The error view is hidden only on success, so a successful retry clears it.
				hideErrorView();

				// The resume field is replaced before binding because every bind method reads it.
				resume = ResponseParser.parseResume(res.getReturnData());

				bindResumeData();

			}

		} catch (Exception e) {
			// Any exception from parsing or from any bind method lands here and switches to the
			// error view, where the retry button can reload.
			handleException(e);
			dismissLoading();
			showErrorView();
		}
	}

	/** 实体类数据 */
	public void bindResumeData() {

		/* 基本信息 */
		bindBasicInfo();
		/* 期望实习 */
		bindExpectInfo();
		/* 教育经历 */
		bindEducation();
		/* 课外实习 */
		bindPractice();
		/* 校园活动 、社会工作*/
		bindSchoolAndActivities();
		/* 获奖及证书  */
		bindCertificatesAndPrizes();

	}

	/**
	 * Fills the header and the basic-info rows from resume.getBasic(). When that is null, nothing
	 * here or in bindDearHr runs, and the views keep their layout defaults.
	 */
	public void bindBasicInfo() {
		UserInfoBean info = resume.getBasic();

		if (info != null) {
			// Falls back to the stored user name when the resume carries none.
			nameText.setText(StringUtils.stringOrDefault(info.getName(),
					UserUtils.getUserName(this)));
			String sexbean = info.getGender();

			// 设置性别图标
			if (CommonUtils.isNotEmpty(sexbean)) {
				// Gender "2" picks the female icon; any other non-empty code picks the male one.
				Drawable d = getResources().getDrawable(
						sexbean.equals("2") ? R.drawable.female
								: R.drawable.male);
				// setCompoundDrawables draws using the drawable's own bounds, so they are set to
				// its minimum size first; without bounds the icon would not show.
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				nameText.setCompoundDrawables(null, null, d, null);
			}

			/* 设置学校、专业 */
			String education = "";

			// 学历
			if (CommonUtils.isNotEmpty(info.getEducation())) {
				// Codes outside 1 to 4 leave education empty, so no degree appears in the line.
				String eduString = info.getEducation();
				// 1大专2本科3硕士4博士
				if (eduString.equals("1")) {
					education = "Associate";
				}
				if (eduString.equals("2")) {
					education = "Bachelor";
				}
				if (eduString.equals("3")) {
					education = "Master";
				}
				if (eduString.equals("4")) {
					education = "Doctor";
				}
			}
			// 学校
			String school = StringUtils
					.stringOrDefault(info.getGraduate_school(), "");
			// 细分方向
			String major = StringUtils.stringOrDefault(info.getDetail_major(),
					"");
			// Example: school "X", Bachelor and an empty major build "X | Bachelor | ". That
			// string is then passed through removeDuplicateSeparators before display.
			String allString = "";
			allString += CommonUtils.isNotEmpty(school) ? school + " | " : "";
			allString += CommonUtils.isNotEmpty(education) ? education + " | " : "";
			allString += CommonUtils.isNotEmpty(major) ? major : "";
			allString = StringUtils.removeDuplicateSeparators(allString, "|");
			studyInfoText.setText(allString);

			// 出生日期
			if (CommonUtils.isEmpty(info.getBirth_date())) {
				birthLayout.setVisibility(View.GONE);
			} else {
				birthText.setText(StringUtils.replaceOrDefault(info.getBirth_date(),
						"-", ".", ""));
			}
			// 现居住地
			CityBean cb = info.getLiving_city();
			// The row is hidden when either the city object or its region name is missing.
			if (cb != null && !CommonUtils.isEmpty(cb.getRegion_name())) {
				addressText.setText(cb.getRegion_name());
			} else {
				addressLayout.setVisibility(View.GONE);
			}
			// 手机号
			if (CommonUtils.isEmpty(info.getContact_mobile())) {
				// The contact and ID rows below follow the same rule: an empty value hides the
				// row, otherwise the value is shown.
				mobileLayout.setVisibility(View.GONE);
			} else {
				mobileText.setText(StringUtils.stringOrDefault(
						info.getContact_mobile(), ""));
			}
			// 邮箱
			if (CommonUtils.isEmpty(info.getContact_email())) {
				emailLayout.setVisibility(View.GONE);
			} else {
				emailText.setText(StringUtils.stringOrDefault(info.getContact_email(),
						""));
			}

			// 身份证
			if (CommonUtils.isEmpty(info.getId_number())) {
				idCardLayout.setVisibility(View.GONE);
			} else {
				idCardText.setText(StringUtils.stringOrDefault(info.getId_number(),
						""));
			}
			// 政治面貌
			if (CommonUtils.isEmpty(info.getPolitics_status())) {
				politicsLayout.setVisibility(View.GONE);
			} else {
				String politics = "";
				// Code "1" gives Communist; any other value gives Non-Communist.
				String politicsCode = StringUtils.stringOrDefault(
						info.getPolitics_status(), "2");
				if (politicsCode.equals("1"))
					politics = "Communist";
				else
					politics = "Non-Communist";
				politicsText.setText(politics);
			}

			// 展示头像
			loadImage(avatarImage, info.getAvatar());
			/** 写给HR */
			bindDearHr(info);
		}
	}

	/**
	 * Fills the expected-internship card. When getExpect() is null, the whole card keeps its
	 * layout text.
	 */
	public void bindExpectInfo() {
		// 期望实习

		InternshipIntentionBean ibean = resume.getExpect();
		if (ibean != null) {
			// Example: two cities come out as their region names separated by one tab.
			expectCityText.setText(joinRegionNames(ibean.getExpect_city()));
			String week = ibean.getWeek_available();
			week = formatWeekAvailable(week);
			expectDaysText.setText(week);
			MapFormatBean msrange = ibean.getExpect_category();
			// Category and salary are each set only when present; a missing one keeps its previous
			// text.
			if (msrange != null) {
				expectCategoryText.setText(StringUtils.stringOrDefault(msrange.getValue(), ""));
			}
			MapFormatBean mcategory = ibean.getSalary_range();
			if (mcategory != null) {
				expectSalaryText.setText(StringUtils.stringOrDefault(mcategory.getValue(), ""));
			}
			// The period is shown only when both ends are non-empty.
			if (!CommonUtils.isEmpty(ibean.getPeriod_start())
					&& !CommonUtils.isEmpty(ibean.getPeriod_finish())) {
				// An all-zero start, in either the dotted or the dashed form, means no fixed start
				// and shows Anytime. Otherwise start S and finish F are shown as "S-F".
				if (ibean.getPeriod_start().equals("0000.00.00")
						|| ibean.getPeriod_start().equals("0000-00-00")) {
					expectPeriodText.setText("Anytime");
				} else {
					expectPeriodText.setText(ibean.getPeriod_start() + "-"
							+ ibean.getPeriod_finish());
				}
			}
		}

	}

	/** 拼接工作地点 */
	public String joinRegionNames(ArrayList<CityBean> ar) {

		// Returns "" for a null or empty list.
		String out = "";

		if (ar != null && !ar.isEmpty()) {
			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < ar.size(); i++) {
				CityBean bean = ar.get(i);
				builder.append(bean.getRegion_name());
				// A tab goes between names but not after the last one.
				if (i != ar.size() - 1) {
					builder.append("\t");
				}
			}
			out = builder.toString();
		}

		return out;
	}

	/** 格式化一周可实习天数 */
	public String formatWeekAvailable(String sourcest) {
		// Example: "3" becomes "3days", "3 days" is left as it is because it already contains
		// "days", and null or empty gives "".
		String out = "";
		if (CommonUtils.isNotEmpty(sourcest)) {
			out = sourcest;

			if (!out.contains("days"))
				out += "days";
		}
		return out;
	}

	/**
	 * Rebuilds the education list from resume.getEducation(), with one inflated row per entry in
	 * list order.
	 */
	private void bindEducation() {
		/** 绑定数据 */
		ArrayList<EducationBGBean> areduse = resume.getEducation();
		if (areduse == null || areduse.isEmpty()) {
			educationGroup.setVisibility(View.GONE);
			educationLayout.setVisibility(View.GONE);
		} else {
			// Cleared first, so a reload does not append a second copy of every row.
			educationGroup.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < areduse.size(); i++) {
				View contentView = inflater.inflate(
						R.layout.preview_resume_education_item, null);
				View view_dash_line = contentView
						.findViewById(R.id.view_dash_line);
				
				// The dashed divider is hidden on the last row, so dividers appear only between
				// rows; a single entry shows none.
				if (i == areduse.size() - 1) {
					view_dash_line.setVisibility(View.GONE);
				}

				EducationBGBean bean = areduse.get(i);
				// The school name goes first. The date line below is set only when both start and
				// finish are non-empty, each passed through replaceDateSeparator and joined by
				// "-".
				setViewText(R.id.text_education_schoolname, contentView,
						bean.getSchool_name());
				/** 设置日期 */
				if (CommonUtils.isNotEmpty(bean.getStart_time())
						&& CommonUtils.isNotEmpty(bean.getFinish_time()))
					setViewText(R.id.text_education_date, contentView,
							DateUtils
									.replaceDateSeparator(
											bean.getStart_time(), ".", "\\.")
									+ "-"
									+ DateUtils.replaceDateSeparator(
											bean.getFinish_time(), ".", "\\."));

				MapFormatBean dgree = bean.getDegree();
				// A missing degree writes an empty string instead of leaving the layout text.
				setViewText(R.id.text_diploma, contentView, dgree != null ? dgree.getValue() : "");
				setViewText(R.id.text_majorname, contentView, bean.getMajor_title());
				educationGroup.addView(contentView);
			}
			// The card gets its shadow only once at least one row exists.
			applyShadow(studyBackgroundCard);
		}

	}

	/**
	 * Follows the same pattern as bindEducation for resume.getPractice(). The position goes in the
	 * title slot, the organization in the company slot and the content in the description text.
	 */
	private void bindPractice() {
		/** 设置课外实习经历 */
		ArrayList<EducationBGBean> afterclass = resume.getPractice();
		if (afterclass == null || afterclass.isEmpty()) {
			internshipGroup.setVisibility(View.GONE);
			internshipLayout.setVisibility(View.GONE);
		} else {
			internshipGroup.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < afterclass.size(); i++) {

				View contentView = inflater.inflate(
						R.layout.preview_resume_internshipexperience_item, null);
				View view_dash_linewoshi = contentView
						.findViewById(R.id.view_dash_line);
				// The field is reassigned for each row, so it ends up pointing at the last row's
				// description.
				practiceContentText = (TextView) contentView.findViewById(R.id.layout_commpany_desc);
				
				if (i == afterclass.size() - 1) {
					view_dash_linewoshi.setVisibility(View.GONE);
				}
				EducationBGBean bean = afterclass.get(i);
				setViewText(R.id.text_education_schoolname, contentView,
						bean.getQuarters());
				/** 设置描述文字 */
				setViewText(R.id.tv_experience_desc, contentView, "internship Experience:");

				if (CommonUtils.isNotEmpty(bean.getStart_time())
						&& CommonUtils.isNotEmpty(bean.getFinish_time())) {
					setViewText(R.id.text_education_date, contentView, DateUtils
							.replaceDateSeparator(bean.getStart_time(), ".",
									"\\.")
							+ "-"
							+ DateUtils.replaceDateSeparator(
									bean.getFinish_time(), ".", "\\."));
				}
				setViewText(R.id.text_commpany_name, contentView, bean.getOrganization());
				practiceContentText.setText(bean.getContent());
				internshipGroup.addView(contentView);
			}
			applyShadow(internshipCard);
		}

	}

	/**
	 * School experience and activities share one card.
	 */
	private void bindSchoolAndActivities() {
		/** 获取校园经历、社会工作 */
		ArrayList<EducationBGBean> aractivity = resume.getActivity();
		ArrayList<EducationBGBean> arschool = resume.getSchool();
		// The card is shown when either list has entries.
		if ((aractivity != null && !aractivity.isEmpty())
				|| (arschool != null && !arschool.isEmpty())) {
			// Whenever activities are non-empty, they are merged ahead of the school entries. The
			// inner test is also true when school is empty, but then the outer test guarantees
			// activities are non-empty, so addAll never receives null. When only school has
			// entries, that list is used alone.
			if ((aractivity != null && !aractivity.isEmpty())
					|| arschool == null || arschool.isEmpty()) {

				ArrayList<EducationBGBean> arAll = new ArrayList<EducationBGBean>();
				arAll.addAll(aractivity);
				if (arschool != null) {
					arAll.addAll(arschool);
				}

				arschool = arAll;

			}
			schoolGroup.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < arschool.size(); i++) {
				View contentView = inflater.inflate(
						R.layout.preview_resume_school_job_item, null);
				View view_dash_linewoshi = contentView
						.findViewById(R.id.view_dash_line);
				TextView jobname_desc = (TextView) contentView.findViewById(R.id.tv_job_name_desc);
				jobname_desc.setText("Position Name:");
				TextView jobname_desc2 = (TextView) contentView.findViewById(R.id.tv_job_name);
				
				if (i == arschool.size() - 1) {
					view_dash_linewoshi.setVisibility(View.GONE);
				}
				EducationBGBean bean = arschool.get(i);
				// Rows without a period are treated as jobs: the title slot shows the start-finish
				// range when both exist, under the label Experience:, and the job name row stays
				// shown. Rows with a period hide the job name rows, use the label Activities: and
				// show the period instead.
				if (CommonUtils.isEmpty(bean.getPeriod())) {
					/** 设置日期 */
					if (CommonUtils.isNotEmpty(bean.getStart_time())
							&& CommonUtils.isNotEmpty(bean.getFinish_time()))
						setViewText(R.id.text_education_schoolname, contentView, DateUtils
								.replaceDateSeparator(bean.getStart_time(), ".",
										"\\.")
								+ "-"
								+ DateUtils.replaceDateSeparator(
										bean.getFinish_time(), ".", "\\."));
					/** 描述文字 */
					setViewText(R.id.tv_desc, contentView, "Experience:");
					setViewText(R.id.layout_commpany_desc, contentView, bean.getDescription());
					setViewText(R.id.tv_job_name, contentView, bean.getJob_title());
				} else {
					jobname_desc.setVisibility(View.GONE);
					jobname_desc2.setVisibility(View.GONE);
					/** 描述文字 */
					setViewText(R.id.tv_desc, contentView, "Activities:");
					setViewText(R.id.text_education_schoolname, contentView,
							DateUtils.replaceDateSeparator(bean.getPeriod(), ".",
									"\\."));
					setViewText(R.id.layout_commpany_desc, contentView, bean.getDescription());
					setViewText(R.id.tv_job_name, contentView, bean.getJob_title());
				}

				schoolGroup.addView(contentView);
			}
			applyShadow(schoolCard);
		} else {
			// Neither list has entries, so both the group and its outer layout are hidden.
			schoolGroup.setVisibility(View.GONE);
			schoolLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 获奖证书
	 */
	private void bindCertificatesAndPrizes() {
		/** 证书 */
		ArrayList<CertificateBean> arcertificate = resume.getCert();
		/** 获奖 */
		ArrayList<EducationBGBean> arprize = resume.getPrize();
		// The card is hidden only when both lists are null or empty.
		if ((arcertificate == null || arcertificate.isEmpty())
				&& (arprize == null || arprize.isEmpty())) {
			certificateGroup.setVisibility(View.GONE);
			certificateLayout.setVisibility(View.GONE);
		} else {
			certificateGroup.removeAllViews();
			// There are three cases: certificates only, prizes only, or both with certificates
			// first. size is the total row count, and addCertificateItems compares it with its own
			// list size to decide whether its last row ends the card.
			if (arprize == null || arprize.isEmpty()) {
				if (arcertificate != null && arcertificate.size() > 0) {
					int size = arcertificate.size();
					/** 证书 */
					addCertificateItems(certificateGroup, arcertificate, size);
					applyShadow(honorCard);
				}

			} else {
				if (arcertificate == null || arcertificate.isEmpty()) {
					if (arprize != null && arprize.size() > 0) {
						int size = arprize.size();

						/** 奖品 */
						addPrizeItems(certificateGroup, arprize, size);

						applyShadow(honorCard);
					}
				} else {
					// Example: 2 certificates and 3 prizes give size 5. Since 5 differs from 2,
					// the last certificate keeps its divider, which separates it from the first
					// prize.
					int size = arprize.size() + arcertificate.size();

					/** 证书 */
					addCertificateItems(certificateGroup, arcertificate, size);

					/** 奖品 */
					addPrizeItems(certificateGroup, arprize, size);
					applyShadow(honorCard);
				}
			}
		}

	}

	/**
	 * Appends one honor row per prize to parent. Each row shows the period in the title slot, the
	 * description in bold in the score text, and a grey Honor Name: label; the last prize row
	 * drops its divider.
	 */
	public void addPrizeItems(LinearLayout parent,
			ArrayList<EducationBGBean> arprize, int size) {
		/** 奖品 */
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < arprize.size(); i++) {
			View contentView = inflater.inflate(
					R.layout.preview_resume_honor_certificate_item, null);
			View view_dash_view = contentView
					.findViewById(R.id.view_dash_line);
			scoreText = (TextView) contentView.findViewById(R.id.tv_score);
			// Visibility is set on here because prize rows always fill these slots.
			contentView.findViewById(R.id.text_education_schoolname).setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.VISIBLE);
			// setFakeBoldText emboldens the paint itself, so the text renders bold whatever its
			// typeface.
			scoreText.getPaint().setFakeBoldText(true);
			
			descText = (TextView) contentView.findViewById(R.id.layout_commpany_desc);
			descText.setVisibility(View.VISIBLE);

			if (i == arprize.size() - 1) {
				view_dash_view.setVisibility(View.GONE);
			}
			EducationBGBean bean = arprize.get(i);
			/** 设置 */
			setViewText(R.id.text_education_schoolname, contentView,
					DateUtils.replaceDateSeparator(bean.getPeriod(), ".",
							"\\."));
			scoreText.setText(bean.getDescription());
			setViewText(R.id.layout_commpany_desc, contentView, "Honor Name:");
			descText.setTextColor(Color.parseColor("#a5a5a5"));
			parent.addView(contentView);
		}
	}

	/**
	 * Appends one honor row per certificate, with its name in the date slot and up to three
	 * optional lines: status, passed level, and a studying/score text. Each label prefix is
	 * coloured grey by a span whose end index equals the label's length.
	 */
	public void addCertificateItems(LinearLayout parent,
			ArrayList<CertificateBean> arcertificate, int size) {
		/** 证书 */
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < arcertificate.size(); i++) {
			View contentView = inflater.inflate(
					R.layout.preview_resume_honor_certificate_item, null);
			View view_dash_view = contentView
					.findViewById(R.id.view_dash_line);
			scoreLevelText = (TextView) contentView.findViewById(R.id.tv_score_level);
			scoreText = (TextView) contentView.findViewById(R.id.tv_score);
			descText = (TextView) contentView.findViewById(R.id.layout_commpany_desc);

			// The last divider is hidden only when certificates fill the card alone, that is, when
			// size equals the list size. When prizes follow, it stays as the separator.
			if (arcertificate.size() == size) {
				if (i == arcertificate.size() - 1) {
					view_dash_view.setVisibility(View.GONE);
				}
			}
			CertificateBean bean = arcertificate.get(i);
			/** 设置 */
			setViewText(R.id.text_education_date, contentView, bean.getCertificate_name());

			// 状态
			if (bean.getStatus() == null || "".equals(bean.getStatus())
					|| "0".equals(bean.getStatus())) {
			} else {
				// A status that is null, empty or "0" leaves the status line unset. Otherwise a
				// parsed 1 shows Studing and any other number shows Passed.
				String statu = "";
				int status = StringUtils.parseIntOrDefault(bean.getStatus(), 1);
				if (status == 1) { // 在修
					statu = "Studing";
				} else { // 已通过
					statu = "Passed";
				}
				descText.setVisibility(View.VISIBLE);
				String text = "Status:    " + statu;
				// The grey span covers characters 0 to 7, exactly "Status:", so the padding spaces
				// and the value keep the default colour.
				SpannableString ss = new SpannableString(text);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")),
						0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				descText.setText(ss);
			}

			// 已通过
			if (bean.getLevel_course() == null
					|| "".equals(bean.getLevel_course())) {
			} else {
				scoreLevelText.setVisibility(View.VISIBLE);
				String text = "Passed:   " + bean.getLevel_course();
				// "Passed:" is also 7 characters long, so the same 0 to 7 span greys just the
				// label.
				SpannableString ss = new SpannableString(text);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")),
						0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				scoreLevelText.setText(ss);
			}
			// 在修
			if (bean.getLevel_course_on() == null
					|| "".equals(bean.getLevel_course_on())) {
			} else {
				scoreText.setVisibility(View.VISIBLE);
				String text = "Studying:   " + bean.getLevel_course_on();
				// "Studying:" is 9 characters long, hence the end index 9.
				SpannableString ss = new SpannableString(text);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")),
						0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				scoreText.setText(ss);
			}
			// 分数
			if (bean.getScore() == null || "".equals(bean.getScore())) {
			} else {
				scoreText.setVisibility(View.VISIBLE);
				String text = "Score:    " + bean.getScore();
				// "Score:" is 6 characters long. The score shares tv_score with the studying line:
				// it replaces the text when there is no course in progress, and is otherwise
				// appended on a new line so both show, e.g. "Studying: L2" above "Score: 80".
				SpannableString ss = new SpannableString(text);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")),
						0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (bean.getLevel_course_on() == null
						|| "".equals(bean.getLevel_course_on())) {
					scoreText.setText(ss);
				} else {
					scoreText.append("\n");
					scoreText.append(ss);
				}
			}
			parent.addView(contentView);
		}

	}

	/**
	 * 绑定hr
	 * 
	 * @param info
	 */
	public void bindDearHr(UserInfoBean info) {
		// An empty note hides both the text and its container; a non-empty note is shown and its
		// card gets a shadow.
		if (CommonUtils.isEmpty(info.getDear_hr())) {
			dearHrText.setVisibility(View.GONE);
			dearHrLayout.setVisibility(View.GONE);
		} else {
			dearHrText.setText(info.getDear_hr());
			applyShadow(hrCard);
		}
	}

	@Override
	protected void initContent() {
		// Reloads with the same tag; the retry button comes through here.
		loadData(requestTag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing for en_resume_preview starts here and ends in onPause, so each visible
		// period is recorded once.
		MobclickAgent.onPageStart("en_resume_preview");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("en_resume_preview");
		MobclickAgent.onPause(this);
	}

}
