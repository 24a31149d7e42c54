/*
 * Lets a user who is binding a phone, email or WeChat account choose which of two resumes to keep.
 * The first load is a query whose response fills the completeness value, progress bar and ids for
 * the user's own resume and for the other account's resume. Checking one of two checkboxes records
 * that resume's account id and unchecks the other box. The select button sets isQueryMode to false
 * and loads again, so the bind request goes out instead. After a successful bind, the returned ids
 * are stored and the screen moves to the bind-account page after 200 ms. isQueryMode is the shared
 * state on which both requestData and onDataLoaded branch.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.view.PercentageView;
import com.dalvebex.gaodun.view.activity.resume.MinePreviewResumeActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectResumeActivity extends TitleBaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Fields without a 2 suffix show the user's own resume (the "my" entry of the query result)
	 * and those ending in 2 show the other account's resume.
	 */
	@Bind(R.id.tv_mine_resume_integrity)TextView tvMineResumeIntegrity;
	@Bind(R.id.tv_mine_resume_integrity_des)TextView tvMineResumeIntegrityDes;
	@Bind(R.id.ll_jianli_des)LinearLayout llJianliDes; //描述
	@Bind(R.id.tv_mine_preview_resume)TextView tvMinePreviewResume; //预览简历
	@Bind(R.id.ll_resume_percent_layout)LinearLayout llResumePercentLayout;//第一份简历完整度
	
	@Bind(R.id.tv_mine_resume_integrity2)TextView tvMineResumeIntegrity2;
	@Bind(R.id.tv_mine_resume_integrity_des2)TextView tvMineResumeIntegrityDes2;
	@Bind(R.id.ll_jianli_des2)LinearLayout llJianliDes2; //描述
	@Bind(R.id.tv_mine_preview_resume2)TextView tvMinePreviewResume2; //预览简历
	@Bind(R.id.ll_resume_percent_layout2)LinearLayout llResumePercentLayout2;//第二份的简历完整度
	
	@Bind(R.id.tv_desc)TextView tvDesc;
	@Bind(R.id.fl_btn_select)FrameLayout flBtnSelect;//按钮布局
	
	@Bind(R.id.cb_resume_select)CheckBox cbResumeSelect;//第一份简历checkbox
	@Bind(R.id.tv_mine_resume_integrity_value)TextView tvMineResumeIntegrityValue;
	@Bind(R.id.pb_mine_progress)PercentageView pbMineProgress;//第一份简历完整度百分比
	@Bind(R.id.tv_account_name)TextView tvAccountName;
	
	@Bind(R.id.cb_resume_select2)CheckBox cbResumeSelect2;//第二份简历checkbox
	@Bind(R.id.tv_mine_resume_integrity_value2)TextView tvMineResumeIntegrityValue2;
	@Bind(R.id.pb_mine_progress2)PercentageView pbMineProgress2;//第二份简历完整度百分比
	
	@Bind(R.id.btn_select)Button btnSelect;//选择按钮
	
	/**
	 * These refer to the same views as tvMinePreviewResume and tvMinePreviewResume2, looked up
	 * again with findViewById in initViews.
	 */
	private TextView previewResume;
	private TextView previewResumeOther;
	
	/**
	 * Which extras are present depends on the start method: startWithAccount sets accountName and
	 * password, startWithOpenAccount sets unionId and openId, and the rest stay null.
	 */
	private String accountId ;
	private String accountName ;
	private String password ;
	private String unionId;
	private String openId;
	
	private boolean hasSelection = false;
	/**
	 * The account id of the most recently checked resume, sent as save_resume_account; it is empty
	 * until a box is checked and is not cleared on uncheck.
	 */
	private String saveResumeAccount = "";
	/**
	 * Filled only when the query response arrives, so checking a box earlier stores null in
	 * saveResumeAccount.
	 */
	private String myAccountId;
	private String otherAccountId;
	
	/**
	 * Per the titles and the bind switch, 1 is phone, 2 is email and 3 is WeChat; it is 1 when the
	 * extra is absent.
	 */
	private int sourceType = 1;
	
	private String myStudentId,otherStudentId;
	private boolean isQueryMode=true;//true:查询  ；false:绑定
	
	public static void startWithAccount(BaseMainActivity currentActivity, int sourceType, String accountId, String accountName, String password) {
		Intent intent = new Intent(currentActivity, SelectResumeActivity.class);
		intent.putExtra("sourceType",sourceType);
		intent.putExtra("accountId",accountId);
		intent.putExtra("accountName",accountName);
		intent.putExtra("password",password);
		currentActivity.startActivity(intent);
	}	
	/**
	 * No accountName is passed here, which is why showIntegrity shows a fixed WeChat label when
	 * sourceType is 3.
	 */
	public static void startWithOpenAccount(BaseMainActivity currentActivity, String unionId, String openId,String accountId,int sourceType) {
		Intent intent = new Intent(currentActivity, SelectResumeActivity.class);
		intent.putExtra("sourceType",sourceType);
		intent.putExtra("accountId",accountId);
		intent.putExtra("unionId",unionId);
		intent.putExtra("openId",openId);
		currentActivity.startActivity(intent);
	}
	/**
	 * 读取上一个页面传递的参数
	 */
	@Override
	protected void readIntentExtras(){
		Intent intent=getIntent();
		sourceType=intent.getIntExtra("sourceType", 1);
		accountId=intent.getStringExtra("accountId");
		accountName=intent.getStringExtra("accountName");
		password=intent.getStringExtra("password");
		unionId=intent.getStringExtra("unionId");
		openId=intent.getStringExtra("openId");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将当前页面添加到页面集合中
		BaseApplication.mApp.mCenterTaskActivitys.add(this);
		// Extras are read before the layout is set, so sourceType and the account values are ready
		// for initViews and the first request.
		readIntentExtras();
		setContentView(R.layout.select_resume_layout);
		// Binding must follow setContentView because lookups need the inflated views.
		ButterKnife.bind(this);
		// Both resume panels get square-cornered shadows (0 dp radius), and the button frame gets
		// 5 dp rounded ones.
		applyFlatShadow(llResumePercentLayout2);
		applyFlatShadow(llResumePercentLayout);
		applyShadow(flBtnSelect);
		// isQueryMode starts true, so the first load is the resume query.
		startLoading(requestTag);
	}

	@Override
	public void initViews() {
		super.initViews();
		ButterKnife.bind(this);
		otherButton.setVisibility(View.GONE);
		// Any other sourceType leaves the title text unchanged.
		if(sourceType==1){
			titleNameView.setText("绑定手机账号");
		}else if(sourceType==2){
			titleNameView.setText("绑定邮箱账号");
		}else if(sourceType==3){
			titleNameView.setText("绑定微信账号");
		}
		cbResumeSelect.setOnCheckedChangeListener(this);
		cbResumeSelect2.setOnCheckedChangeListener(this);
		// The checkboxes also send clicks to onClick, whose switch has no case for their ids, so
		// only onCheckedChanged reacts to them.
		cbResumeSelect.setOnClickListener(this);
		cbResumeSelect2.setOnClickListener(this);
		previewResume=(TextView)findViewById(R.id.tv_mine_preview_resume);
		previewResumeOther=(TextView)findViewById(R.id.tv_mine_preview_resume2);
		previewResume.setOnClickListener(this);
		previewResumeOther.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
	}
		
	@Override
	public void requestData(String page) {
		super.requestData(page);
		// Earlier requests under requestTag are cancelled before a new one is queued under the
		// same tag.
		BaseApplication.mApp.cancelPendingRequests(requestTag);
		Map<String,String> data = new HashMap<String,String>();
		JsonPostRequest jsRequest = null;
		if(isQueryMode){
			//查询两份简历信息
			data.put("ticket", UserUtils.getTicket(this));
			data.put("student_id", UserUtils.getStudentId(this));
			// The query uses the accountId extra, while bind mode sends the account id stored in
			// UserUtils.
			data.put("account_id", accountId);
			jsRequest = new JsonPostRequest(StringUtils2.getServerUrl()
					+ "/Resume/selectResume", data,
					new JsonResponseListener(this), this);
		}else{
			//绑定账号 
			data.put("ticket", UserUtils.getTicket(this));
			data.put("account_id", UserUtils.getAccountId(this));
			switch(sourceType){
			case 1://手机绑定
				// Phone and email both send type 2 and differ only in the key, mobile or email,
				// used for accountName.
				data.put("type", "2");
				data.put("mobile", accountName);
				data.put("password", password);
				data.put("save_resume_account", saveResumeAccount);
				break;
			case 2://邮箱绑定
				data.put("type", "2");
				data.put("email", accountName);
				data.put("password", password);
				data.put("save_resume_account", saveResumeAccount);
				break;
			// WeChat sends union_id and open_id with no type or password; an unmatched sourceType
			// sends only ticket and account_id.
			case 3://微信绑定
				data.put("union_id", unionId);
				data.put("open_id", openId);
				data.put("save_resume_account", saveResumeAccount);
				break;
			}
			jsRequest = new JsonPostRequest(StringUtils2.getServerUrl()
					+ "/Account/bindAccount", data,
					new JsonResponseListener(this), this);
		}
		BaseApplication.mApp.addToRequestQueue(jsRequest, requestTag);
	}

	@Override
	public void onDataLoaded(JSONObject result) {
		super.onDataLoaded(result);
		try {
			HttpRes response = ResponseParser.parse(result);
			loadingDialog.dismiss();
			// A non-zero return code shows the server's description; on zero, the response is
			// routed by isQueryMode.
			if (response.getReturnCode() != 0) {
				ToastUtils.showToast(response.getReturnDesc());
			} else {
				if(isQueryMode){
					showIntegrity(response.getReturnData());
				}else{
					saveAccountIds(response.getReturnData());
				}
			}
		} catch (Exception e) {
			loadingDialog.dismiss();
			ToastUtils.showToast("数据解析错误");
		}
	}
	//选择绑定时，保存accountId和studentId
	private void saveAccountIds(String returnData) throws JSONException {
		// Each key is optional; a missing one leaves the stored value as it was.
		JSONObject jsonObject=new JSONObject(returnData);
		if(jsonObject.has("accountId")){
			UserUtils.setAccountId(SelectResumeActivity.this,jsonObject.getString("accountId"));
		}
		if(jsonObject.has("studentId")){
			UserUtils.setStudentId(SelectResumeActivity.this,jsonObject.getString("studentId"));
		}
		// Navigation is posted 200 ms later on the activity's handler rather than run inline.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goToBindAccount();
			}
		}, 200);
	}
	/**
	 * 查询模式时，处理个人信息完整度
	 * @param returnData
	 * @throws JSONException 
	 */
	private void showIntegrity(String returnData) throws JSONException {
		JSONObject jsonObject=new JSONObject(returnData);
		// getString works whether "my" and "other" arrive as nested objects or as JSON text, since
		// each result is parsed again.
		JSONObject myJson=new JSONObject(jsonObject.getString("my"));
		JSONObject otherJson=new JSONObject(jsonObject.getString("other"));
		//我的
		String completeRate = (String) myJson.get("complete_rate");
		
		//其他的
		String completeRateOther = (String) otherJson.get("complete_rate");
		// Only the exact text "99.00" is changed: it becomes "100", shown as text and drawn as
		// 100.0, while "85.50" is shown unchanged and drawn as 85.5.
		if(completeRate.equals("99.00")){
			completeRate="100";
		}
		
		if(completeRateOther.equals("99.00")){
			completeRateOther="100";
		}
		//完整度
		tvMineResumeIntegrityValue.setText(completeRate);
		tvMineResumeIntegrityValue2.setText(completeRateOther);
		//简历完整度百分比
		pbMineProgress.setRefresh(true);
		pbMineProgress.setPreogress(Float.parseFloat(completeRate));
		pbMineProgress.invalidate();
		//简历完整度百分比
		pbMineProgress2.setRefresh(true);
		pbMineProgress2.setPreogress(Float.parseFloat(completeRateOther));
		pbMineProgress2.invalidate();
		//账号
		if(sourceType==3){
			tvAccountName.setText("微信");
		}else{
			tvAccountName.setText(accountName);
		}
		//账号id
		myAccountId=(String) myJson.get("account_id");
		otherAccountId=(String) otherJson.get("account_id");
		
		//学生id
		myStudentId=(String) myJson.get("student_id");
		otherStudentId=(String) otherJson.get("student_id");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_title_bar_back:
			finish();
			break;
		case R.id.btn_select:
			// Without a selection a toast is shown and the screen stays in query mode.
			if(!hasSelection){
				ToastUtils.showToast("请选择一份简历");
			}else{
				//切换到绑定模式
				isQueryMode=false;
				if (hasSelection) {
					startLoading(requestTag);
				}
			}			
			break;
			
		case R.id.tv_mine_preview_resume://预览我的简历
			// The student ids are null until the query has succeeded.
			MinePreviewResumeActivity.startPreview(this, myStudentId);
			break;
		case R.id.tv_mine_preview_resume2://预览其他账号的简历
			MinePreviewResumeActivity.startPreview(this, otherStudentId);
			break;
		}
	}
	
	/*  列表中复选框监听*/
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Checking box 1 stores myAccountId and unchecks box 2; that re-enters this method for box
		// 2 with b false, which changes nothing except recomputing hasSelection, still true
		// because box 1 is checked.
		switch (compoundButton.getId()) {
		case R.id.cb_resume_select:
			if(b){
				saveResumeAccount = myAccountId;
				cbResumeSelect2.setChecked(false);
			}
			break;
		case R.id.cb_resume_select2:
			if(b){
				saveResumeAccount = otherAccountId;
				cbResumeSelect.setChecked(false);
			}
			break;
		default:
			break;
		}
		// hasSelection is recomputed on every change, so unchecking the only checked box turns it
		// false.
		if(cbResumeSelect2.isChecked()||cbResumeSelect.isChecked()){
			hasSelection = true;
		}else{
			hasSelection = false;
		}
	}	
	/*跳转到绑定账号页面*/
	@Override
	public void goToBindAccount() {
		// The page is finished first, then BindAccountActivity is started with 1.
		finishPage();
		BindAccountActivity.startBindAccount(this,1);
	}
	/**添加阴影效果*/
	private void applyFlatShadow(View mLayer){
		float dp5r=AppUtils.dpToPx(this,0);// dp->px,圆角半径
		// The shadow is offset 1 dp down with no horizontal offset and a 3 dp blur radius.
		ShadowProperty flatShadow =new ShadowProperty().setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(this, 1)).setShadowDx(AppUtils.dpToPx(this, 0)).setShadowRadius(AppUtils.dpToPx(this, 3));
		ShadowViewHelper.bindShadowHelper(flatShadow, mLayer, dp5r, dp5r);
	}
	/**添加阴影效果*/
	private void applyShadow(View mLayer){
		float dp5r=AppUtils.dpToPx(this,5);// dp->px,圆角半径
		// This is the same shadow as applyFlatShadow, except that the corner radius is 5 dp
		// instead of 0.
		ShadowProperty flatShadow =new ShadowProperty().setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(this, 1)).setShadowDx(AppUtils.dpToPx(this, 0)).setShadowRadius(AppUtils.dpToPx(this, 3));
		ShadowViewHelper.bindShadowHelper(flatShadow, mLayer, dp5r, dp5r);
	}
}
