/*
 * Shows the progress of one résumé submission: the posted job's card, the current submission
 * status and a timeline of when the résumé was sent, read and decided. open passes the submission
 * id as the "id" extra, and onCreate reads it, binds the views, adds card shadows and starts
 * loading. requestData posts that id with the user's ticket, and handleResponse parses three
 * nested JSON strings into positionBean, postRecord and timeBase. It then calls bindPositionInfo
 * and bindStatus, which need all three set. Failed requests go to onErrorResponse, and the retry
 * button re-sends through initContent.
 */
package com.dalvebex.gaodun.view.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.ScrollListener;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.domain.PostRecordBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投递-职位投递进度页面
 */
public class PostProcessActivity extends TitleBaseActivity implements ScrollListener{
	@Bind(R.id.image_position_icon)
	ImageView imagePositionIcon;
	@Bind(R.id.text_positionname) 
	TextView textPositionname;
	@Bind(R.id.text_commpany_name) 
	TextView textCommpanyName;
	@Bind(R.id.text_post_time)
	TextView textPostTime;
	@Bind(R.id.text_address)
	TextView textAddress;
	@Bind(R.id.layout_right)
	FrameLayout layoutRight;
	@Bind(R.id.layout_position_item)
	LinearLayout layoutPositionItem;
	@Bind(R.id.text_status)
	TextView textStatus;
	@Bind(R.id.tv_reject_desc)
	TextView tvRejectDesc;
	@Bind(R.id.tv_interview_time)
	TextView tvInterviewTime;
	@Bind(R.id.tv_interview_address)
	TextView tvInterviewAddress;
	@Bind(R.id.tv_contact_name)
	TextView tvContactName;
	@Bind(R.id.tv_contact_mobile)
	TextView tvContactMobile;
	@Bind(R.id.tv_addtional)
	TextView tvAddtional;
	@Bind(R.id.ll_interview_info)
	LinearLayout llInterviewInfo;
	@Bind(R.id.ll_post_status) LinearLayout llPostStatus;
	@Bind(R.id.iv_post_result) ImageView ivPostResult;
	@Bind(R.id.ll_process) LinearLayout llProcess;
	@Bind(R.id.rl_process_3) RelativeLayout rlProcess3;
	@Bind(R.id.iv_post_success) ImageView ivPostSuccess;
	@Bind(R.id.rl_process_2) RelativeLayout rlProcess2;
	@Bind(R.id.tv_post_sucess_desc) TextView tvPostSucessDesc;
	@Bind(R.id.tv_post_sucess_time) TextView tvPostSucessTime;
	@Bind(R.id.tv_post_result_time) TextView tvPostResultTime;
	@Bind(R.id.iv_post_look) ImageView ivPostLook;
	@Bind(R.id.tv_post_look_desc) TextView tvPostLookDesc;
	@Bind(R.id.tv_look_time) TextView tvLookTime;
	@Bind(R.id.ll_post_content) LinearLayout llPostContent;
	@Bind(R.id.tv_post_result_desc) TextView tvPostResultDesc;
	@Bind(R.id.view_2) View view2;
	
	private int scrollThreshold;
	/**
	 * Submission id from the "id" extra; it is sent as resume_post_id on every request.
	 */
	private String resumePostId;
	/**
	 * Timeline strings keyed create_time, read_time, deal_time and wait_time; set only by a
	 * successful response and read by bindStatus.
	 */
	private JSONObject timeBase;
	/**
	 * Submission record whose status field selects the branch in bindStatus and whose interview
	 * fields fill the interview section.
	 */
	private PostRecordBean postRecord;
	/**
	 * Job shown in the top card; null until the first successful response, which is why the card
	 * click checks it.
	 */
	private PositionBean positionBean;
	
	private int[] location=new int[2];
	
	/**
	 * Only the id travels in the intent; everything else on the page comes from the server
	 * response.
	 */
	public static void open(Activity activity ,String resumePostId){
		Intent intent = new Intent(activity, PostProcessActivity.class);
		intent.putExtra("id", resumePostId);
		activity.startActivity(intent);
	}

	@Override
	protected void readExtras() {
		resumePostId = getIntent().getStringExtra("id");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the extra before super.onCreate, so resumePostId is already set while the base
		// class initialises.
		readExtras();
		super.onCreate(savedInstanceState);
		// created is one half of the condition onErrorResponse uses to choose between the error
		// view and handleError.
		created = true;
		setContentView(R.layout.post_process_layout);
		// Binding must come after setContentView, which supplies the views, and before
		// setupShadows, which uses three of the bound layouts.
		ButterKnife.bind(this);
		setupShadows();
		loadData(requestTag, true);
	}
	

	
	@Override
	public void initViews() {
		super.initViews();
		int screenWidth = AppUtils.getScreenWidth();
		// Caps the title at the screen width minus 120dp; for example, on a 1080-pixel-wide screen
		// where dpToPx gives 360 for 120dp, the title may be at most 720 pixels wide.
		int dp = AppUtils.dpToPx(this, 120);
		int dx = screenWidth - dp;
		titleNameView.setMaxWidth(dx);
		titleNameView.setText("投递记录");
	}
	
	/**
	 * Gives the job card, the status block and the timeline block one shared shadow: 1dp downward,
	 * no sideways offset, 3dp blur and 6dp corner radii in both directions.
	 */
	private void setupShadows(){
		float radius = AppUtils.dpToPx(this, 6);
		ShadowProperty shadowProperty = new ShadowProperty();
		shadowProperty.setShadowColor(0xffc4dcef)
		.setShadowDy(AppUtils.dpToPx(this, 1))
		.setShadowDx(AppUtils.dpToPx(this, 0))
		.setShadowRadius(AppUtils.dpToPx(this, 3));
		ShadowViewHelper.bindShadowHelper(shadowProperty, layoutPositionItem, radius, radius);
		ShadowViewHelper.bindShadowHelper(shadowProperty, llPostStatus, radius, radius);
		ShadowViewHelper.bindShadowHelper(shadowProperty, llProcess, radius, radius);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_title_bar_back:
			finish();
			break;
		case R.id.layout_position_item:
			if(positionBean!=null){
				PositionDetailActivity.open(this, positionBean.getPost_id(), 1);
			}
			break;
		case R.id.button_again:
			initContent();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求投递进度数据
	 */
	@Override
	public void requestData(String tag) {
		// The request is queued under requestTag; its response reaches handleResponse through
		// JsonResponseListener, and Volley errors reach this activity's onErrorResponse.
		super.requestData(tag);
		Map<String, String> params = new HashMap<>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("resume_post_id", resumePostId);
		
		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()+"/ResumePost/getResumePostRecord", params, new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}
	
	@Override
	public void handleResponse(JSONObject response) {
		super.handleResponse(response);
		// The progress indicator is hidden before parsing, so it goes away on the failure, success
		// and exception paths alike.
		hideProgress();
		try {
			HttpRes httpRes = ResponseParser.parseResult(response);
			// A non-zero return code shows the server's description and leaves the page showing
			// whatever it had before.
			if(httpRes.getReturnCode()!=0){
				ToastUtils.showToast(httpRes.getReturnDesc());
			}else{
				// info, post_result and time_base each hold JSON text inside the return data, so
				// each is parsed a second time; a missing key makes getString throw and jumps to
				// the catch before anything is bound.
				JSONObject jsonObject = new JSONObject(httpRes.getReturnData());
				String post_info = jsonObject.getString("info");
				positionBean = ResponseParser.parseObject(post_info, PositionBean.class);
				String post_result = jsonObject.getString("post_result");
				postRecord = ResponseParser.parseObject(post_result, PostRecordBean.class);
				String time_base = jsonObject.getString("time_base");
				timeBase = new JSONObject(time_base);
				// The two bind calls run only after all three fields are set; a JSONException
				// thrown inside bindStatus is also caught below, after the job card has already
				// been filled.
				bindPositionInfo();
				bindStatus();
			}
		} catch (Exception e) {
			handleError(e);
			ToastUtils.showToast("数据解析错误");
		}
	}
	
	/** 绑定职位信息 */
	private void bindPositionInfo(){
		// Loads the logo with corner rounding 5 and default_image_icon as the placeholder; the
		// city is wrapped in square brackets, so a city of Shanghai shows as [Shanghai].
		BaseApplication.mApp.setRoundedImageByUrl(imagePositionIcon, positionBean.getLogo(), R.drawable.default_image_icon,5);
		textPositionname.setText(positionBean.getPost_title());
		textAddress.setText("["+positionBean.getPost_city()+"]");
		textCommpanyName.setText(positionBean.getEnterprise_name());
		textPostTime.setText(positionBean.getPost_create_time());
	}
	
	/** 绑定投递状态数据 */
	private void bindStatus() throws JSONException{
		// A missing timeline key makes getString throw a JSONException, which handleResponse
		// catches; an empty value leaves the time text from the layout unchanged.
		if(!(timeBase.getString("create_time")==null||timeBase.getString("create_time").length()==0)){
			tvPostSucessTime.setText(timeBase.getString("create_time"));
		}
		
		SpannableString spannableString = null;
		switch (postRecord.status) {
		// Status 1 keeps only the sent step: the later steps and result content are hidden, and
		// the sent step gets the post_result icon and main_form_nonomal_color text.
		case 1://未查看
			spannableString = new SpannableString("投递状态【未查看】");
			llPostContent.setVisibility(View.GONE);
			rlProcess2.setVisibility(View.GONE);
			rlProcess3.setVisibility(View.GONE);
			ivPostSuccess.setImageResource(R.drawable.post_result);
			tvPostSucessDesc.setTextColor(getResources().getColor(R.color.main_form_nonomal_color));
			tvPostSucessTime.setTextColor(getResources().getColor(R.color.main_form_nonomal_color));
			break;
		case 2://已查看
			if(!(timeBase.getString("read_time")==null||timeBase.getString("read_time").length()==0)){
				tvLookTime.setText(timeBase.getString("read_time"));
			}
			spannableString = new SpannableString("投递状态【已查看】");
			llPostContent.setVisibility(View.GONE);
			rlProcess3.setVisibility(View.GONE);
			ivPostLook.setImageResource(R.drawable.post_look);
			view2.setBackgroundColor(0xFF64DAFF);
			tvPostLookDesc.setTextColor(getResources().getColor(R.color.main_form_nonomal_color));
			tvLookTime.setTextColor(getResources().getColor(R.color.main_form_nonomal_color));
			break;
		case 3://通知面试
			// Status 3 fills the read and decision times, hides the rejection note and shows the
			// interview details. Each missing time, place, contact name or phone falls back to
			// "待定", and missing extra notes fall back to "无".
			if(!(timeBase.getString("read_time")==null||timeBase.getString("read_time").length()==0)){
				tvLookTime.setText(timeBase.getString("read_time"));
			}
			if(!(timeBase.getString("deal_time")==null||timeBase.getString("deal_time").length()==0)){
				tvPostResultTime.setText(timeBase.getString("deal_time"));
			}
			spannableString = new SpannableString("投递状态【通知面试】");
			tvRejectDesc.setVisibility(View.GONE);
			tvInterviewTime.setText(postRecord.date_time==null?"待定":postRecord.date_time);
			tvInterviewAddress.setText(postRecord.date_place==null?"待定":postRecord.date_place);
			tvContactName.setText(postRecord.contact_name==null?"待定":postRecord.contact_name);
			tvContactMobile.setText(postRecord.contact_phone==null?"待定":postRecord.contact_phone);
			tvAddtional.setText(postRecord.addition==null?"无":postRecord.addition);
			tvPostResultDesc.setText("简历已通过，等待面试，请保持联系畅通");
			break;
		case 4://不合适
			// Status 4 shows the rejection note, hides the interview details and fills the read
			// and decision times.
			tvRejectDesc.setVisibility(View.VISIBLE);
			tvPostResultDesc.setText("简历不合适");
			if(!(timeBase.getString("read_time")==null||timeBase.getString("read_time").length()==0)){
				tvLookTime.setText(timeBase.getString("read_time"));
			}
			if(!(timeBase.getString("deal_time")==null||timeBase.getString("deal_time").length()==0)){
				tvPostResultTime.setText(timeBase.getString("deal_time"));
			}
			spannableString = new SpannableString("投递状态【不合适】");
			llInterviewInfo.setVisibility(View.GONE);
			break;
		case 5://待定
			// Status 5 takes its result time from wait_time instead of deal_time, and hides the
			// result content.
			if(!(timeBase.getString("read_time")==null||timeBase.getString("read_time").length()==0)){
				tvLookTime.setText(timeBase.getString("read_time"));
			}
			if(!(timeBase.getString("wait_time")==null||timeBase.getString("wait_time").length()==0)){
				tvPostResultTime.setText(timeBase.getString("wait_time"));
			}
			spannableString = new SpannableString("投递状态【待定中】");
			llPostContent.setVisibility(View.GONE);
			tvPostResultDesc.setText("简历待定中，企业需要进一步筛选");
			break;
		default:
			break;
		}
        int subColor = Color.rgb(0x56, 0x56, 0x56);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(subColor);
		// Colours characters 0 to 3, the four-character "投递状态" prefix, dark grey (0x565656),
		// leaving the bracketed status in the TextView's own colour. The end index 4 must change
		// if the prefix changes length.
		spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textStatus.setText(spannableString);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
		if(t < scrollThreshold){
			titleNameView.setText("投递记录");
		}
	}
	
	@Override
	protected void initContent() {
		// Called from the retry button; sends a fresh request under the same tag.
		sendRequest(requestTag);
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		// Only when the page was created and the base class has marked the load as failed is the
		// base error view shown; otherwise the error only goes to handleError.
		if(created && loadFailed)
			showError(error);
		else
			handleError(error);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page-start and resume calls pair with the page-end and pause calls in onPause under
		// the same page name, so the analytics library can time each visit to this page.
		MobclickAgent.onPageStart("PostProcessActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PostProcessActivity");
		MobclickAgent.onPause(this);
	}

}
