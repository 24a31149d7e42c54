/*
 * Shows a screen with four resume-status tabs, each a ResumeDynamicFragment page in a ViewPager.
 * Tab clicks move the pager, and page changes reach onIntResult through the listener built with
 * this activity, which then highlights the matching tab. The inner-recommend button starts a
 * help-desk chat. If the user has no app token, it sends them to login. If the IM session is not
 * logged in, it shows loading, and registerIm fetches IM credentials, logs in, then opens the
 * chat. Page timing for analytics runs from onResume to onPause.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseFragmentPagerAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.TitleBaseActivity;
import com.dalvebex.gaodun.listener.IntCallback;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.listener.StateCallback;
import com.dalvebex.gaodun.inf.imp.MyOnPageChangeListener;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.dalvebex.gaodun.view.fragment.ResumeDynamicFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MineResumeDynamicActivity extends TitleBaseActivity implements IntCallback {
	private ViewPager viewPager; //viewpage容器
	private List<Fragment> fragments; // Tab页面列表
	private TextView tabOne, tabTwo, tabThree, tabFour; //四个Tab的文字
	private StateCallback listener;

	/**
	 * Starts the screen with no extras, so every launch opens on the first tab.
	 */
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, MineResumeDynamicActivity.class));
	}

	public void setListener(StateCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void initTitle() {
		// 无标题栏

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarEnabled = false;
		setContentView(R.layout.mine_resume_dynamic_layout);
	}

	@Override
	public void initViews(){
		super.initViews();
		titleNameView.setText("简历动态");
		viewPager = (ViewPager) findViewById(R.id.viewpage_resume_dynamic);
		tabOne = (TextView) findViewById(R.id.text_resume_tablerow_one);
		tabTwo = (TextView) findViewById(R.id.text_resume_tablerow_two);
		tabThree = (TextView) findViewById(R.id.text_resume_tablerow_three);
		tabFour = (TextView) findViewById(R.id.text_resume_tablerow_four);
		// The row containers take the clicks, not the tab text views, and onClick routes each one
		// by view id.
		findViewById(R.id.resume_tablerow_one).setOnClickListener(this);
		findViewById(R.id.resume_tablerow_two).setOnClickListener(this);
		findViewById(R.id.resume_tablerow_three).setOnClickListener(this);
		findViewById(R.id.resume_tablerow_four).setOnClickListener(this);
		setupViewPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_wanna_inner_recommand:
				// An empty token means the user is not logged in. The task-activity list is
				// replaced with a new empty one before login starts with request code 1.
				if (StringUtils2.isEmpty(UserUtils.getUserToken(this))) {
					// 如果未登录，则登录
					BaseApplication.mApp.mCenterTaskActivitys = new ArrayList<>();
					LoginActivity.start(this, 1, false);
				} else {
					// When the IM session is not logged in, this branch only shows loading and
					// does not open the chat.
					if (!KefuHelper.getInstance().isLoggedIn()) {
						showLoading(requestTag);
					} else {
						openImChat();
					}
				}
				break;
			case R.id.fl_title_bar_back:
				finish();
				break;
			case R.id.resume_tablerow_one:
				// Each row index matches the fragment position added in setupViewPager.
				viewPager.setCurrentItem(0);
				break;
			case R.id.resume_tablerow_two:
				viewPager.setCurrentItem(1);
				break;
			case R.id.resume_tablerow_three:
				viewPager.setCurrentItem(2);
				break;
			case R.id.resume_tablerow_four:
				viewPager.setCurrentItem(3);
				break;
			default:
				break;
		}
	}

	@Override
	public void onReady() {

	}

	@Override
	public void registerIm(String profileName) {
		super.registerIm(profileName);
		// The register call sends the ticket and student id. The response is handled on the
		// callback below, which first hides the loading view.
		Map<String, String> params = new HashMap<>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("student_id",UserUtils.getStudentId(this));
		JsonPostRequest mJsonRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/Easemob/register",
				params, new JsonResponseListener(new JsonCallback() {
			@Override
			public void onJsonResult(JSONObject data) {
				try {
					hideLoading();
					HttpRes result = ResponseParser.parse(data);
					// A nonzero return code shows the server's description and skips the IM login.
					if (result.getReturnCode() != 0) {
						ToastUtils.showToast(result.getReturnDesc());
					} else {
						// The return data is a JSON string. getString throws if im_name or im_pwd
						// is absent, the catch below prints the error, and the chat is not opened.
						JSONObject object = new JSONObject(result.getReturnData());
						String imName = object.getString("im_name");
						String imPwd = object.getString("im_pwd");

						KefuHelper.getInstance().login(imName, imPwd);
						// 延时1秒后打开聊天界面
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								openImChat();
							}
						}, 1000);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}), this);
		// The request is queued under requestTag, the same tag passed to showLoading.
		BaseApplication.mApp.addToRequestQueue(mJsonRequest, requestTag);
	}

	// 开启IM聊天界面
	private void openImChat() {
		// Calls from onClick and from the delayed runnable both pass through this check, so the
		// chat only opens with an active IM session.
		if (KefuHelper.getInstance().isLoggedIn()) {
			// 启动环信即时聊天页面
			IntentBuilder builder = new IntentBuilder(this);
			builder.setServiceIMNumber(AppConstants.SERVICE_IM_NUMBER);
			builder.setShowUserNick(true);
			startActivity(builder.build());
		}
	}

	public void setupViewPager(){
		// A limit of 1 keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		fragments = new ArrayList<Fragment>(0);
		// The first argument runs from 1 to 4. The second equals the page position, 0 to 3.
		fragments.add(ResumeDynamicFragment.newInstance(1, 0));
		fragments.add(ResumeDynamicFragment.newInstance(2, 1));
		fragments.add(ResumeDynamicFragment.newInstance(3, 2));
		fragments.add(ResumeDynamicFragment.newInstance(4, 3));
		viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		// Page 0 is current when the adapter is set, so the first tab is marked by hand, because
		// no page-change event fires for it.
		setTabsSelected(true, false, false, false);
		// 设置页面改变的监听器
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	/**
	 * Each flag sets the selected state of one tab, in order one to four. Callers here always pass
	 * exactly one true.
	 */
	public void setTabsSelected(boolean curstated, boolean plusstated, boolean failedstate, boolean loststate) {
		tabOne.setSelected(curstated);
		tabTwo.setSelected(plusstated);
		tabThree.setSelected(failedstate);
		tabFour.setSelected(loststate);
	}

	@Override
	public void onIntResult(int index) {
		// An index outside 0 to 3 leaves the current highlight unchanged.
		switch (index) {
			case 0:
				setTabsSelected(true, false, false, false);
				break;
			case 1:
				setTabsSelected(false, true, false, false);
				break;
			case 2:
				setTabsSelected(false, false, true, false);
				break;
			case 3:
				setTabsSelected(false, false, false, true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void initContent() {
		// Hides the title bar and shows the loading view as the content is set up.
		titleBar.setVisibility(View.GONE);
		showLoading(requestTag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "resumeState" page start here is paired with its end in onPause.
		MobclickAgent.onPageStart("resumeState");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("resumeState");
		MobclickAgent.onPause(this);
	}
}
