/*
 * Builds and shows bottom-anchored dialogs: a two-choice action sheet, two share sheets, and a
 * list of recommended positions. Each builder inflates a layout into a Dialog with the MMTheme
 * style and wires its buttons. When the dialog is shown, the content slides up and fades in over
 * 300 ms; the window is pinned to the screen bottom, and show() is called before the dialog is
 * returned. Choices reach the caller as small integer codes through OptionClickListener, after
 * which the dialog dismisses itself. The recommendation dialog instead opens other screens or a
 * customer service chat, logging in first through a network request when needed.
 */
package com.dalvebex.gaodun.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ListenableRecyclerAdapter;
import com.dalvebex.gaodun.adapter.PositionAdapter;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.custom.view.ListDividerDecoration;
import com.dalvebex.gaodun.listener.JsonCallback;
import com.dalvebex.gaodun.model.JsonPostRequest;
import com.dalvebex.gaodun.model.JsonResponseListener;
import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.kefu.KefuHelper;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.ToastUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.enterprise.SimilarPositionActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DialogUtils{
	

	/**
	 * Receives the code of the option the user tapped; each builder has its own numbering, and no
	 * cancel button ever calls it.
	 */
	public static interface OptionClickListener{
		public void onClick(int which);
	}
	
	/**
	 * Shows the four-target share sheet with no cancel listener; the returned dialog is already
	 * visible.
	 */
	public static Dialog showShareDialog(Context context,OptionClickListener optionListener){
		return buildShareDialog(context, null,optionListener);	
	}
	
	/**
	 * Same as showShareDialog but with the layout that adds a copy entry, which reports code 5.
	 */
	public static Dialog showShareDialogWithCopy(Context context,OptionClickListener optionListener){
		return buildShareDialogWithCopy(context, null,optionListener);	
	}
	
	/**
	 * Shows an action sheet whose two buttons read tip1 and tip2 and report 1 and 2.
	 */
	public static Dialog showActionSheet(Context context,OptionClickListener optionListener,String tip1,String tip2){
		return buildActionSheet(context, null,optionListener,tip1,tip2);	
	}
	
	/**
	 * Builds and shows a sheet with two option buttons and a cancel button; the first button
	 * reports 1 and the second reports 2. listener, when not null, becomes the cancel listener, so
	 * it fires on an outside tap or the back key but not after an option or the cancel button,
	 * since those paths call dismiss() instead of cancel(). Unlike the share sheets, the content
	 * gets an explicit width of screen width minus 20 dp.
	 */
	@SuppressLint("InflateParams")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static Dialog buildActionSheet(Context context,
			DialogInterface.OnCancelListener listener,OptionClickListener optionListener,
			String tip1,String tip2){
		final Dialog dialog = new Dialog(context, R.style.MMTheme);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.action_sheet_layout, null);
		/** 增加警告框动画*/
		final Dialog dialog2 = dialog;
		// The animation runs in onShow so it starts once the window is displayed; the layout moves
		// from 200 px below its resting place to 0 while alpha goes from 0 to 1, both over 300 ms
		// in parallel.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				AnimatorSet animatorSet = new AnimatorSet();
				ObjectAnimator anim8 = ObjectAnimator.ofFloat(layout, "translationY",200,0).setDuration(300);
				ObjectAnimator anim9 = ObjectAnimator.ofFloat(layout, "alpha", 0, 1.0f).setDuration(300);
				animatorSet.playTogether(anim8, anim9);
				animatorSet.start();	
			}
			
			
			
		});
		// A minimum width far above any screen width makes the layout ask for as much width as its
		// parent allows.
		layout.setMinimumWidth(10000);
		Button btn_cancel=(Button) layout.findViewById(R.id.btn_select_cancel);
		final Button btn_one=(Button) layout.findViewById(R.id.btn_select_one);
		final Button btn_two=(Button) layout.findViewById(R.id.btn_select_two);
		btn_one.setText(tip1);
		btn_two.setText(tip2);
		
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		btn_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// optionListener is used without a null check, so callers must pass a real
				// listener or this tap throws.
				optionListener.onClick(1);
				dialog.dismiss();
			}
		});
		
		btn_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optionListener.onClick(2);
				dialog.dismiss();
			}
		});
		
		// The window attributes are edited in place and pushed back through
		// onWindowAttributesChanged before show(), so the sheet appears anchored to the bottom of
		// the screen.
		LayoutParams layoutParams = dialog2.getWindow().getAttributes();  
	       layoutParams.x = 0;//设置对话框的x轴坐标  
	       layoutParams.y = -1000;//设置对话框的y轴坐标 
		
	    layoutParams.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(layoutParams);
		
		// An outside tap cancels the dialog, which together with the back key is the only route to
		// listener.
		dialog.setCanceledOnTouchOutside(true);
		if (listener != null) {
			dialog.setOnCancelListener(listener);
		}

		// Example: on a 1080 px wide screen where 20 dp converts to 60 px, the content is 1020 px
		// wide, leaving a margin at the sides.
		int width = AppUtils.getScreenWidth() 
				- AppUtils.dpToPx(context, 20.0f);
		
		dialog.setContentView(layout, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Callers receive a dialog that is already showing.
		dialog.show();
		return dialog;
	}
	
	/**
	 * Builds and shows a share sheet with four targets reporting codes 1 to 4 in layout order.
	 * Each target's package is checked on the device; a missing app shows a mask over its tile and
	 * leaves the tile without a click listener, so tapping it reports nothing. The first two tiles
	 * share one package check. Cancel and outside taps behave as in buildActionSheet, and the
	 * content keeps the layout's own size.
	 */
	public static Dialog buildShareDialog(Context context,
			DialogInterface.OnCancelListener listener,OptionClickListener optionListener){
		final Dialog dialog = new Dialog(context, R.style.MMTheme);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.share_dialog_layout, null);
		/** 增加警告框动画*/
		final Dialog dialog2 = dialog;
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				AnimatorSet animatorSet = new AnimatorSet();
				ViewHelper.setPivotX(layout, layout.getMeasuredWidth()/2.0f);
				ViewHelper.setPivotY(layout, layout.getMeasuredHeight());
				ObjectAnimator anim8 = ObjectAnimator.ofFloat(layout, "translationY",200,0).setDuration(300);
				ObjectAnimator anim9 = ObjectAnimator.ofFloat(layout, "alpha", 0, 1.0f).setDuration(300);
				animatorSet.playTogether(anim8, anim9);
				animatorSet.start();	
			}
			
			
			
		});
		layout.setMinimumWidth(10000);
		TextView weixin=(TextView) layout.findViewById(R.id.tv_share_weixin);   //注释:点击了 【微信好友】选项
		TextView pengyouquan=(TextView) layout.findViewById(R.id.tv_share_friend_circle);//注释:点击了 【朋友圈】选项
		TextView qq=(TextView) layout.findViewById(R.id.tv_share_qq);//注释:点击了 【QQ】选项
		TextView sina_weibo=(TextView) layout.findViewById(R.id.tv_share_sina);//注释:点击了 【新浪微博】选项
		Button btn_cancel=(Button) layout.findViewById(R.id.btn_select_cancel);
		
		
		// These masks are only ever made visible below, when a package is missing; otherwise they
		// stay as the layout defines them.
		View wechatMask=layout.findViewById(R.id.mask1);
		View PengsyouquanMask=layout.findViewById(R.id.mask2);
		View qqMask=layout.findViewById(R.id.mask3);
		View sina_weiboMask=layout.findViewById(R.id.mask4);
		
		
		//判断是否有微信
		if(!AppUtils.listContainsPackage(context, "com.tencent.mm")){
			// Both the first and second tiles are masked here and also made unclickable.
			wechatMask.setVisibility(View.VISIBLE);
			PengsyouquanMask.setVisibility(View.VISIBLE);
			weixin.setClickable(false);
			pengyouquan.setClickable(false);
		}else{
					
			// Listeners are attached only when the package is present, which is what keeps masked
			// tiles from reporting a code.
			weixin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(1);
					dialog.dismiss();
				}
			});
			
			pengyouquan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(2);
					dialog.dismiss();
				}
			});
			
		}
		
		
		
		//检测是否有QQ
		if(!AppUtils.listContainsPackage(context, "com.tencent.mobileqq")){
			
			// Only the mask is shown here; no listener is set on the tile, so a tap reports
			// nothing.
			qqMask.setVisibility(View.VISIBLE);
			
		}else{
		
			qq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(3);
					dialog.dismiss();
				}
			});
		}
		
		
		//检测是否有新浪微博
		if(!AppUtils.listContainsPackage(context, "com.sina.weibo")){
			
			sina_weiboMask.setVisibility(View.VISIBLE);
			
		}else{
		
			sina_weibo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(4);
					dialog.dismiss();
				}
			});
			
		}
		
		
		
		// Cancel only dismisses; optionListener is not told.
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		LayoutParams layoutParams = dialog2.getWindow().getAttributes();  
	       layoutParams.x = 0;//设置对话框的x轴坐标  
	       layoutParams.y = -1000;//设置对话框的y轴坐标 
		
	    layoutParams.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(layoutParams);
		
		dialog.setCanceledOnTouchOutside(true);
		if (listener != null) {
			dialog.setOnCancelListener(listener);
		}
		
		
		
		// No layout params are given, so the content takes the layout's own size, kept wide by the
		// minimum width set above.
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}

	/**
	 * Same as buildShareDialog with a different layout plus a copy entry reporting 5; the copy
	 * entry is wired whatever apps are installed.
	 */
	public static Dialog buildShareDialogWithCopy(Context context,
			DialogInterface.OnCancelListener listener,OptionClickListener optionListener){
		final Dialog dialog = new Dialog(context, R.style.MMTheme);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.share_dialog2_layout, null);
		/** 增加警告框动画*/
		final Dialog dialog2 = dialog;
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				AnimatorSet animatorSet = new AnimatorSet();
				ViewHelper.setPivotX(layout, layout.getMeasuredWidth()/2.0f);
				ViewHelper.setPivotY(layout, layout.getMeasuredHeight());
				ObjectAnimator anim8 = ObjectAnimator.ofFloat(layout, "translationY",200,0).setDuration(300);
				ObjectAnimator anim9 = ObjectAnimator.ofFloat(layout, "alpha", 0, 1.0f).setDuration(300);
				animatorSet.playTogether(anim8, anim9);
				animatorSet.start();
			}
			
			
			
		});
		layout.setMinimumWidth(10000);
		TextView weixin=(TextView) layout.findViewById(R.id.tv_share_weixin);   //注释:点击了 【微信好友】选项
		TextView pengyouquan=(TextView) layout.findViewById(R.id.tv_share_friend_circle);//注释:点击了 【朋友圈】选项
		TextView qq=(TextView) layout.findViewById(R.id.tv_share_qq);//注释:点击了 【QQ】选项
		TextView sina_weibo=(TextView) layout.findViewById(R.id.tv_share_sina);//注释:点击了 【新浪微博】选项
		TextView tv_copy=(TextView) layout.findViewById(R.id.tv_copy);
		Button btn_cancel=(Button) layout.findViewById(R.id.btn_select_cancel);
		
		
		View wechatMask=layout.findViewById(R.id.mask1);
		View PengsyouquanMask=layout.findViewById(R.id.mask2);
		View qqMask=layout.findViewById(R.id.mask3);
		View sina_weiboMask=layout.findViewById(R.id.mask4);
		
		
		//判断是否有微信
		if(!AppUtils.listContainsPackage(context, "com.tencent.mm")){
			wechatMask.setVisibility(View.VISIBLE);
			PengsyouquanMask.setVisibility(View.VISIBLE);
			weixin.setClickable(false);
			pengyouquan.setClickable(false);
		}else{
					
			weixin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(1);
					dialog.dismiss();
				}
			});
			
			pengyouquan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(2);
					dialog.dismiss();
				}
			});
			
		}
		
		
		
		//检测是否有QQ
		if(!AppUtils.listContainsPackage(context, "com.tencent.mobileqq")){
			
			qqMask.setVisibility(View.VISIBLE);
			
		}else{
		
			qq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(3);
					dialog.dismiss();
				}
			});
		}
		
		
		//检测是否有新浪微博
		if(!AppUtils.listContainsPackage(context, "com.sina.weibo")){
			
			sina_weiboMask.setVisibility(View.VISIBLE);
			
		}else{
		
			sina_weibo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionListener.onClick(4);
					dialog.dismiss();
				}
			});
			
		}
		
		//复制
		tv_copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 5 is reported only by this sheet, never by buildShareDialog.
				optionListener.onClick(5);
				dialog.dismiss();
				
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		LayoutParams layoutParams = dialog2.getWindow().getAttributes();  
	       layoutParams.x = 0;//设置对话框的x轴坐标  
	       layoutParams.y = -1000;//设置对话框的y轴坐标 
		
	    layoutParams.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(layoutParams);
		
		dialog.setCanceledOnTouchOutside(true);
		if (listener != null) {
			dialog.setOnCancelListener(listener);
		}
		
		
		
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Shows a bottom sheet listing recommended positions, a line with the applicant count, and
	 * links to a similar-positions screen and a customer service chat. context must be an Activity
	 * because item taps cast it. A tap at a given position reads list.get(position), so list must
	 * still hold that index. applyCount must not be null, since its length places the highlight.
	 */
	public static Dialog showRecommendPositionDialog(final Context context,final List<PositionBean> list,final String positionName,String applyCount){
		final Dialog dialog = new Dialog(context, R.style.MMTheme);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.recommand_position_dialog_layout, null);
		//同类工作
		View tvAllSimilarDesc = layout.findViewById(R.id.tv_all_similar_desc);
		tvAllSimilarDesc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here; it stays open underneath.
				SimilarPositionActivity.open(context, positionName);
			}
		});
		
		View tvInnerRecommand = layout.findViewById(R.id.tv_inner_recommand);
		tvInnerRecommand.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a login, registerEasemob fetches credentials, logs in and opens the chat
				// after a delay; with one, the chat opens at once.
				if(!KefuHelper.getInstance().isLoggedIn()){
					registerEasemob(context);
				}else{
					KefuHelper.openCustomerService(context);
				}
			}
		});
		
		final Button btn_cancel = (Button) layout.findViewById(R.id.btn_select_cancel);
		/** 增加警告框弹出动画*/
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				AnimatorSet animatorSet = new AnimatorSet();
				ViewHelper.setPivotX(layout, layout.getMeasuredWidth()/2.0f);
				ViewHelper.setPivotY(layout, layout.getMeasuredHeight());
				ObjectAnimator anim8 = ObjectAnimator.ofFloat(layout, "translationY",200,0).setDuration(300);
				ObjectAnimator anim9 = ObjectAnimator.ofFloat(layout, "alpha", 0, 1.0f).setDuration(300);
				animatorSet.playTogether(anim8, anim9);
				animatorSet.start();	
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recylerview_position);
		TextView tvPostNumber = (TextView) layout.findViewById(R.id.tv_post_number);
		SpannableString ss = new SpannableString("已有" + applyCount + "人申请该职位");
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF987C);
		// The colored span starts after the two-character prefix and covers just the count.
		// Example: applyCount "15" gives "已有15人申请该职位" and a span from 2 to 4, which is exactly
		// "15".
		ss.setSpan(colorSpan, 2, applyCount.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPostNumber.setText(ss);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
		// Rows use recommend_position_item_layout, with a vertical divider decoration between
		// items.
		PositionAdapter adapter = new PositionAdapter(context, list, R.layout.recommend_position_item_layout);
		adapter.setItemListener(new ListenableRecyclerAdapter.AdapterItemEventListener() {
			
			@Override
			public void onItemLongClick(View v, int position) {
				
			}
			
			@Override
			public void onItemClick(View v, int position) {
				// The adapter's position indexes list directly, so both must hold the same items;
				// the trailing 1 is passed to the detail screen as is.
				PositionDetailActivity.open((Activity) context, list.get(position).getPkid(), 1);
			}
		});
		recyclerView.setAdapter(adapter);
		
		Window window = dialog.getWindow();  				//得到dialog的window对象：
		// Zeroing the decor padding and setting the width to the display width makes this sheet
		// span edge to edge. buildActionSheet, by contrast, is 20 dp narrower than the screen.
		window.getDecorView().setPadding(0, 0, 0, 0); 		//消除边距
		Display d = window.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参值
		p.x = 0;
		p.width = d.getWidth();    //宽度设置为屏幕宽
		p.y = -1000;//设置对话框的y轴坐标 
		p.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(p); //设置生效
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Posts the user's ticket and student_id to the /Easemob/register endpoint of the base URL to
	 * get chat credentials, then logs in and opens customer service. A non-zero return code shows
	 * its description as a toast, and a network failure shows a fixed toast. Any exception while
	 * parsing, such as a missing im_name or im_pwd, is only printed, so the user sees nothing.
	 */
	private static void registerEasemob(final Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ticket", UserUtils.getTicket(context));
		params.put("student_id", UserUtils.getStudentId(context));
		JsonPostRequest request = new JsonPostRequest(
				StringUtils2.getBaseUrl() + "/Easemob/register", params, new JsonResponseListener(
						new JsonCallback() {
					
					@Override
					public void onJsonResult(JSONObject json) {
						try {
							HttpRes res = ResponseParser.parse(json);
							if(res.getReturnCode() != 0){
								ToastUtils.showToast(res.getReturnDesc());
							}else {
								// returnData is itself a JSON string, so it is parsed a second
								// time to read the credentials.
								JSONObject data = new JSONObject(res.getReturnData());
								String imName = data.getString("im_name");
								String imPwd = data.getString("im_pwd");
								
								//登录
								KefuHelper.getInstance().login(imName, imPwd);
								// Opening is delayed 1000 ms after login is called. The Handler
								// posts to the looper of the thread running this callback.
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										// Runs one second after login was called; nothing here
										// checks that login has finished before the chat opens.
										KefuHelper.openCustomerService(context);
									}
								}, 1000);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}), new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast("请求失败");
					}
				});
		// The request is handed to the application's queue tagged with the simple name of
		// ContentValues, a fixed string.
		BaseApplication.mApp.addToRequestQueue(request, ContentValues.class.getSimpleName());
	}
}
