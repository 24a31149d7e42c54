/*
 * Fills one row of a list of reply and comment notices: its time, its content text marked with
 * prefixes when the item carries images or voice, and a source line chosen by the item's numeric
 * type. convert hands every row to bindInvitation, which fills the content and then dispatches to
 * one of three builders. Each builder first calls applyDeletedStatus, which shows a deletion text
 * when the target is deleted; otherwise the builder composes a line with the quoted nickname
 * segment colored. onBindItemWithState adds a drop shadow to the row card only while the list is
 * not scrolling. bindImages and the two-argument loadImage are not reached from convert.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.domain.ImageInfoBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.DisplayOptionsFactory;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.wangjie.shadowviewhelper.ShadowProperty;

import java.util.List;

/**
 * The suppression covers the inflate call with a null parent in bindImages.
 */
@SuppressLint("InflateParams")
public class InvitationReplyAdapter extends BaseListAdapter<CommentInvitationBean> {

	public InvitationReplyAdapter(Activity activity, List<CommentInvitationBean> datas, int layoutId) {
		super(activity, datas, layoutId);
	}

	@Override
	public void onBindItemWithState(ViewHolder holder, CommentInvitationBean item, int position, boolean isScrolling) {
		// The shadow is bound only when isScrolling is false, so binding during a fling sets text
		// and views without the shadow work.
		if(!isScrolling){
			// The same 6dp radius is passed as both radius arguments of bindShadowHelper.
			float radius = AppUtils.dpToPx(activity, 6);
			ShadowProperty sp = new ShadowProperty()
			.setShadowColor(0xffc4dcef).setShadowDy(AppUtils.dpToPx(activity, 1))
			.setShadowDx(AppUtils.dpToPx(activity, 0)).setShadowRadius(AppUtils.dpToPx(activity, 1));
			View view = holder.getConvertView();
			com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(sp, view.findViewById(R.id.item_my_reply_layout), radius, radius);
		}
	}

	@Override
	public void convert(ViewHolder holder, CommentInvitationBean item, int position) {
		bindInvitation(holder, item);
	}
	
	public void bindInvitation(ViewHolder holder, CommentInvitationBean invitation){
		holder.setText(R.id.text_time, invitation.getRefresh_time());
		//内容
		TextView tvContent = holder.getView(R.id.text_content);
		String content = invitation.getContent();
		// Empty content hides the text view; that visibility is not revisited by the media
		// prefixes below, so a row with empty content stays hidden even when it has images or
		// voice.
		if(StringUtils2.isEmpty(content)){
			tvContent.setVisibility(View.GONE);
		}else{
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}
		//图片或者声音
		List<ImageInfoBean> images = invitation.getImage();
		// These branches replace the text set above. The voice marker always comes before the
		// image marker, e.g. content "hi" with one image and a voice value gives "[音频][图片]hi".
		if(images != null && images.size() > 0){// 图片
			if(StringUtils2.isEmpty(invitation.getVoice())){//没有音频
				tvContent.setText("[图片]" + content);
			}else{//有音频啦
				tvContent.setText("[音频]" + "[图片]" + content);
			}
		}else{
			if(StringUtils2.isEmpty(invitation.getVoice())){//没有音频
				tvContent.setText(content);
			}else{//有音频啦
				tvContent.setText("[音频]" + content);
			}
		}
		
		// 谁的回复或者评论~~~
		TextView tvFrom = holder.getView(R.id.text_topic_info);
		ImageView ivAudioIcon = holder.getView(R.id.image_topic_icon);
		// A type that fails to parse becomes 0, and 0 or any value other than 1 to 3 leaves the
		// source line and icon unchanged.
		switch(StringUtils.parseIntOrDefault(invitation.getType(),0)){
		case 1://评论的评论
			bindCommentOnComment(tvFrom, ivAudioIcon, invitation);
			break;
		case 2://评论的贴
			bindCommentOnPost(tvFrom, ivAudioIcon, invitation);
			break;
		case 3://回复的评论
			bindReplyOnReply(tvFrom, ivAudioIcon, invitation);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false only when status is exactly "1": it then hides the icon and writes deleteText
	 * into tvFrom. Any other status, including null, shows the icon, returns true and leaves the
	 * text for the caller to set.
	 */
	public boolean applyDeletedStatus(String status, TextView tvFrom, ImageView ivAudioIcon, String deleteText){
		boolean isNormalStatus = true;
		if(StringUtils2.isNotEmpty(status) && status.equals("1")){
			ivAudioIcon.setVisibility(View.GONE);
			tvFrom.setText(deleteText);
			isNormalStatus = false;
		}else{
			ivAudioIcon.setVisibility(View.VISIBLE);
		}
		return isNormalStatus;
	}
	
	/**
	 * An empty URL hides the view. Otherwise the view is shown and the four-argument loadImage of
	 * the base class is called with the default icon as placeholder.
	 */
	public void loadImage(String imageUrl, ImageView imageView){
		if(StringUtils2.isEmpty(imageUrl)){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			loadImage(imageView, imageUrl, R.drawable.default_image_icon, 0);
		}
	}
	
	public void bindCommentOnPost(TextView tvFrom, ImageView ivAudioIcon, CommentInvitationBean invitation){
		if(applyDeletedStatus(invitation.getG_status(), tvFrom, ivAudioIcon, "此贴已删除")){
			// 评论@nick的发帖: title
			StringBuilder sb = new StringBuilder("评论");
			int len = sb.toString().length();
			sb.append("@");
			sb.append(StringUtils2.isEmpty(invitation.getG_nickname()) ? "某同学" : invitation.getG_nickname());
			sb.append("的发帖");
			int len2 = sb.toString().length();
			sb.append(": ");
			sb.append(StringUtils2.isEmpty(invitation.getG_title()) ? 
					(StringUtils2.isEmpty(invitation.getG_content()) ? "" : invitation.getG_content())
					: invitation.getG_title());
			SpannableString ss = new SpannableString(sb.toString());
			ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nomal_btn_color)), len, len2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvFrom.setText(ss);
		}
	}
	
	/**
	 * Builds the same shape as bindCommentOnPost with the "回复" and "的回复" wording and its own
	 * deletion text.
	 */
	public void bindReplyOnReply(TextView tvFrom, ImageView ivAudioIcon, CommentInvitationBean invitation){
		if(applyDeletedStatus(invitation.getG_status(), tvFrom, ivAudioIcon, "此评论已删除")){
			StringBuilder sb = new StringBuilder("回复");
			int len = sb.toString().length();
			sb.append("@");
			sb.append(StringUtils2.isEmpty(invitation.getG_nickname()) ? "某同学" : invitation.getG_nickname());
			sb.append("的回复");
			int len2 = sb.toString().length();
			sb.append(": ");
			sb.append(StringUtils2.isEmpty(invitation.getG_title()) ? 
					(StringUtils2.isEmpty(invitation.getG_content()) ? "" : invitation.getG_content())
					: invitation.getG_title());
			SpannableString ss = new SpannableString(sb.toString());
			ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nomal_btn_color)), len, len2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvFrom.setText(ss);
		}
	}
	
	/**
	 * Builds the same shape with "的评论" as the colored segment's ending.
	 */
	public void bindCommentOnComment(TextView tvFrom, ImageView ivAudioIcon, CommentInvitationBean invitation){
		if(applyDeletedStatus(invitation.getG_status(), tvFrom, ivAudioIcon, "此贴已删除")){
			// 评论@nick的评论: title
			StringBuilder sb = new StringBuilder("评论");
			int len = sb.toString().length();
			sb.append("@");
			sb.append(StringUtils2.isEmpty(invitation.getG_nickname()) ? "某同学" : invitation.getG_nickname());
			sb.append("的评论");
			int len2 = sb.toString().length();
			sb.append(": ");
			sb.append(StringUtils2.isEmpty(invitation.getG_title()) ? 
					(StringUtils2.isEmpty(invitation.getG_content()) ? "" : invitation.getG_content())
					: invitation.getG_title());
			SpannableString ss = new SpannableString(sb.toString());
			ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nomal_btn_color)), len, len2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvFrom.setText(ss);
		}
	}
	
	/**
	 * Clears the container first so that rebinding doesn't stack old images; an empty list leaves
	 * it empty. Each image gets one inflated item, and only the last item hides its divider.
	 */
	public void bindImages(List<ImageInfoBean> images, LinearLayout llContainer){
		llContainer.removeAllViews();
		for(int i = 0; i < images.size(); i++){
			ImageInfoBean imageInfo = images.get(i);
			View itemView = LayoutInflater.from(activity).inflate(R.layout.invitation_image_item, null);
			View viewDivider = itemView.findViewById(R.id.view_divider);
			if(i == images.size()-1){
				viewDivider.setVisibility(View.GONE);
			}
			ImageView ivImage = (ImageView) itemView.findViewById(R.id.image_item);
			// Height follows the image's aspect ratio at a fixed width of screen width minus 15dp.
			// For example, an 800x400 image with a width of 1065px gives a rate of 0.5 and a
			// height of 532px. FIT_XY then stretches the bitmap into that box.
			float rate = (float) imageInfo.getHeight() / imageInfo.getWidth();
			int widthPixels = AppUtils.getScreenWidth() - AppUtils.dpToPx(activity, 15);
			ivImage.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, (int)(rate * widthPixels)));
			ivImage.setBackgroundColor(activity.getResources().getColor(R.color.main_bg_color));
			ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
			ivImage.setAdjustViewBounds(true);
			// If display throws, the banner placeholder is set directly so the item still shows
			// something.
			try{
				DisplayImageOptions options = DisplayOptionsFactory.createNoScaleOptions(R.drawable.default_image_banner);
				ImageLoader.getInstance().displayImage(imageInfo.getValue(), ivImage, options);
			}catch(Exception e){
				ivImage.setImageDrawable(BaseApplication.mApp.getResources().getDrawable(R.drawable.default_image_banner));
			}
			llContainer.addView(itemView);
		}
	}
}
