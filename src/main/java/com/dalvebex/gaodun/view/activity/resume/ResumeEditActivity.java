/*
 * Shows and edits a student's Chinese resume on one screen: an internship intention block, six
 * list sections (education, internship, extracurricular, school office, certificate, honor) and a
 * Dear HR note. loadData queues one request per section plus one for position categories. Each
 * section callback marks that section loaded, parses the returned JSON and rebuilds that section's
 * rows; once all eight flags checked by isAllLoaded are set, the error view is cleared. Rows and
 * add buttons open child editors with fixed request codes, and onActivityResult routes each
 * returned list to the matching refresh method. Wheel dialogs edit days, wage and position in
 * place, and validateInput turns those fields into a bean that submitIntention posts, closing the
 * screen on success. currentSection is shared state: every parse or result path sets it before
 * applyShadow, so each section card gets its shadow once.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CertificateBean;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.EducationBGBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InternshipIntentionBean;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.domain.RefersBean;
import com.dalvebex.gaodun.model.domain.UserInfoBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.SingleWheelFrameLayout;
import com.dalvebex.gaodun.view.WheelDialog;
import com.dalvebex.gaodun.view.activity.oldselect.CanIntershipStagActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectInternshipAreaActivity;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the resume editing screen, built on TitleBaseActivity, whose title bar, loading
 * view, request tag and response helpers it uses throughout. Lint's InflateParams warning is
 * suppressed because every row is inflated with a null parent and then given explicit
 * LayoutParams.
 */
@SuppressLint("InflateParams")
public class ResumeEditActivity extends TitleBaseActivity {

    //////////////////////////////////////private constant
    private final static int STATE_EDUCATION = 1;
    /**
     * Section codes held in currentSection, starting with STATE_EDUCATION above. applyShadow maps
     * each code to its own once-only flag, and the field's default value 0 matches none of them.
     */
    private final static int STATE_INTERNSHIP = 2;
    private final static int STATE_EXTRACURRICULAR = 3;
    private final static int STATE_SCHOOL_OFFICE = 4;
    private final static int STATE_CERTIFICATE = 5;
    private final static int STATE_HONOR = 6;
    private final static int STATE_DEAR_HR = 7;

    ///////////////////////////////////////////////private fields
    private ArrayList<CityBean> expectCities;
    /**
     * Category titles in the same order as majorClassifyList, so one wheel position indexes both.
     * It stays null until the category request succeeds.
     */
    private String[] positionNames;
    /**
     * Row preselected when the position dialog opens. It is set from the saved category's pkid
     * when categories load, and from the last submitted row after that.
     */
    private int majorIndex;
    /**
     * Starting rows for the day and wage wheels. onClick recomputes them from the displayed text
     * before each dialog opens.
     */
    private int dayIndex;
    private int wageIndex;
    /**
     * Intention period bounds as last received. They are passed back to the period picker so it
     * opens on the current values.
     */
    private String periodStart;
    private String periodEnd;
    /**
     * Chosen position category and daily wage. validateInput requires both to carry a non-empty
     * key before anything is submitted.
     */
    private MajorClassifyBean majorClassify;
    private MapFormatBean salaryRange;
    private Typeface typeface;
    private UserInfoBean userInfo;
    private WheelDialog dayDialog;
    private WheelDialog wageDialog;
    private WheelDialog positionDialog;
    private ArrayList<MajorClassifyBean> majorClassifyList;
    private InternshipIntentionBean internshipIntention;
    private ArrayList<EducationBGBean> educationList;
    private ArrayList<EducationBGBean> internshipList;
    private ArrayList<EducationBGBean> extracurricularList;
    private ArrayList<EducationBGBean> schoolOfficeList;
    private ArrayList<CertificateBean> certificateList;
    private ArrayList<EducationBGBean> honorList;
    private boolean dataChanged = true;
    /**
     * Dear HR text shown in the HR card and handed to the HR editor. When it is empty, the HR
     * section shows only its add button.
     */
    private String dearHr;
    /**
     * One flag per startup request, except categories. Each callback sets its flag before parsing,
     * so a server error or a parse failure still counts as loaded for isAllLoaded.
     */
    private boolean intentionLoaded;
    private boolean educationLoaded;
    private boolean practiceLoaded;
    private boolean activityLoaded;
    private boolean jobLoaded;
    private boolean certificateLoaded;
    private boolean prizeLoaded;
    private boolean dearHrLoaded;
    private boolean unusedFlagOne = false;
    private boolean unusedFlagTwo = false;
    /**
     * Section being redrawn. Every parse method sets it, and so does onActivityResult before a
     * list refresh, so that applyShadow checks the right flag.
     */
    private int currentSection;
    /**
     * Section headers, shown while the section has entries and hidden when it has none.
     */
    private RelativeLayout educationLayout;
    private RelativeLayout internshipLayout;
    private RelativeLayout extracurricularLayout;
    private RelativeLayout schoolOfficeLayout;
    private RelativeLayout certificateLayout;
    private RelativeLayout honorLayout;
    private RelativeLayout hrLayout;
    /**
     * Row containers. Each is cleared and refilled with one item view per entry, followed by an
     * add button.
     */
    private LinearLayout educationContainer;
    private LinearLayout internshipContainer;
    private LinearLayout extracurricularContainer;
    private LinearLayout schoolOfficeContainer;
    private LinearLayout certificateContainer;
    private LinearLayout honorContainer;
    private LinearLayout hrContainer;
    private RelativeLayout basicInfoLayout;
    /**
     * Cards that receive the shadow from applyShadow, one per section; basicInfoLayout above is
     * the card for the intention block.
     */
    private LinearLayout educationFlowLayout;
    private LinearLayout internshipFlowLayout;
    private LinearLayout extracurricularFlowLayout;
    private LinearLayout schoolOfficeFlowLayout;
    private LinearLayout certificateFlowLayout;
    private LinearLayout honorFlowLayout;
    private LinearLayout hrFlowLayout;
    /**
     * Whether each section's card shadow is already bound. applyShadow sets these flags and
     * returns early once one is true.
     */
    private boolean shadowEducation = false;
    private boolean shadowInternship = false;
    private boolean shadowExtracurricular = false;
    private boolean shadowSchoolOffice = false;
    private boolean shadowCertificate= false;
    private boolean shadowHonor = false;
    private boolean shadowHr = false;

    ////////////////////////////////////////////////widget
    private TextView weekDayValue;
    /**
     * Intention values as shown on screen. validateInput and buildIntention read the intention
     * back from this text, so it must stay in the display format.
     */
    private TextView expectAreaValue;
    private TextView wageValue;
    private TextView positionValue;
    private TextView periodValue;
    /**
     * Section type keys, used as add-button tags and as RefersBean class names. Every dispatch
     * compares them with equals, so the strings must match exactly.
     */
    private final String TYPE_EDUCATION = "教育";
    private final String TYPE_INTERNSHIP = "实习经历";
    private final String TYPE_EXTRACURRICULAR = "课外活动";
    private final String TYPE_SCHOOL_OFFICE = "校内职务";
    private final String TYPE_CERTIFICATE = "证书";
    private final String TYPE_HONOR = "荣誉";
    private final String TYPE_HR = "HR";

    //////////////////////////////////////////////////////////////////public static methods
    public static void start(Activity activity) {
        // Launches this screen. FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities
        // stacked above an existing instance in the task.
        Intent intent = new Intent(activity, ResumeEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    //////////////////////////////////////////////////////////////////override methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTitleBarShown = true;
        BaseApplication.mApp.mCenterTaskActivitys.add(this);
        setContentView(R.layout.edit_resume_layout);
        // basicInfoLayout is assigned only in initViews, so that method must have run by this
        // point. currentSection is still 0 here, so no once-only guard applies and the shadow is
        // bound.
        applyShadow(basicInfoLayout);
        // Shows the loading view under this screen's request tag; the section requests themselves
        // are queued in loadData.
        showLoading(requestTag);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sets the title text and the right-hand title button, which onClick treats as a shortcut
        // to the preview.
        titleNameView.setText("中文简历");
        otherButton.setText("预览");
        otherButton.setVisibility(View.VISIBLE);
        expectAreaValue = (TextView) findViewById(R.id.tv_expect_intern_area_value);
        weekDayValue = (TextView) findViewById(R.id.tv_everyweek_canexpectday_value);
        wageValue = (TextView) findViewById(R.id.tv_expect_daily_wage_value);
        positionValue = (TextView) findViewById(R.id.tv_expect_internship_position_value);
        periodValue = (TextView) findViewById(R.id.tv_can_internship_stage_value);
        // Each section uses three views: a row container, a flow card that gets the shadow, and a
        // header layout that is shown or hidden depending on whether the section has entries.
        educationContainer = (LinearLayout) findViewById(R.id.ll_educational_background_layout);
        internshipContainer = (LinearLayout) findViewById(R.id.ll_internship_experience_layout);
        extracurricularContainer = (LinearLayout) findViewById(R.id.ll_extracurricular_activities_layout);
        schoolOfficeContainer = (LinearLayout) findViewById(R.id.ll_school_office_layout);
        certificateContainer = (LinearLayout) findViewById(R.id.ll_certificate_layout);
        honorContainer = (LinearLayout) findViewById(R.id.ll_honor_layout);
        hrContainer = (LinearLayout) findViewById(R.id.ll_hr_layout);
        educationFlowLayout = (LinearLayout) findViewById(R.id.fl_educational_background_layout);
        internshipFlowLayout = (LinearLayout) findViewById(R.id.fl_internship_experience_layout);
        extracurricularFlowLayout = (LinearLayout) findViewById(R.id.fl_extracurricular_activities_layout);
        schoolOfficeFlowLayout = (LinearLayout) findViewById(R.id.fl_school_office_layout);
        certificateFlowLayout = (LinearLayout) findViewById(R.id.fl_certificate_layout);
        honorFlowLayout = (LinearLayout) findViewById(R.id.fl_honor_layout);
        hrFlowLayout = (LinearLayout) findViewById(R.id.fl_hr_layout);
        educationLayout = (RelativeLayout) findViewById(R.id.layout_education_bg);
        internshipLayout = (RelativeLayout) findViewById(R.id.layout_internship_experience);
        extracurricularLayout = (RelativeLayout) findViewById(R.id.layout_extra_experience);
        schoolOfficeLayout = (RelativeLayout) findViewById(R.id.layout_school_office_experience);
        certificateLayout = (RelativeLayout) findViewById(R.id.layout_certificate);
        honorLayout = (RelativeLayout) findViewById(R.id.layout_honor);
        hrLayout = (RelativeLayout) findViewById(R.id.layout_hr);
        basicInfoLayout = (RelativeLayout) findViewById(R.id.rl_resume_basicinfo_layout);
    }

    /**
     * Builds the add row that ends a section: full screen width, 49dp tall, and tagged with the
     * section type. onClick passes that tag straight to startAddActivity, so the tag is the only
     * link from the clicked view back to its section.
     */
    @SuppressLint("InflateParams")
    public void addAddButton(String btnName, LinearLayout container, String type) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.resume_nomal_flow_addbtn_layout, null);
        layout.setLayoutParams(new LayoutParams(AppUtils.getScreenWidth(), AppUtils.dpToPx(
                this, 49.0F)));
        TextView itemName = (TextView) layout.findViewById(R.id.tv_flow_btn);
        itemName.setText(btnName);
        layout.setTag(type);
        layout.setOnClickListener(this);
        container.addView(layout);
    }

    /**
     * Builds one display row from a RefersBean. Every type except HR fills the shared item layout
     * and relabels its name, start and end fields for that section; HR returns a separate layout
     * that shows the dearHr field. Both layouts are inflated on every call, but only one is
     * returned. A class name that matches no type gets the item layout with its inflated default
     * labels.
     */
    public View createItemView(RefersBean bean) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.resume_nomal_flow_item_layout, null);
        RelativeLayout hrlayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.resume_nomal_flow_hr_item_layout, null);
        LayoutParams params = new LayoutParams(AppUtils.getScreenWidth(),
                LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        hrlayout.setLayoutParams(params);
        FrameLayout frameLayout = (FrameLayout) layout.findViewById(R.id.fl_edit_item);
        TextView nameDesc = (TextView) layout.findViewById(R.id.tv_item_name_desc);
        TextView nameValue = (TextView) layout.findViewById(R.id.tv_item_name_value);
        TextView startDesc = (TextView) layout.findViewById(R.id.tv_item_start_desc);
        TextView startValue = (TextView) layout.findViewById(R.id.tv_item_start_value);
        TextView endDesc = (TextView) layout.findViewById(R.id.tv_item_end_desc);
        TextView endValue = (TextView) layout.findViewById(R.id.tv_item_end_value);
        LinearLayout llEndLayout = (LinearLayout) layout.findViewById(R.id.ll_item_end);
        LinearLayout llStartLayout = (LinearLayout) layout.findViewById(R.id.ll_item_start);
        TextView dear_hr = (TextView) hrlayout.findViewById(R.id.tv_flow_hr_data_time);
        // Education keeps the labels from the layout and fills only the school name and the start
        // and finish times.
        if (bean.getClassName().equals(TYPE_EDUCATION)) {
            EducationBGBean educationBGBean = (EducationBGBean) bean.getObject();
            nameValue.setText(educationBGBean.getSchool_name());
            startValue.setText(educationBGBean.getStart_time());
            endValue.setText(educationBGBean.getFinish_time());
        }
        if (bean.getClassName().equals(TYPE_INTERNSHIP)) {
            EducationBGBean internshipBGBean = (EducationBGBean) bean.getObject();
            nameDesc.setText("企业名称：");
            nameValue.setText(internshipBGBean.getOrganization());
            startDesc.setText("开始时间：");
            startValue.setText(internshipBGBean.getStart_time());
            endDesc.setText("结束时间：");
            endValue.setText(internshipBGBean.getFinish_time());
        }
        // Extracurricular rows, like honor rows, hide the end row and show a single period string
        // as their time.
        if (bean.getClassName().equals(TYPE_EXTRACURRICULAR)) {
            EducationBGBean internshipBGBean = (EducationBGBean) bean.getObject();
            llEndLayout.setVisibility(View.GONE);
            nameValue.setText(internshipBGBean.getDescription());
            nameDesc.setText("活动内容：");
            startDesc.setText("活动时间：");
            startValue.setText(internshipBGBean.getPeriod());
        }
        if (bean.getClassName().equals(TYPE_SCHOOL_OFFICE)) {
            EducationBGBean internshipBGBean = (EducationBGBean) bean.getObject();
            nameValue.setText(internshipBGBean.getJob_title());
            nameDesc.setText("职务名称：");
            startDesc.setText("开始时间：");
            startValue.setText(internshipBGBean.getStart_time());
            endDesc.setText("结束时间：");
            endValue.setText(internshipBGBean.getFinish_time());
        }
        // Certificates start with both time rows hidden and show each again only when its level
        // text is non-empty. For example, a set level_course with an empty level_course_on shows
        // only the passed row.
        if (bean.getClassName().equals(TYPE_CERTIFICATE)) {
            CertificateBean certificateBean = (CertificateBean) bean.getObject();
            llEndLayout.setVisibility(View.GONE);
            llStartLayout.setVisibility(View.GONE);
            nameDesc.setText("证书名称：");
            nameValue.setText(certificateBean.getCertificate_name());
            if (certificateBean.getLevel_course() != null
                    && certificateBean.getLevel_course().length() > 0) {
                llStartLayout.setVisibility(View.VISIBLE);
                startDesc.setText("通过：");
                startValue.setText(certificateBean.getLevel_course());
            }
            if (certificateBean.getLevel_course_on() != null
                    && certificateBean.getLevel_course_on().length() > 0) {
                llEndLayout.setVisibility(View.VISIBLE);
                endDesc.setText("在读：");
                endValue.setText(certificateBean.getLevel_course_on());
            }
        }
        if (bean.getClassName().equals(TYPE_HONOR)) {
            EducationBGBean honorBean = (EducationBGBean) bean.getObject();
            llEndLayout.setVisibility(View.GONE);
            nameDesc.setText("奖项名称：");
            nameValue.setText(honorBean.getDescription());
            startDesc.setText("获奖时间：");
            startValue.setText(honorBean.getPeriod());
        }
        // The HR row takes its text from the dearHr field, not from the bean, and carries the bean
        // as its tag.
        if (bean.getClassName().equals(TYPE_HR)) {
            dear_hr.setText(dearHr);
            hrlayout.setTag(bean);
            return hrlayout;
        } else {
            // The bean goes on both the row and its edit frame. onClick reads it from the
            // fl_edit_item view to open the editor for that entry.
            layout.setTag(bean);
            frameLayout.setTag(bean);
        }
        return layout;
    }

    /**
     * Zero-pads the second date part. For example, "2016.3" with separator "." splits into 2016
     * and 3 and returns "2016.03". Parts after the second are dropped. Input with no separator, or
     * empty input, returns an empty string.
     */
    public String formatDate(String date, String separator) {
        if (StringUtils2.isEmpty(date)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The separator is prefixed with a backslash so that a regex metacharacter such as "."
        // splits literally.
        String[] dates = date.split("\\" + separator);
        if (dates != null && dates.length >= 2) {
            builder.append(dates[0]).append(separator);
            if (dates[1].length() == 1) {
                dates[1] = "0" + dates[1];
            }
            builder.append(dates[1]);
        }
        return builder.toString();
    }

    /**
     * Routes results from the child editors by the request code each was started with. 1028 to
     * 1033 are the six list editors opened by startAddActivity and editItem, 1034 is the HR
     * editor, 1036 the intention editor, 1015 the city picker and 1019 the period picker. Any
     * result other than RESULT_OK returns at once, so a cancelled editor leaves the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1028:
            	// currentSection is set before the refresh so that applyShadow checks this
            	// section's flag.
            	currentSection = STATE_EDUCATION;
                onEducationResult(data);
                break;

            case 1029:
            	currentSection = STATE_INTERNSHIP;
                onInternshipResult(data);
                break;

            case 1030:
            	currentSection = STATE_EXTRACURRICULAR;
                onExtracurricularResult(data);
                break;

            case 1031:
            	currentSection = STATE_SCHOOL_OFFICE;
                onSchoolOfficeResult(data);
                break;

            case 1032:
            	currentSection = STATE_CERTIFICATE;
                // Certificates are reloaded from the server here instead of being read from the
                // result intent.
                onCertificateResult(data);
                break;

            case 1033:
            	currentSection = STATE_HONOR;
                onHonorResult(data);
                break;

            case 1034:
                // An empty HR text puts the section back into its add-button-only state; a
                // non-empty one rebuilds the single HR card.
                dearHr = data.getStringExtra("dear_hr");
                currentSection = STATE_DEAR_HR;
                if (StringUtils2.isNotEmpty(dearHr)) {
                    refreshDearHrView();
                } else {
                	hrContainer.removeAllViews();
                	addAddButton("+  Dear HR", hrContainer, TYPE_HR);
                	hrLayout.setVisibility(View.GONE);
                	applyShadow(hrFlowLayout);
                }
                break;

            // The intention, city and period cases redraw no section card, so they leave
            // currentSection as it was.
            case 1036:
                internshipIntention = (InternshipIntentionBean) data
                        .getSerializableExtra("mInternshipIntention");
                applyIntention();
                break;

            case 1015:
                onCityResult(data);
                break;

            case 1019:
                onPeriodResult(data);
                break;

            default:
                break;
        }
    }

    /**
     * Single click handler, dispatched by view id, for the title bar, the intention rows, the
     * section rows and the retry button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_again:
                initContent();
                break;

            case R.id.fl_title_bar_back:
            	// Both exit paths, this button and onBackPressed, send the same preview update
            	// action before leaving.
            	notifyUpdate("preview.resume.update.action");
                finish();
                break;

            case R.id.tv_title_bar_otherbtn:
                MinePreviewResumeActivity.start(this);
                break;

            case R.id.rl_expect_intern_area_layout:
                SelectInternshipAreaActivity.start(this, 1015, expectCities, 1);
                break;

            case R.id.rl_everyweek_canexpectday_layout:
                // The dialog opens on the row whose text equals the shown value. If no row
                // matches, dayIndex keeps its previous value, which is 0 at first.
                String day = weekDayValue.getText().toString();
                String[] dayWeeks = getResources().getStringArray(R.array.week_day);
                for (int i = 0; i < dayWeeks.length; i++) {
                    if (dayWeeks[i].equals(day)) {
                        dayIndex = i;
                    }
                }
                dayDialog = new WheelDialog(this, dayWeeks, dayIndex);
                final SingleWheelFrameLayout dayFrame = dayDialog.getWheelLayout();
                dayDialog.show();
                setWheelListener(dayFrame, 1);
                break;

            case R.id.rl_expect_daily_wage_layout:
                String salary = wageValue.getText().toString();
                String[] wages = getResources().getStringArray(R.array.expectdaily_wage);
                for (int i = 0; i < wages.length; i++) {
                    if (wages[i].equals(salary)) {
                        wageIndex = i;
                    }
                }
                // The wage wheel uses the same matching, so the shown text must equal an array
                // entry exactly to preselect it.
                wageDialog = new WheelDialog(this, wages, wageIndex);
                final SingleWheelFrameLayout wageFrame = wageDialog.getWheelLayout();
                wageDialog.show();
                setWheelListener(wageFrame, 2);
                break;

            case R.id.rl_expect_internship_position_layout:
                // positionNames is null until categories load; after they load, majorIndex points
                // at the saved category.
                positionDialog = new WheelDialog(this, positionNames, majorIndex);
                final SingleWheelFrameLayout position = positionDialog.getWheelLayout();
                positionDialog.show();
                setWheelListener(position, 3);
                break;

            case R.id.rl_can_internship_stage_layout:
                CanIntershipStagActivity.start(this, 1019, periodStart,
                        periodEnd);
                break;

            case R.id.fl_edit_intention:
                EditExpectInternshipActivity.start(this, 1036,
                        internshipIntention);
                break;

            case R.id.fl_edit_hr:
                AddDearHRActivity.start(this, 1034, dearHr);
                break;

            // validateInput may start a save that finishes this screen, but the preview is opened
            // whether validation passed or not.
            case R.id.rl_preview_resume:
                validateInput();
                MinePreviewResumeActivity.start(this);
                break;

            case R.id.rl_flow_addbtn:
                // A row built by addAddButton; its tag is the section type string.
                startAddActivity((String) v.getTag());
                break;

            case R.id.fl_edit_item:
                // The tag is the RefersBean that createItemView put on the edit frame, carrying
                // the entry's index.
                editItem((RefersBean) v.getTag());
                break;

            default:
                break;
        }
    }

    /**
     * Wires a wheel dialog back to this screen. Type 1 is days per week, 2 is daily wage and 3 is
     * position, matching the calls in onClick. Submit writes the chosen text to its field, records
     * the row and closes the dialog; cancel only closes it.
     */
    public void setWheelListener(SingleWheelFrameLayout layout, final int type) {
        layout.setOnDataChangedListener(new SingleWheelFrameLayout.OnDataChangedListener() {

            @Override
            public void onSubmit(String item, int pos) {
                dataChanged = true;
                switch (type) {
                    case 1:
                        weekDayValue.setText(item);
                        dayIndex = pos;
                        dayDialog.cancel();
                        break;

                    case 2:
                        wageValue.setText(item);
                        wageIndex = pos;
                        // The key is the wheel row plus one, as the expectations editor stores it.
                        salaryRange = new MapFormatBean(String.valueOf(pos + 1), item);
                        wageDialog.cancel();
                        break;

                    case 3:
                        positionValue.setText(item);
                        // pos indexes majorClassifyList directly, because positionNames was built
                        // from that list in the same order.
                        majorClassify = majorClassifyList.get(pos);
                        majorIndex = pos;
                        positionDialog.cancel();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                switch (type) {
                    case 1:
                        dayDialog.cancel();
                        break;

                    case 2:
                        wageDialog.cancel();
                        break;

                    case 3:
                        positionDialog.cancel();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
    	notifyUpdate("preview.resume.update.action");
        super.onBackPressed();
    }

    /**
     * Opens the editor for a section with -1 as the position, where editItem passes an entry's
     * index, along with that section's current list. Each request code matches the
     * onActivityResult case that redraws the section.
     */
    public void startAddActivity(String type) {
        if (type.equals(TYPE_EDUCATION)) {
            AddEducationBGActivity.start(this, 1028, -1, educationList);
        }
        if (type.equals(TYPE_INTERNSHIP)) {
            AddinternshipExperienceActivity.start(this, 1029, -1,
                    internshipList);
        }
        if (type.equals(TYPE_EXTRACURRICULAR)) {
            AddExtracurricularActivity.start(this, 1030, -1,
                    extracurricularList);
        }
        if (type.equals(TYPE_SCHOOL_OFFICE)) {
            SchoolOfficeActivity.start(this, 1031, -1, schoolOfficeList);
        }
        if (type.equals(TYPE_CERTIFICATE)) {
            AddCertificateActivity.start(this, 1032, -1,
                    certificateList);
        }
        if (type.equals(TYPE_HONOR)) {
            AddHonorActivity.start(this, 1033, -1, honorList);
        }
        if (type.equals(TYPE_HR)) {
            // The HR editor receives the current text instead of a list.
            AddDearHRActivity.start(this, 1034,dearHr);
        }
    }

    /**
     * Opens the same editors as startAddActivity, but passes the index stored in the row's
     * RefersBean. It has no HR branch; the HR card is edited through the fl_edit_hr click.
     */
    public void editItem(RefersBean bean) {
        String className = bean.getClassName();
        if (className.equals(TYPE_EDUCATION)) {
            AddEducationBGActivity.start(this, 1028, bean.getPosition(),
                    educationList);
        }
        if (className.equals(TYPE_INTERNSHIP)) {
            AddinternshipExperienceActivity.start(this, 1029,
                    bean.getPosition(), internshipList);
        }
        if (className.equals(TYPE_EXTRACURRICULAR)) {
            AddExtracurricularActivity.start(this, 1030,
                    bean.getPosition(), extracurricularList);
        }
        if (className.equals(TYPE_SCHOOL_OFFICE)) {
            SchoolOfficeActivity.start(this, 1031, bean.getPosition(),
                    schoolOfficeList);
        }
        if (className.equals(TYPE_CERTIFICATE)) {
            AddCertificateActivity.start(this, 1032, bean.getPosition(),
                    certificateList);
        }
        if (className.equals(TYPE_HONOR)) {
            AddHonorActivity.start(this, 1033, bean.getPosition(), honorList);
        }
    }

    /**
     * Queues every section request and the category request under requestTag. The callbacks do not
     * depend on each other's order: each sets its own flag, and any callback that then finds
     * isAllLoaded true clears the error view.
     */
    @Override
    public void loadData(String ticket) {
        super.loadData(ticket);
        loadIntention();
        loadEducation();
        loadPractice();
        loadActivities();
        loadJob();
        loadCertificate();
        loadPrize();
        loadDearHr();
        loadMajorCategories();
    }

    /**
     * Fetches the position categories and rebuilds positionNames from them. When majorClassify is
     * already known, majorIndex moves to the entry with the same pkid; for example, a saved pkid
     * matching the third entry gives majorIndex 2. This request sets no loaded flag, so
     * isAllLoaded never waits for it, and failures are only printed.
     */
    private void loadMajorCategories() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl() + "/PostCategory/getList",
                params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {

                try {
                    HttpRes httpRes = ResponseParser.parseResponse(result);
                    JSONArray professionalArray = new JSONArray(httpRes.getReturnData());
                    majorClassifyList = ResponseParser.parseMajorList(professionalArray,
                            majorClassify);
                    positionNames = new String[majorClassifyList.size()];
                    for (int i = 0; i < positionNames.length; i++) {
                        positionNames[i] = majorClassifyList.get(i).getTitle();
                        if (majorClassify != null
                                && majorClassifyList.get(i).getPkid().equals(majorClassify.getPkid())) {
                            majorIndex = i;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * True once all eight section callbacks have run, whether or not their data parsed; the
     * category request is not counted.
     */
    public boolean isAllLoaded() {
        return intentionLoaded && educationLoaded && practiceLoaded && activityLoaded && jobLoaded
                && certificateLoaded && prizeLoaded && dearHrLoaded;
    }

    /**
     * Fetches the saved intention. Unlike the list callbacks, this one clears isLoading, hides
     * loadingView when it is the last to finish, and does not call checkResponse.
     */
    public void loadIntention() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/PostSubscribe/getInfo", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                intentionLoaded = true;
                isLoading = false;
                handleIntentionResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    loadingView.hide();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * Checks the intention fields in order: city, days, wage, position. The first missing one gets
     * a toast; only when all four pass does it build and submit. The period is optional and is not
     * checked.
     */
    public void validateInput() {
        if (expectCities == null || expectCities.isEmpty()) {
            ToastUtils.showToast("请选择期望实习地");
        } else if (StringUtils2.isEmpty(weekDayValue.getText().toString())) {
            ToastUtils.showToast("请选择每周期望实习天数");
        } else if (StringUtils2.isEmpty(wageValue.getText().toString()) || salaryRange == null
                || StringUtils2.isEmpty(salaryRange.getKey())) {
            ToastUtils.showToast("请选择日薪范围");
        } else if (StringUtils2.isEmpty(positionValue.getText().toString()) || majorClassify == null
                || StringUtils2.isEmpty(majorClassify.getPkid())) {
            ToastUtils.showToast("请选择实习职位");
        } else {
            buildIntention();
        }
    }

    /**
     * Copies the on-screen intention into internshipIntention, creating the bean if no intention
     * was loaded. The day suffix added by setWeekDays is stripped, so "3天" is stored as "3".
     */
    public void buildIntention() {
        if (internshipIntention == null) {
            internshipIntention = new InternshipIntentionBean();
        }
        internshipIntention.setExpect_city(expectCities);
        String dayTime = weekDayValue.getText().toString();
        if (dayTime.contains("天")) {
            dayTime = dayTime.replace("天", "");
        }
        internshipIntention.setWeek_available(dayTime);
        internshipIntention.setSalary_range(salaryRange);
        MapFormatBean category = new MapFormatBean(majorClassify.getPkid(), majorClassify.getTitle());
        internshipIntention.setExpect_category(category);
        // The period text is split on "-", the character showInternshipPeriod joins with. Only a
        // result of exactly two parts sets the bounds: "2016.03-2016.06" does, while empty text
        // leaves the bean's bounds as they were.
        String[] period = periodValue.getText().toString().split("\\-");
        if (period != null && period.length == 2) {
            internshipIntention.setPeriod_start(period[0]);
            internshipIntention.setPeriod_finish(period[1]);
        }
        Log.i("----", "实习天数/周" + dayTime);
        submitIntention();
    }

    /**
     * Posts the intention. Salary and category are sent by key, cities as a comma-joined list, and
     * the period only when the bean's server-format times are non-empty. Return code 0 finishes
     * the screen; a non-zero code shows the server message; any exception shows a save-failed
     * toast.
     */
    public void submitIntention() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));
        params.put("week_available", internshipIntention.getWeek_available());
        params.put("expect_city", internshipIntention.getCityListStr(","));
        params.put("salary_range", internshipIntention.getSalary_range().getKey());
        params.put("expect_category", internshipIntention.getExpect_category().getKey());
        if (StringUtils2.isNotEmpty(internshipIntention.getToServerStartTime())) {
            params.put("period_start", internshipIntention.getToServerStartTime());
        }
        if (StringUtils2.isNotEmpty(internshipIntention.getToServerEndTime())) {
            params.put("period_finish", internshipIntention.getToServerEndTime());
        }

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/PostSubscribe/updateInfo", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                checkResponse(result);
                try {
                    HttpRes httpRes = ResponseParser.parseResponse(result);
                    if (httpRes.getReturnCode() != 0) {
                        ToastUtils.showToast(httpRes.getReturnDesc());
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("保存失败");

                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * Parses the saved intention and shows it. A non-zero return code shows the server message.
     * Exceptions, including those thrown inside applyIntention, are swallowed, leaving the fields
     * as they were.
     */
    public void handleIntentionResponse(JSONObject result) {
        try {
            HttpRes httpRes = ResponseParser.parseResponse(result);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                internshipIntention = ResponseParser.parseObject(httpRes.getReturnData(),
                        InternshipIntentionBean.class);
                applyIntention();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Pushes internshipIntention into the fields and text views. The category is rebuilt as a
     * MajorClassifyBean from its key and value, so its pkid comes from the saved key even before
     * categories load.
     */
    public void applyIntention() {
        expectCities = internshipIntention.getExpect_city();
        showCities();
        setWeekDays(internshipIntention.getWeek_available());
        salaryRange = internshipIntention.getSalary_range();
        showWage(salaryRange);
        majorClassify = new MajorClassifyBean(internshipIntention.getExpect_category().getKey(),
                internshipIntention.getExpect_category().getValue(), true);
        showPosition(majorClassify);
        periodStart = internshipIntention.getPeriod_start();
        periodEnd = internshipIntention.getPeriod_finish();
        // If either bound is a zero date, in dash or dot form, the period is not shown and the
        // field displays an "optional" hint instead.
        if (periodStart.equals("0000-00-00") || periodStart.equals("0000.00.00")
                || periodEnd.equals("0000-00-00") || periodEnd.equals("0000.00.00")) {
            periodValue.setHint("选填");
        } else {
            showInternshipPeriod(internshipIntention.getPeriod_start(),
                    internshipIntention.getPeriod_finish());
        }
    }

    /**
     * Replaces the city list with the picker's selection. If the new list is empty, showCities
     * returns early and the old text stays, while expectCities itself is empty.
     */
    public void onCityResult(Intent data) {
        expectCities = (ArrayList<CityBean>) data.getSerializableExtra("selectCity");
        showCities();
    }

    /**
     * Joins region names with a tab between them and none after the last; a null or empty list
     * leaves the text unchanged.
     */
    public void showCities() {
        if (expectCities == null || expectCities.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < expectCities.size(); i++) {
            builder.append(expectCities.get(i).getRegion_name());
            if (i != expectCities.size() - 1) {
                builder.append("\t");
            }
        }
        expectAreaValue.setText(builder.toString());
    }

    public void onDayResult(Intent data) {
        setWeekDays(data.getStringExtra("day"));
    }

    /**
     * Appends the day suffix when it is missing, so "3" is shown as "3天". Empty input leaves the
     * current text as it is.
     */
    public void setWeekDays(String days) {
        if (StringUtils2.isNotEmpty(days)) {
            if (!days.contains("天")) {
                days += "天";
            }
            weekDayValue.setText(days);
        }
    }

    /**
     * Takes a wage bean from the "wage" extra and shows its value.
     */
    public void onWageResult(Intent data) {
        salaryRange = (MapFormatBean) data.getSerializableExtra("wage");
        showWage(salaryRange);
    }

    /**
     * Keeps the previous text when the wage or its value is missing.
     */
    public void showWage(MapFormatBean wage) {
        if (wage != null && StringUtils2.isNotEmpty(wage.getValue())) {
            wageValue.setText(wage.getValue());
        }
    }

    /**
     * Takes a category bean from the "bean" extra and shows its title.
     */
    public void onPositionResult(Intent data) {
        majorClassify = (MajorClassifyBean) data.getSerializableExtra("bean");
        showPosition(majorClassify);
    }

    /**
     * A null category leaves the text unchanged; a null or empty title clears it.
     */
    public void showPosition(MajorClassifyBean majorClassifyBean) {
        if (majorClassifyBean != null) {
            positionValue.setText(StringUtils2.isEmpty(majorClassifyBean.getTitle()) ? ""
                    : majorClassifyBean.getTitle());
        }
    }

    /**
     * Stores the picker's bounds, which are passed back to the picker when it is opened again.
     */
    public void onPeriodResult(Intent data) {
        periodStart = data.getStringExtra("startTime");
        periodEnd = data.getStringExtra("endTime");
        showInternshipPeriod(periodStart, periodEnd);
    }

    /**
     * The period is shown only when both bounds are present, joined by "-"; buildIntention splits
     * on the same character.
     */
    public void showInternshipPeriod(String start, String end) {
        if (StringUtils2.isNotEmpty(start) && StringUtils2.isNotEmpty(end)) {
            periodValue.setText(start + "-" + end);
        }
    }

    /**
     * Fetches the education list. Its callback follows the pattern the other section loaders
     * share: checkResponse, set the flag, parse and redraw, then clear the error view and refresh
     * once everything has arrived. The job loader is the one that skips checkResponse.
     */
    public void loadEducation() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/Education/getList", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                // Inherited response check, run before the flag is set and the payload parsed.
                checkResponse(result);
                educationLoaded = true;
                handleEducationResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    refreshViews();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * A non-zero code shows the server message. Exceptions are swallowed; if parsing throws after
     * the container was cleared, the container is left with no rows and no add button.
     */
    public void handleEducationResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parseEducationList(returnData);
            }
        } catch (Exception e) {

        }
    }

    public void parseEducationList(String returnData) throws Exception {
    	// Set first so that the applyShadow calls below and in refreshEducationViews check the
    	// education flag.
    	currentSection = STATE_EDUCATION;
        educationContainer.removeAllViews();
        // payloads of two characters or fewer hold no entries
        if (StringUtils2.isEmpty(returnData) || returnData.length() <= 2) {
            addAddButton("+  添加教育背景", educationContainer, TYPE_EDUCATION);
            educationLayout.setVisibility(View.GONE);
            applyShadow(educationFlowLayout);
            return;
        }
        educationList = ResponseParser.parseBgList(returnData);
        refreshEducationViews();
    }

    /**
     * The editor returns the whole list under "mEducationLists", and it replaces the local list.
     */
    public void onEducationResult(Intent data) {
        educationList = (ArrayList<EducationBGBean>) data.getSerializableExtra("mEducationLists");
        refreshEducationViews();
    }

    /**
     * Rebuilds the section from educationList: the header is shown, then one row per entry tagged
     * with its index, then the add button. Only this section replaces a null or empty list with a
     * new empty list, so its editor always receives a list.
     */
    public void refreshEducationViews() {
        educationContainer.removeAllViews();
        if (educationList == null || educationList.isEmpty()) {
            educationList = new ArrayList<EducationBGBean>();
            addAddButton("+  添加教育背景", educationContainer, TYPE_EDUCATION);
            educationLayout.setVisibility(View.GONE);
            applyShadow(educationFlowLayout);
            return;
        }
        educationLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < educationList.size(); i++) {
            EducationBGBean bean = educationList.get(i);
            View view = createItemView(new RefersBean(bean, i, TYPE_EDUCATION));
            educationContainer.addView(view);
        }
        addAddButton("+  添加教育背景", educationContainer, TYPE_EDUCATION);
        applyShadow(educationFlowLayout);
    }

    /**
     * Fetches internship entries, which are drawn in the internship section.
     */
    public void loadPractice() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/Practice/getList", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                checkResponse(result);
                practiceLoaded = true;
                handlePracticeResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    refreshViews();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    public void handlePracticeResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parsePracticeList(returnData);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same empty-payload cutoff as education: a two-character payload, such as an empty JSON
     * array, shows only the add button.
     */
    public void parsePracticeList(String returnData) throws Exception {
    	currentSection = STATE_INTERNSHIP;
        internshipContainer.removeAllViews();
        if (StringUtils2.isEmpty(returnData) || returnData.length() <= 2) {
            addAddButton("+  添加实习经历", internshipContainer, TYPE_INTERNSHIP);
            internshipLayout.setVisibility(View.GONE);
            applyShadow(internshipFlowLayout);
            return;
        }
        internshipList = ResponseParser.parseBgList(returnData);
        refreshInternshipViews();
    }

    /**
     * Rebuilds the internship rows. A null or empty list is left as it is rather than replaced.
     */
    public void refreshInternshipViews() {
        internshipContainer.removeAllViews();
        if (internshipList == null || internshipList.isEmpty()) {
            addAddButton("+  添加实习经历", internshipContainer, TYPE_INTERNSHIP);
            internshipLayout.setVisibility(View.GONE);
            applyShadow(internshipFlowLayout);
            return;
        }
        internshipLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < internshipList.size(); i++) {
            EducationBGBean bean = internshipList.get(i);
            View view = createItemView(new RefersBean(bean, i, TYPE_INTERNSHIP));
            internshipContainer.addView(view);
        }
        addAddButton("+  添加实习经历", internshipContainer, TYPE_INTERNSHIP);
        applyShadow(internshipFlowLayout);
    }

    /**
     * The editor returns the whole list under "mInternshipExperienceLists".
     */
    public void onInternshipResult(Intent data) {
        internshipList = (ArrayList<EducationBGBean>) data
                .getSerializableExtra("mInternshipExperienceLists");
        refreshInternshipViews();
    }

    /**
     * Fetches extracurricular activities for the extracurricular section.
     */
    public void loadActivities() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/ActivityExperience/getList", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                checkResponse(result);
                activityLoaded = true;
                handleActivityResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    refreshViews();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    public void handleActivityResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parseActivityList(returnData);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the section before any shadow call, then clears the rows; a short or empty payload ends
     * with the add button alone.
     */
    public void parseActivityList(String returnData) throws Exception {
    	currentSection = STATE_EXTRACURRICULAR;
        extracurricularContainer.removeAllViews();
        if (StringUtils2.isEmpty(returnData) || returnData.length() <= 2) {
            addAddButton("+  添加课外活动", extracurricularContainer, TYPE_EXTRACURRICULAR);
            extracurricularLayout.setVisibility(View.GONE);
            applyShadow(extracurricularFlowLayout);
            return;
        }
        extracurricularList = ResponseParser.parseBgList(returnData);
        refreshExtracurricularViews();
    }

    public void onExtracurricularResult(Intent data) {
        extracurricularList = (ArrayList<EducationBGBean>) data
                .getSerializableExtra("mExtracurricularLists");
        refreshExtracurricularViews();
    }

    /**
     * Row indexes match list positions, so editItem opens the right entry.
     */
    public void refreshExtracurricularViews() {
        extracurricularContainer.removeAllViews();
        if (extracurricularList == null || extracurricularList.isEmpty()) {
            addAddButton("+  添加课外活动", extracurricularContainer, TYPE_EXTRACURRICULAR);
            extracurricularLayout.setVisibility(View.GONE);
            applyShadow(extracurricularFlowLayout);
            return;
        }
        extracurricularLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < extracurricularList.size(); i++) {
            EducationBGBean bean = extracurricularList.get(i);
            View view = createItemView(new RefersBean(bean, i, TYPE_EXTRACURRICULAR));
            extracurricularContainer.addView(view);
        }
        addAddButton("+  添加课外活动", extracurricularContainer, TYPE_EXTRACURRICULAR);
        applyShadow(extracurricularFlowLayout);
    }

    /**
     * Fetches school office entries. This callback, like the intention one, does not call
     * checkResponse.
     */
    public void loadJob() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/JobExperience/getList", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                jobLoaded = true;
                handleJobResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    refreshViews();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    /**
     * Cancels outstanding requests through the inherited helper after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPendingRequests();
    }

    public void handleJobResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parseJobList(returnData);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The job endpoint's data fills the school office section.
     */
    public void parseJobList(String returnData) throws Exception {
    	currentSection = STATE_SCHOOL_OFFICE;
        schoolOfficeContainer.removeAllViews();
        if (StringUtils2.isEmpty(returnData) || returnData.length() <= 2) {
            addAddButton("+  添加校内职务", schoolOfficeContainer, TYPE_SCHOOL_OFFICE);
            schoolOfficeLayout.setVisibility(View.GONE);
            applyShadow(schoolOfficeFlowLayout);
            return;
        }
        schoolOfficeList = ResponseParser.parseBgList(returnData);
        refreshSchoolOfficeViews();
    }

    /**
     * Rebuilds the school office rows from schoolOfficeList in list order.
     */
    public void refreshSchoolOfficeViews() {
        schoolOfficeContainer.removeAllViews();
        if (schoolOfficeList == null || schoolOfficeList.isEmpty()) {
            addAddButton("+  添加校内职务", schoolOfficeContainer, TYPE_SCHOOL_OFFICE);
            schoolOfficeLayout.setVisibility(View.GONE);
            applyShadow(schoolOfficeFlowLayout);
            return;
        }
        schoolOfficeLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < schoolOfficeList.size(); i++) {
            EducationBGBean bean = schoolOfficeList.get(i);
            View view = createItemView(new RefersBean(bean, i, TYPE_SCHOOL_OFFICE));
            schoolOfficeContainer.addView(view);
        }
        addAddButton("+  添加校内职务", schoolOfficeContainer, TYPE_SCHOOL_OFFICE);
        applyShadow(schoolOfficeFlowLayout);
    }

    /**
     * The editor returns the whole list under "mSchoolOfficeLists".
     */
    public void onSchoolOfficeResult(Intent data) {
        schoolOfficeList = (ArrayList<EducationBGBean>) data
                .getSerializableExtra("mSchoolOfficeLists");
        refreshSchoolOfficeViews();
    }

    /**
     * Fetches certificates from the V3 list endpoint. onCertificateResult also calls it to reload
     * after editing, which sets certificateLoaded again and can run the all-loaded branch a second
     * time.
     */
    public void loadCertificate() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/StudentCertificate/getListV3", params, new JsonResponseListener(
                new JsonCallback() {

                    @Override
                    public void onJsonResult(JSONObject result) {
                        checkResponse(result);
                        certificateLoaded = true;
                        handleCertificateResponse(result);
                        if (isAllLoaded()) {
                            hideErrorView();
                            refreshViews();
                        }
                    }
                }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    public void handleCertificateResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parseCertificateList(returnData);
            }
        } catch (Exception e) {

        }
    }

    public void parseCertificateList(String returnData) throws Exception {
    	currentSection = STATE_CERTIFICATE;
        certificateContainer.removeAllViews();
        if (StringUtils2.isEmpty(returnData) || returnData.length() <= 2) {
            addAddButton("+  添加证书", certificateContainer, TYPE_CERTIFICATE);
            certificateLayout.setVisibility(View.GONE);
            applyShadow(certificateFlowLayout);
            return;
        }
        // Certificates use their own parser and bean type rather than parseBgList.
        certificateList = ResponseParser.parseCertificates(returnData);
        refreshCertificateViews();
    }

    /**
     * Rows are built from CertificateBean, whose two level fields decide which time rows
     * createItemView shows.
     */
    public void refreshCertificateViews() {
        certificateContainer.removeAllViews();
        if (certificateList == null || certificateList.isEmpty()) {
            addAddButton("+  添加证书", certificateContainer, TYPE_CERTIFICATE);
            certificateLayout.setVisibility(View.GONE);
            return;
        }
        certificateLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < certificateList.size(); i++) {
            CertificateBean bean = certificateList.get(i);
            View view = createItemView(new RefersBean(bean, i, TYPE_CERTIFICATE));
            certificateContainer.addView(view);
        }
        addAddButton("+  添加证书", certificateContainer, TYPE_CERTIFICATE);
        applyShadow(certificateFlowLayout);
    }

    /**
     * Ignores the intent and reloads the certificate list from the server.
     */
    public void onCertificateResult(Intent data) {
        loadCertificate();
    }

    /**
     * Takes the list from "mCertificateLists" and redraws it without a request.
     */
    public void onCertificateSaved(Intent data) {
        certificateList = (ArrayList<CertificateBean>) data
                .getSerializableExtra("mCertificateLists");
        refreshCertificateViews();
    }

    /**
     * Fetches prizes, which are shown in the honor section.
     */
    public void loadPrize() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/PrizeExperience/getList", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                checkResponse(result);
                prizeLoaded = true;
                handlePrizeResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    refreshViews();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    public void handlePrizeResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parsePrizeList(returnData);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the honor section code before its shadow calls, then clears the rows.
     */
    public void parsePrizeList(String returnData) throws Exception {
    	currentSection = STATE_HONOR;
        honorContainer.removeAllViews();
        if (StringUtils2.isEmpty(returnData) || returnData.length() <= 2) {
            addAddButton("+  添加荣誉", honorContainer, TYPE_HONOR);
            honorLayout.setVisibility(View.GONE);
            applyShadow(honorFlowLayout);
            return;
        }
        honorList = ResponseParser.parseBgList(returnData);
        refreshHonorViews();
    }

    public void onHonorResult(Intent data) {
        honorList = (ArrayList<EducationBGBean>) data.getSerializableExtra("mHonorLists");
        refreshHonorViews();
    }

    /**
     * Each honor row shows a description and one period, with no end row.
     */
    public void refreshHonorViews() {
        honorContainer.removeAllViews();
        if (honorList == null || honorList.isEmpty()) {
            addAddButton("+  添加荣誉", honorContainer, TYPE_HONOR);
            honorLayout.setVisibility(View.GONE);
            applyShadow(honorFlowLayout);
            return;
        }
        honorLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < honorList.size(); i++) {
            EducationBGBean bean = honorList.get(i);
            View view = createItemView(new RefersBean(bean, i, TYPE_HONOR));
            honorContainer.addView(view);
        }
        addAddButton("+  添加荣誉", honorContainer, TYPE_HONOR);
        applyShadow(honorFlowLayout);
    }

    /**
     * Fetches the Dear HR text; the callback goes through the same flag and all-loaded check as
     * the list sections.
     */
    public void loadDearHr() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket", UserUtils.getTicket(this));
        params.put("student_id", UserUtils.getStudentId(this));

        JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
                + "/Student/getDearHr", params, new JsonResponseListener(new JsonCallback() {

            @Override
            public void onJsonResult(JSONObject result) {
                checkResponse(result);
                dearHrLoaded = true;
                handleDearHrResponse(result);
                if (isAllLoaded()) {
                    hideErrorView();
                    refreshViews();
                }
            }
        }), this);

        BaseApplication.mApp.addToRequestQueue(request, requestTag);
    }

    public void handleDearHrResponse(JSONObject jsonObject) {
        HttpRes httpRes;
        try {
            httpRes = ResponseParser.parseResponse(jsonObject);
            if (httpRes.getReturnCode() != 0) {
                ToastUtils.showToast(httpRes.getReturnDesc());
            } else {
                String returnData = httpRes.getReturnData();
                parseDearHr(returnData);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the dear_hr field from the returned object. A missing key makes getString throw;
     * handleDearHrResponse swallows that, so no HR view is built.
     */
    public void parseDearHr(String returnData) throws JSONException {
        JSONObject jobj = new JSONObject(returnData);
        // Set after the JSONObject is built, so a malformed payload leaves currentSection
        // unchanged.
        currentSection = STATE_DEAR_HR;
        String hrString = jobj.getString("dear_hr");
        if (StringUtils2.isEmpty(hrString)) {
            hrContainer.removeAllViews();
            addAddButton("+  Dear HR", hrContainer, TYPE_HR);
            hrLayout.setVisibility(View.GONE);
            applyShadow(hrFlowLayout);
        } else {
        	dearHr = hrString;
            refreshDearHrView();
        }
    }

    /**
     * Shows one HR card and no add button, unlike the list sections; -1 marks the HR bean as
     * having no list index.
     */
    public void refreshDearHrView() {
    	hrContainer.removeAllViews();
    	hrLayout.setVisibility(View.VISIBLE);
        View view = createItemView(new RefersBean(dearHr, -1, TYPE_HR));
        hrContainer.addView(view);
        applyShadow(hrFlowLayout);
    }

    /**
     * Nothing to do here; each section draws its own empty state with an add button.
     */
    @Override
    protected void onLoadEmpty() {

    }

    /**
     * Runs on the button_again click and shows the loading view again under the request tag.
     */
    @Override
    protected void initContent() {
        showLoading(requestTag);
    }
    
    // Draws the card shadow, at most once per section
    private void applyShadow(View targetShadowView) {
		// The guard is keyed on currentSection, not on the view passed in, so callers must set
		// currentSection first. With 0 or any other unlisted value, as in onCreate, no guard
		// applies and the shadow is bound on every call.
		switch (currentSection) {
		case STATE_EDUCATION:
			if (shadowEducation) return;
			shadowEducation = true;
			break;
		case STATE_INTERNSHIP:
			if (shadowInternship) return;
			shadowInternship = true;
			break;
		case STATE_EXTRACURRICULAR:
			if (shadowExtracurricular) return;
			shadowExtracurricular = true;
			break;
		case STATE_SCHOOL_OFFICE:
			if (shadowSchoolOffice) return;
			shadowSchoolOffice = true;
			break;
		case STATE_CERTIFICATE:
			if (shadowCertificate) return;
			shadowCertificate = true;
			break;
		case STATE_HONOR:
			if (shadowHonor) return;
			shadowHonor = true;
			break;
		case STATE_DEAR_HR:
			if (shadowHr) return;
			shadowHr = true;
			break;
		}
		// The corner radius is 6dp on both axes; the shadow is offset 1dp down, not sideways, and
		// blurred over 3dp.
		float radius = AppUtils.dpToPx(ResumeEditActivity.this, 6.0F);
		ShadowProperty sp = new ShadowProperty();
		sp.setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(ResumeEditActivity.this, 1.0F))
				.setShadowDx(AppUtils.dpToPx(ResumeEditActivity.this, 0.0F))
				.setShadowRadius(AppUtils.dpToPx(ResumeEditActivity.this, 3.0F));
		ShadowViewHelper.bindShadowHelper(sp, targetShadowView, radius, radius);

	}
    /**
     * Umeng page tracking. The page name must match the onPageEnd call in onPause so the two calls
     * pair up.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("jianliEdit");
    	MobclickAgent.onResume(this);
    }
    
    /**
     * Ends the tracked page under the same name and reports the pause to Umeng.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("jianliEdit");
    	MobclickAgent.onPause(this);
    }
}
