/*
 * Shows the student's collected posts in a pull-to-refresh list with a swipe-to-delete menu, and
 * lets the user remove one entry or clear them all. One request path serves both jobs: refreshData
 * reads requestMode to decide whether to build the list query or the delete call. The swipe menu
 * and the clear dialog set requestMode, deleteType and the target entry before calling
 * sendRequest. List responses reach onJsonResult, which passes parsed posts to onDataLoaded or
 * shows the empty layout. Delete responses reach their own callback, which resets requestMode to 0
 * and edits dataList in place.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.adapter.InvitationCardAdapter;
import com.dalvebex.gaodun.adapter.InvitationListAdapter2;
import com.dalvebex.gaodun.adapter.InvitationReplyAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewSlideDeleteActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.libpull.PullToRefreshSlideDeleteListView;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我关注/收藏的帖子
 * 
 */
public class MycollectInvitationActivity extends BaseListViewSlideDeleteActivity<InvitationInfoBean> {

	/**
	 * Opens this screen with no extras.
	 */
	public static void start(final FragmentActivity context) {
		Intent in = new Intent(context, MycollectInvitationActivity.class);
		context.startActivity(in);
	}

	public static void start(final FragmentActivity context, int type, String value) {
		Intent in = new Intent(context, MycollectInvitationActivity.class);
		context.startActivity(in);
	}

	@Bind(R.id.list_null)
	RelativeLayout listNull;

	@Bind(R.id.base_pullrefresh_listview)
	PullToRefreshSlideDeleteListView myInvitationListView;

	@Bind(R.id.text_title)
	TextView textTitle;

	private String tag;
	private int listType;
	private int pageIndex2 = 1; // 帖子列表的页码
	private int pageSize2 = 10; // 帖子列表每页大小
	private int replyPageIndex = 1; // 回复列表的页码
	private boolean hasMore2;
	private boolean isRefreshing;
	private boolean isLoading;
	private boolean isEmptyShown;
	/**
	 * 当前请求类型，0=查询收藏列表、1=删除收藏
	 */
	private int requestMode = 0;
	/**
	 * 删除类型，1=删除单条收藏、2=清空全部收藏
	 */
	private int deleteType = 2;
	/**
	 * Index into dataList of the entry picked in the swipe menu; the delete callback removes this
	 * index, so it must still match dataList when the response arrives.
	 */
	private int deletePosition;
	/**
	 * topic_id of that entry, sent only when deleteType is 1.
	 */
	private String deleteTopicId;
	private Dialog clearDialog;

	private List<InvitationInfoBean> invitationList;
	private List<CommentInvitationBean> commentList;
	private BaseListAdapter<InvitationInfoBean> invitationAdapter;
	private BaseListAdapter<CommentInvitationBean> commentAdapter;
	private int count;
	private int pendingType;

	@Override
	protected void initParams() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
		setContentView(R.layout.activity_reply_invitation);
		// Binding must come before initTitleAndList, which reads myInvitationListView.
		ButterKnife.bind(this);
		initTitleAndList();
		// The bound list is handed to the base class as pullListView; the first request then goes
		// out with requestMode still 0, so it fetches the collected list.
		this.pullListView = myInvitationListView;
		setListeners();
		sendRequest(requestTag);

	}

	public void initTitleAndList() {
		titleBarContainer.setBackgroundResource(R.drawable.shape_my_topic_center);
		otherButton.setVisibility(View.VISIBLE);
		otherButton.setText("清空");

		// The swipe-menu list is the view wrapped by the pull-to-refresh control; listView keeps
		// it for menus, item clicks and adapters.
		listView = (SwipeMenuListView) myInvitationListView.getRefreshableView();

		titleNameView.setText("我关注的帖子");
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.list_selector_bg);
		listView.setOnItemClickListener(this);
		initSwipeMenu();

	}

	private void initSwipeMenu() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(R.color.new_main_content_bg_color);
				// set item width
				deleteItem.setWidth(AppUtils.dpToPx((MycollectInvitationActivity.this), 90.0F));
				// set a icon
				deleteItem.setIcon(R.drawable.slide_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				// Menu positions count header views, so they are shifted into dataList indexes;
				// with one header, position 3 is entry 2. Positions outside dataList are ignored.
				int dataPosition = position - listView.getHeaderViewsCount();
				if (dataPosition >= 0 && dataPosition < dataList.size()) {
					deletePosition = dataPosition;
					deleteTopicId = dataList.get(dataPosition).getTopic_id();
					switch (index) {
					// Index 0 is the only menu item, the delete button added by the creator.
					case 0:
						// delete
						requestMode = 1;
						// Switches the shared request state to a single-entry delete before
						// sending.
						deleteType = 1;
						sendRequest(requestTag);
						break;
					}
				}

				return false;
			}
		});

	}

	@Override
	public void initBroadcastReceiver() {
		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The page counters go back to 1 so the reload triggered by the broadcast starts
				// from the first page.
				pageIndex = 1;
				pageIndex2 = 1;
				replyPageIndex = 1;
				handleBroadcast(intent);
			}
		};
	}

	@Override
	public void refreshData(String action) {
		super.refreshData(action);
		// requestMode decides which request this refresh builds: 0 queries the list, 1 posts the
		// delete.
		if (requestMode == 0) {
			requestCollectList();
		} else if (requestMode == 1) {
			requestDeleteCollect();
		}

	}

	/**
	 * 查询收藏列表
	 */
	public void requestCollectList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("student_id", UserUtils.getStudentId(this));
		// Paging uses the base class pageIndex, not pageIndex2, with pageSize2 (10) as the page
		// size.
		params.put("page", String.valueOf(pageIndex));
		params.put("pageNumber", String.valueOf(pageSize2));
		// JsonResponseListener(this) routes the reply to this activity's onJsonResult.
		JsonPostRequest myRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopicCollect/getList", params,
				new JsonResponseListener(this), this);
		BaseApplication.mApp.addToRequestQueue(myRequest, requestTag);
	}

	/**
	 * 删除收藏列表
	 */
	public void requestDeleteCollect() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(this));
		params.put("student_id", UserUtils.getStudentId(this));
		// Only a single delete carries topic_id; type 2 sends just the student and the type.
		if (deleteType == 1) {
			params.put("topic_id", deleteTopicId);
		}
		params.put("type", String.valueOf(deleteType));

		JsonPostRequest myRequest = new JsonPostRequest(StringUtils2.getBaseUrl() + "/SnsTopicCollect/delList", params,
				new JsonResponseListener(new JsonCallback() {

					@Override
					public void onJsonResult(JSONObject response) {
						try {
							// requestMode returns to 0 before parsing, so the next sendRequest
							// queries the list again whether or not this delete succeeded.
							requestMode = 0;
							HttpRes res = ResponseParser.parseResponse(response);
							hideLoading();
							if (res.getReturnCode() != 0) {
								ToastUtils.showToast(res.getReturnDesc());
								return;
							}

							// 删除某条收藏记录
							if (deleteType == 1) {
								// The entry is removed locally instead of reloading;
								// deletePosition was set by the swipe click that started this
								// request.
								dataList.remove(deletePosition);
								adapter.notifyDataSetChanged();
							} else if (deleteType == 2) {
								dataList.clear();
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							hideLoading();
							handleException(e);
							resetLoadState();
						}
					}

				}), this);
		BaseApplication.mApp.addToRequestQueue(myRequest, requestTag);
	}

	/**
	 * 显示空布局
	 */
	public void showEmptyView() {
		// startLoading here only sets the empty-state text (no_collect_invitation) in textTitle
		// before the empty layout is made visible.
		this.startLoading();
		if (listNull.getVisibility() == View.GONE) {
			listNull.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onJsonResult(JSONObject response) {
		super.onJsonResult(response);
		try {
			HttpRes res = ResponseParser.parseResponse(response);
			// Ends the pull-to-refresh animation whatever the return code.
			this.onRefreshComplete();

			if (res.getReturnCode() != 0) {
				ToastUtils.showToast(res.getReturnDesc());
			} else {
				JSONObject returnData = new JSONObject(res.getReturnData());
				this.totalCount = returnData.getInt("collectTotal");
				// The empty layout is hidden first and shown again only when collectTotal is 0.
				listNull.setVisibility(View.GONE);
				if (totalCount == 0) {
					clearData();
					showEmptyView();
					// With nothing to clear the clear button is disabled; it is re-enabled once a
					// response reports entries.
					otherButton.setEnabled(false);
				} else {
					otherButton.setEnabled(true);
					String collect = returnData.getString("collect");
					this.hideLoadingLayout();
					// collect is a JSON array string parsed into InvitationInfoBean items and
					// handed to the base class through onDataLoaded.
					onDataLoaded(ResponseParser.parseInvitationList(collect, false));
					this.onRefreshComplete();
					this.canRequestMore = true;
				}
			}
		} catch (Exception e) {
			// Any parse failure, including a missing collectTotal or collect key, ends the refresh
			// and shows a generic toast.
			this.onRefreshComplete();
			e.printStackTrace();
			ToastUtils.showToast("数据解析错误");
		}

	}

	/**
	 * 查询收藏列表_帖子
	 * 
	 * @throws Exception
	 */
	public void parseCollectList(String response) throws Exception {
		// Responses of two characters or fewer, such as an empty array "[]", are skipped.
		if (!StringUtils2.isEmpty(response) && response.length() > 2) {
			onDataLoaded(ResponseParser.parseInvitationList(response, false));
		}
	}

	/**
	 * 显示帖子列表
	 */
	public void updateInvitationAdapter() {
		// The adapter is rebuilt when none exists or when pageIndex2 is 1 or less: with pageSize2
		// 10, page 1 gives 10 <= 10 and rebuilds, page 2 gives 20 > 10 and only notifies.
		if (invitationAdapter == null || pageIndex2 * pageSize2 <= pageSize2) {
			invitationAdapter = null;
			invitationAdapter = new InvitationListAdapter2(this, invitationList, R.layout.invitation_item_layout);
			listView.setAdapter(invitationAdapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 解析回复列表
	 * 
	 * @throws Exception
	 */
	public void parseCommentList(String response) throws Exception {
		if (!StringUtils2.isEmpty(response) && response.length() > 2) {
			ResponseParser.parseList(response, CommentInvitationBean.class);
		}
	}

	/**
	 * 显示回复列表
	 */
	public void updateReplyAdapter() {
		// Same rule with replyPageIndex: the first page replaces the adapter, later pages reuse
		// it.
		if (commentAdapter == null || replyPageIndex * pageSize2 <= pageSize2) {
			commentAdapter = null;
			commentAdapter = new InvitationReplyAdapter(this, commentList, R.layout.reply_item_layout);
			listView.setAdapter(commentAdapter);
		} else {
			commentAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void initContent() {
		// 发送网络请求
		sendRequest(requestTag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_title_bar_back:
			finish();
			break;

		case R.id.tv_title_bar_otherbtn:
			// This activity is passed as the click listener, so the dialog's buttons come back to
			// this onClick by their ids.
			clearDialog = DialogHelper.showTitledDialog("清空关注帖子", "确定要删除所有关注帖子吗？删除后数据将不可恢复", "清空", "取消", this, this);

			break;
		case R.id.tv_title_cancel_btn:
			clearDialog.dismiss();
			requestMode = 1;
			deleteType = 2;
			sendRequest(requestTag);
			break;
		case R.id.tv_title_confrim_btn:
			clearDialog.dismiss();
			break;

		default:
			break;
		}

	}

	@Override
	public void createAdapter() {
		// dataList is shown through InvitationCardAdapter; swipe deletes and item clicks index
		// into this same list.
		adapter = new InvitationCardAdapter(MycollectInvitationActivity.this, dataList,
				R.layout.my_collect_invitation_item_layout);

	}

	@Override
	public void loadData() {
		// A full reload resets the secondary page counters before sending.
		pageIndex2 = 1;
		replyPageIndex = 1;
		this.sendRequest(requestTag);
	}

	@Override
	public void loadMoreData() {
		this.sendRequest(requestTag);
	}

	@Override
	protected void startLoading() {
		// Only sets the empty-state text; the list itself is not touched here.
		textTitle.setText(R.string.no_collect_invitation);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Same header offset as the swipe menu; null entries are not opened.
		int dataPosition = position - listView.getHeaderViewsCount();
		if (dataPosition >= 0 && dataPosition < dataList.size()) {
			InvitationInfoBean info = dataList.get(dataPosition);
			if (info != null)
				InvitationDetailListActivity.start(MycollectInvitationActivity.this, info);
		}

	}

}
