/*
 * Binds InvitationInfoBean posts into list rows, styling pinned posts differently from normal ones
 * and adding a shadow to each card. convert hands every item to bindInvitation. bindInvitation
 * sets the card margins and the views to show, a type badge, the author, and a content preview.
 * Pinned styling depends on topCount, which grows across successive bind calls, and on the
 * position it writes back into each bean, so the order of the first binds decides which pinned
 * post counts as first or last. openTopicCenter checks login and profile state before launching
 * the topic center; the dialog it may show is answered through onClick.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.activity.invitation.EditProfileActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.List;

public class InvitationListAdapter2 extends BaseListAdapter<InvitationInfoBean> implements
		View.OnClickListener {

	private static final int itemLayoutId = R.id.ll_invitation_item; // 邀贴item布局
	/**
	 * Grows by one each time a pinned bean is bound and is never reset here, so it matches a
	 * pinned post's position only on the first pass through the list.
	 */
	private int topCount = 0; // 置顶帖的数量
	private Dialog dialog; // 对话框
	/**
	 * Position of the last pinned post. It stays 0 with the three-argument constructor, and since
	 * topCount is at least 1 and the count test needs count > 0, no post then gets the last-post
	 * style.
	 */
	private int splitPosition = 0; // 分割线位置
	private FrameLayout.LayoutParams params; // item布局参数
	/**
	 * Per-bind scratch values: the position stored in the bean (0 if none yet) and the card's
	 * layout params.
	 */
	private int count = 0; // bean中记录的数量
	private Activity hostActivity; // 活动环境

	public InvitationListAdapter2(Activity activity, List<InvitationInfoBean> list,
			int layoutId) {
		super(activity, list, layoutId);
		this.hostActivity = activity;
	}

	// 重载构造方法，传入分割线的位置来控制置顶帖展示的样式
	public InvitationListAdapter2(Activity activity, List<InvitationInfoBean> list,
			int position, int layoutId) {
		super(activity, list, layoutId);
		this.hostActivity = activity;
		this.splitPosition = position;
	}

	@Override
	public void convert(ViewHolder holder, final InvitationInfoBean bean, int position) {
		bindInvitation(holder, bean, position);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindItemWithState(ViewHolder holder, InvitationInfoBean item, int position,
			boolean applied) {
		// The shadow is attached only when applied is false, so a recycled view that already
		// carries one is not wrapped again; the corner radius passed is 0 dp.
		if (!applied) {
			float radis = AppUtils.dpToPx(activity, 0);
			ShadowViewHelper.bindShadowHelper(
					new ShadowProperty()
							.setShadowColor(0xffc4dcef)
							.setShadowDy(AppUtils.dpToPx(activity, 1))
							.setShadowDx(AppUtils.dpToPx(activity, 0))
							.setShadowRadius(AppUtils.dpToPx(activity, 3)),
					holder.getConvertView().findViewById(R.id.ll_invitation_item), radis, radis);
		}
	}

	/**
	 * adapter中绑定数据
	 */
	public void bindInvitation(ViewHolder viewHolder, InvitationInfoBean bean, int position) {
		LinearLayout llLayout = viewHolder.getView(R.id.ll_invitation_item);
		count = 0;
		if (bean.getCount() != null) {
			// A non-null count must be a numeric string, or parseInt throws NumberFormatException.
			count = Integer.parseInt(bean.getCount());
		}
		params = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
		// getIs_top must be non-null here. Margins of -9 dp pull neighbouring cards together so
		// their shadows overlap, and view_add is shown between cards that join.
		if (bean.getIs_top().equals("1")) { // 判定是否是置顶帖
			topCount++;
			// Trace on first bind: the first pinned bean has no count, so count is 0 and topCount
			// becomes 1, which picks this branch. On later rebinds its stored count of 1 picks it
			// again even though topCount has grown.
			if (topCount == 1 || count == 1) { // 第一条置顶帖
				params.topMargin = AppUtils.dpToPx(activity, 0);
				params.bottomMargin = AppUtils.dpToPx(activity, -9);
				viewHolder.setViewVisibility(R.id.view_add, View.VISIBLE);
				// When the first pinned post is also the last one (splitPosition 1), it takes the
				// last-post values instead: top -9 dp, bottom 7 dp, and no view_add.
				if (topCount == splitPosition || (count > 0 && count == splitPosition)) { // 最后一条置顶帖
					params.topMargin = AppUtils.dpToPx(activity, -9);
					params.bottomMargin = AppUtils.dpToPx(activity, 7);
					viewHolder.setViewVisibility(R.id.view_add, View.GONE);
				}
			} else if (topCount == splitPosition || (count > 0 && count == splitPosition)) { // 最后一条置顶帖
				params.topMargin = AppUtils.dpToPx(activity, -9);
				params.bottomMargin = AppUtils.dpToPx(activity, 7);
				viewHolder.setViewVisibility(R.id.view_add, View.GONE);
			} else {
				params.topMargin = AppUtils.dpToPx(activity, -9);
				params.bottomMargin = AppUtils.dpToPx(activity, -9);
				viewHolder.setViewVisibility(R.id.view_add, View.VISIBLE);
			}
			// Saves this post's pinned position into the bean, so a rebind after scrolling gets
			// the same margins even though topCount has moved on.
			bean.setCount(count > 0 ? count + "" : topCount + "");
			// Pinned posts show only the title, in normal weight, with author, description, time
			// and counters hidden.
			viewHolder.setViewVisibility(R.id.fl_image_user, View.GONE);
			viewHolder.setViewVisibility(R.id.text_name, View.GONE);
			viewHolder.setViewVisibility(R.id.invitation_desc, View.GONE);
			viewHolder.setViewVisibility(R.id.text_time, View.GONE);
			viewHolder.setViewVisibility(R.id.text_praisenumber, View.GONE);
			viewHolder.setViewVisibility(R.id.text_commentnumber, View.GONE);
			
			TextView tvTitle = viewHolder.getView(R.id.invitation_title);
			tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		} else { // 非置顶贴
			// Rows are recycled, so every visibility and the bold typeface a pinned row may have
			// changed must be set back here.
			params.topMargin = AppUtils.dpToPx(activity, -9);
			params.bottomMargin = AppUtils.dpToPx(activity, -9);
			viewHolder.setViewVisibility(R.id.view_add, View.VISIBLE);
			viewHolder.setViewVisibility(R.id.fl_image_user, View.VISIBLE);
			viewHolder.setViewVisibility(R.id.text_name, View.VISIBLE);
			viewHolder.setViewVisibility(R.id.invitation_desc, View.VISIBLE);
			viewHolder.setViewVisibility(R.id.text_time, View.VISIBLE);
			viewHolder.setViewVisibility(R.id.text_praisenumber, View.VISIBLE);
			viewHolder.setViewVisibility(R.id.text_commentnumber, View.VISIBLE);
			
			TextView tvTitle = viewHolder.getView(R.id.invitation_title);
			tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		// The params object is edited in place, then set again so the new margins take effect.
		llLayout.setLayoutParams(params);
		// 绑定置顶贴并设置类别
		int officialInt = StringUtils.parseIntOrDefault(bean.getOfficial_posting(), 2); // 是否官方
		int topicInt = StringUtils.parseIntOrDefault(bean.getIs_top(), 2); // 是否置顶
		int topicHotInt = StringUtils.parseIntOrDefault(bean.getIs_hot(), 0); // 是否热点
		int topicHotIntShame = StringUtils.parseIntOrDefault(bean.getSham_hot(), 0);
		Drawable bg = null;
		String typeName = "";
		Resources res = activity.getResources();
		// One badge at most, in priority order: pinned, then official, then hot; sham_hot counts
		// as hot.
		if (topicInt == 1) {
			bg = res.getDrawable(R.drawable.stick_bg); // 置顶
			typeName = "置顶";
		} else if (officialInt == 1) {
			bg = res.getDrawable(R.drawable.official_bg); // 官方
			typeName = "官方";
		} else if (topicHotInt == 1 || topicHotIntShame == 1) {
			bg = res.getDrawable(R.drawable.topic_hot_bg); // 热点
			typeName = "热门";
		}
		viewHolder.setText(R.id.invitation_title, bean.getTitle());
		TextView textTypeJob = (TextView) viewHolder.getView(R.id.tv_type);
		TextView textTypeCommon = (TextView) viewHolder.getView(R.id.tv_type_2);
		// Pinned posts use tv_type and every other badge uses tv_type_2; both are hidden when no
		// badge applies.
		if (bg == null) {
			textTypeJob.setVisibility(View.GONE);
			textTypeCommon.setVisibility(View.GONE);
		} else {
			// 根据置顶帖或者其他设置样式
			if (topicInt == 1) {
				textTypeJob.setVisibility(View.VISIBLE);
				textTypeCommon.setVisibility(View.GONE);
				textTypeJob.setText(typeName);
			} else {
				textTypeJob.setVisibility(View.GONE);
				textTypeCommon.setVisibility(View.VISIBLE);
				textTypeCommon.setText(typeName);
			}
			// View.setBackground exists from API 16 (Jelly Bean); older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (topicInt == 1) {
					textTypeJob.setBackground(bg);
				} else {
					textTypeCommon.setBackground(bg);
				}
			} else {
				if (topicInt == 1) {
					textTypeJob.setBackgroundDrawable(bg);
				} else {
					textTypeCommon.setBackgroundDrawable(bg);
				}
			}
		}
		viewHolder.setText(R.id.text_name, bean.getNickname());
		viewHolder.setCircleImageByUrl(R.id.image_user, bean.getSns_avatar(),
				R.drawable.default_touxiang_xiaoerhei);
		viewHolder.setText(R.id.text_time, bean.getRefresh_time());
		// Gender "1" shows the male icon and any other non-null value the female icon; a vip value
		// of "1" then replaces that image with the VIP icon.
		if (bean.getGender() != null) {
			viewHolder.setImageResource(
					R.id.iv_sex,
					bean.getGender().equals("1") ? R.drawable.male
							: R.drawable.female);
		}
		if (bean.getVip() != null && bean.getVip().equals("1")) {
			viewHolder.setImageResource(R.id.iv_sex, R.drawable.vip);
		}
		// The preview is prefixed with a tag for an image and one for audio, e.g. both present
		// gives "[图片][音频]" followed by the trimmed content; getContent must be non-null.
		String start = "";
		if (!StringUtils2.isEmpty(bean.getSingeimage())) {
			start = "[图片]";
		}
		if (!StringUtils2.isEmpty(bean.getVoice())) {
			start += "[音频]";
		}
		viewHolder.setText(R.id.invitation_desc, start + bean.getContent().trim());
		viewHolder.setText(R.id.text_praisenumber, bean.getFavor_num());
		viewHolder.setText(R.id.text_commentnumber, bean.getComment_num());
	}

	/**
	 * 进入话题中心
	 * 
	 * @param bean
	 */
	public void openTopicCenter(InvitationInfoBean bean) {
		// 检查是否已经进行登录操作
		if (StringUtils2.isEmpty(UserUtils.getLoginToken(hostActivity))) {
			// 未登录本地创建一个dialog提示登录
			dialog = DialogHelper.startLogin(hostActivity, this);
			// The dialog is kept in a field so onClick can dismiss it.
			return;
		}
		// 如果没有完善资料，则进行完善资料提示
		if (!UserUtils.isProfileComplete(hostActivity)) {
			dialog = DialogHelper.showConfirmDialog("没图没真相的你还不能执行此操作",
					"完善资料", "取消", activity, this);
			return;
		}
		// 判断跳转模式
		if (bean.getStudent_id().equals(UserUtils.getStudentId(activity))) {
			// The user's own post opens the topic center in mode 1, and another student's post
			// opens it in mode 2 for that student id. activity must be a FragmentActivity, and
			// getStudent_id must be non-null.
			MyTopicCenterActivity.launch(((FragmentActivity) activity), 1);
		} else {
			MyTopicCenterActivity.launchForStudent(((FragmentActivity) activity), 2, bean.getStudent_id());
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the buttons of whichever dialog openTopicCenter showed last. Confirming opens
		// profile editing with request code 2001 on hostActivity.
		switch (v.getId()) {
		case R.id.tv_cancel_btn:
			dialog.dismiss();
			break;
		case R.id.tv_confrim_btn:
			dialog.dismiss();
			EditProfileActivity.startForResult(hostActivity, 2001, null, null, null, 1);
			break;
		}
	}
}
