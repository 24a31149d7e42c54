/*
 * Shows a paged pull-to-refresh list of users for one of four follow relations, chosen by the int
 * type extra: two lists about the user's own account and two about another student, whose id comes
 * in the studentId extra. loadData posts the page number and relation parameters to the
 * follow-list endpoint. onJsonResult either appends the returned rows through addData, or clears
 * the list and shows an empty view whose message also depends on type. Each row shows avatar, name
 * and gender, and has a follow button whose press posts a follow request and restyles that row
 * from the returned status. Paging state and dataList come from the base list activity and are
 * shared with it.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.base.BaseListViewActivity;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HotUsersBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**关注/被关注列表页*/
public class FocusORFocusedActivity extends BaseListViewActivity<HotUsersBean>{
	/**
	 * Defaults to 1 when the extra is missing; a value outside 1-4 leaves both the title and the
	 * empty message unset.
	 */
	private int type;//1我关注的人 2关注我的人 3TA关注的人 4关注TA的人
	/**
	 * Only startByStudent sets it, so it is null after startByType; loadData reads it only when
	 * type is 3 or 4.
	 */
	private String studentId;
	@Bind(R.id.text_title) TextView textTitle;
	@Bind(R.id.list_null) RelativeLayout listNull;
	@Bind(R.id.lv_focus) PullToRefreshListView lvFocus;

	/**
	 * Sends only the type, so studentId stays null; types 1 and 2 never read it.
	 */
	public static void startByType(FragmentActivity from,int type){
		Intent intent=new Intent(from,FocusORFocusedActivity.class);
		intent.putExtra("type",type);
		from.startActivity(intent);
	}
	public static void startByStudent(FragmentActivity from,int type,String studentId){
		Intent intent=new Intent(from,FocusORFocusedActivity.class);
		intent.putExtra("type",type);
		intent.putExtra("studentId",studentId);
		from.startActivity(intent);
	}
	@Override protected void readIntentExtras(){
		type=getIntent().getIntExtra("type",1);
		studentId=getIntent().getStringExtra("studentId");
	}
	/**
	 * Extras are read first because initTitleAndList picks the title from type. Binding must follow
	 * setContentView so the bound views exist. lvFocus must be assigned to pullRefreshListView
	 * before the listeners and the first request.
	 */
	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		readIntentExtras();
		setContentView(R.layout.activity_focus_topic);
		ButterKnife.bind(this);
		initTitleAndList();
		pullRefreshListView=lvFocus;
		setListeners();
		initRequest(requestTag,false);
		initData();
	}
	@Override public void refreshWithIntent(Intent intent){
		// Steps pageIndex back one before the base class handles the new intent.
		pageIndex--;
		super.refreshWithIntent(intent);
	}
	/**
	 * Only the title bar back button is handled, and exitAnimation runs after finish.
	 */
	@Override public void onClick(View v){
		switch(v.getId()){
			case R.id.fl_title_bar_back:
				finish();
				exitAnimation();
				break;
		}
	}
	public void initTitleAndList(){
		titleBarIcon.setImageResource(R.drawable.icon_back);
		// listView gets the ListView inside lvFocus rather than the pull-to-refresh wrapper
		// itself.
		listView=(ListView)lvFocus.getRefreshableView();
		if(type==1)
			titleNameView.setText("我关注的人");
		else if(type==2)
			titleNameView.setText("关注我的人");
		else if(type==3)
			titleNameView.setText("TA关注的人");
		else if(type==4)
			titleNameView.setText("关注TA的人");
	}

	@Override public void createAdapter(){
		adapter=new HotUsersAdapter(this,dataList,R.layout.item_hotuser_topic);
	}

	@Override public void loadData(String tag){
		super.loadData(tag);
		Map<String,String> body=new HashMap<>();
		body.put("ticket",UserUtils.getTicket(this));
		body.put("page",String.valueOf(pageIndex));
		// which list: the same parameters FocusUsersFragment sends for its list types 1-4
		body.put("student_id",type<3?UserUtils.getStudentId(this):studentId);
		// Only types 3 and 4 add followed_id, set to the user's own id.
		if(type>2)body.put("followed_id",UserUtils.getStudentId(this));
		// Odd types send "1" and even types send "2": type 4 sends student_id from the extra,
		// followed_id as the own id, and type "2".
		body.put("type",type%2==1?"1":"2");
		JsonPostRequest request=new JsonPostRequest(StringUtils2.getBaseUrl()+"/StudentFollow/getFollowListWx",body,
				new JsonResponseListener(this),this);
		// Queued under requestTag, the same tag onCreate passes to initRequest.
		BaseApplication.mApp.addToRequestQueue(request,requestTag);
	}

	@Override public void loadFirstPage(){
		// Resets to the first page before requesting; loadNextPage does not touch pageIndex, so
		// loadData sends whatever value it holds.
		pageIndex=1;
		requestData(requestTag);
	}

	@Override public void loadNextPage(){
		requestData(requestTag);
	}

	public void showEmptyState(){
		// Sets the type-specific empty message before the empty view becomes visible.
		onLoadingStarted();
		if(listNull.getVisibility()==View.GONE)
			listNull.setVisibility(View.VISIBLE);
	}

	@Override public void onJsonResult(JSONObject json){
		super.onJsonResult(json);
		try{
			HttpRes res=ResponseParser.parseResponse(json);
			// Refreshing stops on success and on a nonzero return code; on a nonzero code the list
			// stays as it was and only a toast appears.
			stopRefreshing();
			if(res.getReturnCode()!=0)
				ToastUtils.showToast(res.getReturnDesc());
			else{// 正常获取数据
				JSONObject jsonObject=new JSONObject(res.getReturnData());
				totalCount=StringUtils.parseIntOrDefault(jsonObject.getString("total"),0);
				// A total of 0 means no rows: the list is cleared in place, the adapter is
				// notified and the empty view is shown.
				if(totalCount==0){
					if(dataList!=null)
						dataList.clear();
					if(adapter!=null)
						adapter.notifyDataSetChanged();
					showEmptyState();
				} else{
					// This page's rows are appended and more pages are allowed; totalCount is not
					// compared with the row count here.
					listNull.setVisibility(View.GONE);
					addData((ArrayList<HotUsersBean>)HotUsersBean.arrayHotUsersBeanFromData(
							jsonObject.getString("list")));
					canLoadMore=true;
				}
			}
		} catch(Exception e){
			// A JSON or parse failure still calls stopRefreshing and leaves the list unchanged.
			stopRefreshing();
			e.printStackTrace();
		}
	}

	/**
	 * Binds HotUsersBean rows to item_hotuser_topic, and gives each row a profile link and a
	 * follow button.
	 */
	private class HotUsersAdapter extends BaseListAdapter<HotUsersBean>{
		public HotUsersAdapter(FocusORFocusedActivity activity,List<HotUsersBean> data,int layoutResId){
			super(activity,data,layoutResId);
		}
		@Override public void convert(final ViewHolder holder,final HotUsersBean bean,final int position){
			holder.setCircleImageByUrl(
					R.id.iv_hotuser_avator,bean.sns_avatar,R.drawable.default_touxiang_xiaoerhei);
			holder.setText(R.id.tv_hotuser_name,bean.nickname);
			// Gender "1" shows 男 and "2" shows 女. Any other value clears the label.
			String sex=bean.gender;
			if("1".equals(sex))
				holder.setText(R.id.tv_hotuser_sex,"男");
			else if("2".equals(sex))
				holder.setText(R.id.tv_hotuser_sex,"女");
			else
				holder.setText(R.id.tv_hotuser_sex,"");
			// Visibility is reset first so that a row view that earlier hid its button for status
			// "3" shows it again; any status other than 1 to 4 keeps whatever text the view had
			// before.
			holder.setTextViewVisibility(R.id.tv_hotuser_focus,View.VISIBLE);
			// Follow status "1" or "4" (mutual) shows the cancel button, "2" shows the follow button, and "3"
			// hides the button.
			if(bean.follow_status.equals("1")||bean.follow_status.equals("4")){
				holder.setText(R.id.tv_hotuser_focus,"取消关注");
				holder.setTextColor(R.id.tv_hotuser_focus,Color.parseColor("#ffffff"));
				holder.setTextBackground(R.id.tv_hotuser_focus,R.drawable.hotuser_unfocus_bg);
			} else if(bean.follow_status.equals("2")){
				holder.setText(R.id.tv_hotuser_focus,"关注");
				holder.setTextColor(R.id.tv_hotuser_focus,Color.parseColor("#00acf0"));
				holder.setTextBackground(R.id.tv_hotuser_focus,R.drawable.hotuser_focus_bg);
			} else if(bean.follow_status.equals("3"))
				holder.setTextViewVisibility(R.id.tv_hotuser_focus,View.GONE);
			// The look button opens the user's own topic center (mode 1) when the row is the user,
			// else that student's page (mode 2 with the row's id).
			TextView lookData=((TextView)holder.getView(R.id.tv_hotuser_look));
			lookData.setOnClickListener(new View.OnClickListener(){
				@Override public void onClick(View v){
					String studentID=bean.student_id;
					if(studentID.equals(UserUtils.getStudentId(activity)))
						MyTopicCenterActivity.launch((FragmentActivity)activity,1);
					else
						MyTopicCenterActivity.launchForStudent((FragmentActivity)activity,2,studentID);
				}
			});
			((TextView)holder.getView(R.id.tv_hotuser_focus)).setOnClickListener(new View.OnClickListener(){
				@Override public void onClick(View arg0){
					toggleFollow(bean,holder);
				}
			});
		}
		/**
		 * Shows the dialog, then posts the user's id and the row's id. The same request goes out
		 * whichever label the button shows, and the returned status sets the new state.
		 */
		private void toggleFollow(final HotUsersBean bean,final ViewHolder holder){
			progressDialog.show();
			Map<String,String> params=new HashMap<>();
			params.put("ticket",UserUtils.getTicket(activity));
			params.put("student_id",UserUtils.getStudentId(activity));
			params.put("followed_id",bean.student_id);
			JsonPostRequest request=new JsonPostRequest(StringUtils2.getBaseUrl()+"/StudentFollow/follow",params,
					new JsonResponseListener(new JsonCallback(){
						@Override public void onJsonResult(JSONObject json){
							try{
								// Dismissed before parsing, so a parse exception cannot leave the
								// dialog open.
								progressDialog.dismiss();
								HttpRes res=ResponseParser.parseResponse(json);
								if(res.getReturnCode()!=0)
									ToastUtils.showToast(res.getReturnDesc());
								else{
									// Stored on the bean so the row keeps the new status when
									// convert runs again. "1" or "4" gives the cancel style and
									// any other value gives the follow style, so a "3" here shows
									// the follow button instead of hiding it.
									bean.follow_status=res.getReturnData();
									if(res.getReturnData().equals("1")||res.getReturnData().equals("4")){
										holder.setText(R.id.tv_hotuser_focus,"取消关注");
										holder.setTextColor(R.id.tv_hotuser_focus,Color.parseColor("#ffffff"));
										holder.setTextBackground(R.id.tv_hotuser_focus,R.drawable.hotuser_unfocus_bg);
									} else{
										holder.setText(R.id.tv_hotuser_focus,"关注");
										holder.setTextColor(R.id.tv_hotuser_focus,Color.parseColor("#00acf0"));
										holder.setTextBackground(R.id.tv_hotuser_focus,R.drawable.hotuser_focus_bg);
									}
								}
							} catch(Exception e){
								e.printStackTrace();
							}
						}
					}),new Response.ErrorListener(){
						@Override public void onErrorResponse(VolleyError error){
							progressDialog.dismiss();
							ToastUtils.showToast("网络异常，请稍后再试");
						}
					});
			// Uses its own tag, separate from the requestTag used by the list requests.
			BaseApplication.mApp.addToRequestQueue(request,"FocusORFocusedAdapter");
		}
	}
	/**
	 * Tapping a row does nothing; navigation goes through the row's look and follow buttons.
	 */
	@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id){}
	@Override protected void initContent(){
		// Issues the same request as loadNextPage, without resetting pageIndex.
		requestData(requestTag);
	}
	/**
	 * Here it only sets the empty-list message, checked from type; types outside 1-4 leave the
	 * text unchanged.
	 */
	@Override protected void onLoadingStarted(){
		if(type==1)
			textTitle.setText("还没关注任何人");
		else if(type==2)
			textTitle.setText("还没被人关注");
		else if(type==4)
			textTitle.setText("还没有人关注TA");
		else if(type==3)
			textTitle.setText("TA还没关注任何人");
	}
	@Override public void onBackPressed(){
		// exitAnimation runs after the base back handling, in the same order as the title bar back
		// button.
		super.onBackPressed();
		exitAnimation();
	}
}
