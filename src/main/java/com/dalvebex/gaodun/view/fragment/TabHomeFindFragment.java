/*
 * Shows the topic board as a paged list of cards fetched from the forum list endpoint, and routes
 * the title-bar and dialog buttons to search, messages, publishing, login, register and profile
 * editing. The requestMode field decides what the shared loadTopics entry point does: 1 fetches a
 * page of topics, 2 only asks whether to show the message red dot. First load, refresh, next page
 * and retry set 1; onResume sets 2. Each list response also records whether the user has a
 * nickname, and that decides where the publish button leads.
 */
package com.dalvebex.gaodun.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewContainsTitleFragment;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.TopicInfo;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.dalvebex.gaodun.view.activity.account.RegisterActivity;
import com.dalvebex.gaodun.view.activity.invitation.EditProfileActivity;
import com.dalvebex.gaodun.view.activity.invitation.HotUserSearchActivity;
import com.dalvebex.gaodun.view.activity.invitation.InvitationListActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.dalvebex.gaodun.view.activity.messagecenter.MessageActivity;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 话题角
 * 
 * 加载数据、item的点击事件、按钮的点击事件
 */
public class TabHomeFindFragment extends
		BaseListViewContainsTitleFragment<TopicInfo> {
	/**
	 * Holds the dialog last returned by DialogHelper.startLogin; the dialog-button cases in
	 * onClick dismiss it and expect it to have been set.
	 */
	private Dialog dialog;
	/**
	 * 1 until a list response carries a non-empty nickname, then 2; no shown path sets it back to
	 * 1.
	 */
	private int profileState = 1;
	/**
	 * 1 = load the topic list, 2 = only poll the message-tip flag; read by loadTopics.
	 */
	private int requestMode = 1;

	/**
	 * Passed as the fifth argument to EditProfileActivity when the confirm button is pressed.
	 */
	private String pendingValue;
	private ImageView headerImage;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initPage(View rootView) {
		setupListView();
		pullRefreshListView.setBackgroundColor(Color.parseColor("#ffffff"));
		// Forces list mode before the first load so loadTopics fetches topics rather than the tip
		// flag.
		requestMode = 1;
		loadWithProgress(requestTag);
		// 设置标题
		setTitle("话题");
		titleHeaderBar.setTitleBarBackgroud(R.drawable.shape_titlebar_color);
		titleHeaderBar.setLeftOnClickListener(this);
		titleHeaderBar.setRightOnClickListener2(this);
		AppUtils.dip2px(this.context, 30f);
	}

	/**
	 * 初始化一些参数值
	 */
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// onErrorResponse checks this flag, together with isFirstLoad and page 1, to decide how a
		// failure is reported.
		isCreated = true;
	}

	@Override
	public void loadTopics(final String TAG) {
		super.loadTopics(TAG);
		// In mode 2 only the tip request is sent, so the current list and its page stay untouched.
		if (requestMode == 2) {
			checkNewsTips();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ticket", UserUtils.getTicket(context));
			params.put("page", String.valueOf(pageIndex));
			params.put("pageNumber", String.valueOf(pageSize));
			// student_id is sent here only when non-empty, whereas checkNewsTips always sends it.
			if (StringUtils2.isNotEmpty(UserUtils.getStudentId(context))) {
				params.put("student_id", UserUtils.getStudentId(context));
			}
			String url = StringUtils2.getBaseUrl() + "/SnsForum/getList";
			JsonPostRequest request = new JsonPostRequest(url, params,
					new JsonResponseListener(this), this);
			// Queued under requestTag, the same Volley tag every request in this class uses, so
			// they can be cancelled as a group.
			BaseApplication.mApp.addToRequestQueue(request, requestTag);
		}
	}

	/**
	 * 不跳转，判断是否需要显示通知小图标接口方法
	 */
	public void checkNewsTips() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ticket", UserUtils.getTicket(context));
		map.put("student_id", UserUtils.getStudentId(context));
		map.put("type", "1");

		JsonPostRequest request = new JsonPostRequest(StringUtils2.getBaseUrl()
				+ "/SnsTopicMessage/newsTips", map, new JsonResponseListener(
				new JsonCallback() {
					@Override
					public void onJsonResult(JSONObject jsonObject) {
						try {
							// Only returnCode 0 is success; returnData 1 shows the red-dot icon, 2
							// the plain icon, and any other value leaves the icon as it is.
							if (jsonObject.getInt("returnCode") == 0) {// 获取成功
								if (jsonObject.getInt("returnData") == 1) {// 有消息
									titleHeaderBar
											.setRightImageView2(R.drawable.functionbtn_red_point);
								} else if (jsonObject.getInt("returnData") == 2) {// 无消息
									titleHeaderBar
											.setRightImageView2(R.drawable.functionbtn);
								}
							} else {
								ToastUtils
										.showToast(jsonObject
												.getString("returnDesc"));
							}
						} catch (Exception e) {
							handleError(e);
						}
					}
				}), this);
		BaseApplication.mApp.addToRequestQueue(request, requestTag);
	}

	@Override
	public void onJsonResult(JSONObject results) {
		super.onJsonResult(results);
		// 解析返回结果
		try {
			// Refreshing stops before parsing, so the spinner ends even when parsing fails.
			stopRefreshing();
			isFirstLoad = false;
			HttpRes httpRes = ResponseParser.parse(results);
			if (httpRes.getReturnCode() == 0) {
				onRequestSuccess();
				// returnData is itself a JSON string, parsed again into an object with nickname,
				// total and list.
				JSONObject object = new JSONObject(httpRes.getReturnData());
				String nickname = object.getString("nickname");
				// 是否已设置昵称
				if (StringUtils2.isNotEmpty(nickname)) {
					profileState = 2;
					UserUtils.setHasNickname(context, true);
				} else {
					UserUtils.setHasNickname(context, false);
				}
				// A non-numeric total falls back to 0. For "total":"0" the empty view is shown;
				// for "12" the "list" array is parsed into TopicInfo items and appended.
				totalCount = StringUtils.parseIntOrDefault(
						object.getString("total"), 0);
				if (totalCount == 0) {
					showEmptyView();
				} else {
					addData(ResponseParser.parseList(object.getString("list"),
							TopicInfo.class));
				}

			} else {
				ToastUtils.showToast(httpRes.getReturnDesc());
			}
		} catch (Exception e) {
			handleError(e);
			// Any parse or field error, such as a missing nickname, shows the error view instead
			// of the list.
			showErrorView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts header views, so they are subtracted to index dataList: with one
		// header, position 1 maps to dataList[0].
		TopicInfo topicInfo = dataList.get(position
				- listView.getHeaderViewsCount());
		InvitationListActivity.start(context, topicInfo.getPkid(),
				topicInfo.getTitle());
	}

	/**
	 * 重置并重新加载
	 */
	@Override
	public void resetAndReload(Intent intent) {
		pageIndex = 1;
		requestMode = 1;
		reload(requestTag, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel_btn:
			dialog.dismiss();
			break;
		case R.id.btn_select_three:
			// A fresh empty list replaces mCenterTaskActivitys before login or register is
			// launched.
			BaseApplication.mApp.mCenterTaskActivitys = new ArrayList<String>();
			RegisterActivity.start(context, 1, 3);
			dialog.dismiss();
			break;
		case R.id.btn_select_two:
			BaseApplication.mApp.mCenterTaskActivitys = new ArrayList<String>();
			LoginActivity.start(context, 1, false);
			dialog.dismiss();
			break;
		case R.id.tv_confrim_btn:
			dialog.dismiss();
			EditProfileActivity.start(context, 2001, null, null,
					pendingValue, 0);
			break;

		// Retry reloads in list mode only when a network is available; otherwise it shows the
		// no-network view.
		case R.id.button_again:
			if (AppUtils.isNetworkAvailable()) {
				requestMode = 1;
				loadWithProgress(requestTag);
			} else {
				showNoNetwork();
			}
			break;
		case R.id.ly_title_bar_right:
			// An empty user id means not logged in, so a login dialog is built and kept for
			// dismissal.
			if (StringUtils2.isEmpty(UserUtils.getUserId(context))) {
				dialog = DialogHelper.startLogin(context, this);
			} else {
				MessageActivity.start(context);
			}
			break;
		case R.id.ly_title_bar_right2:
			onPublishClick();
			break;
		case R.id.ly_title_bar_left:
			HotUserSearchActivity.start(context);
			break;
		default:
			break;
		}
	}

	/**
	 * 未登录弹出登录框，未设置资料去编辑资料，否则进入我的话题
	 */
	public void onPublishClick() {
		if (StringUtils2.isEmpty(UserUtils.getUserId(context))) {
			dialog = DialogHelper.startLogin(context, this);
		} else {
			// Without a known nickname (state 1) the user is sent to edit their profile with
			// request code 2001 instead of the topic center.
			if (profileState == 1) {
				EditProfileActivity.start(context, 2001, null, null,
						null, 0);
			} else {
				MyTopicCenterActivity.launch(context, 1);
			}
		}
	}

	@Override
	public void createAdapter() {
		adapter = new BaseListAdapter<TopicInfo>(context, dataList,
				R.layout.topic_item) {
			// 仅首项加上边距
			@Override
			public void convert(ViewHolder viewHolder, TopicInfo item,
					int position) {
				LinearLayout linearLayout = (LinearLayout) viewHolder
						.getView(R.id.ll_topic_item);
				// The cast assumes the item layout's root is a FrameLayout.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout
						.getLayoutParams();
				// Only the item at position 0 gets the 7dp top margin.
				if (position == 0) {
					params.topMargin = AppUtils
							.dip2px(activity, 7f);
				} else {
					params.topMargin = AppUtils
							.dip2px(activity, 0f);
				}
				linearLayout.setLayoutParams(params);

				// 加载图片
				viewHolder.setImageByUrl(R.id.topic_image,
						item.getIcon_image(), R.drawable.default_image_icon, 10);
				// 加载信息
				viewHolder.setText(R.id.tv_topic_title, item.getTitle());
				viewHolder.setText(R.id.tv_topic_content,
						item.getTips_content());

				viewHolder.setText(R.id.tv_dianzan_num, item.getLikes());
				viewHolder.setText(R.id.tv_comment_num, item.getCnt());
			}

			@Override
			public void onBindItemWithState(final ViewHolder holder,
					TopicInfo item, int position, boolean isChecked) {
				// Shadow binding is done only when isChecked is false; one 6dp radius is used for
				// both corner directions.
				if (!isChecked) {
					float cornerRadius = AppUtils
							.dip2px(activity, 6f);
					ShadowViewHelper.bindShadowHelper(new ShadowProperty()
							.setShadowColor(0xFFC4DCEF)
							.setShadowDy(
									AppUtils.dip2px(activity,
											1f))
							.setShadowDx(
									AppUtils.dip2px(activity,
											0f))
							.setShadowRadius(
									AppUtils.dip2px(activity,
											3f)),
							holder.getConvertView().findViewById(
									R.id.ll_topic_item), cornerRadius,
							cornerRadius);
				}
			}
		};
	}

	@Override
	public void loadFirstPage() {
		pageIndex = 1;
		requestMode = 1;
		reload(requestTag, false);
	}

	@Override
	public void loadNextPage() {
		// Unlike loadFirstPage, pageIndex is left as it stands; only the mode is forced back to
		// list loading.
		requestMode = 1;
		reload(requestTag, false);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Only an error on page 1 during the first load after onCreate goes to handleError;
		// isFirstLoad is cleared by onJsonResult, so later failures go to handleRequestError.
		if (isFirstLoad && isCreated && pageIndex == 1) {
			handleError(volleyError);
		} else {
			handleRequestError(volleyError);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mode 2 is set before the reload, so when loadTopics runs it only refreshes the red-dot
		// icon and leaves the list alone.
		requestMode = 2;
		reload(requestTag, false);
		// Umeng page tracking for "find" opens here and is closed by the matching onPageEnd in
		// onPause.
		MobclickAgent.onPageStart("find");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("find");
	}
}
