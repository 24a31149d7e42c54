/*
 * Lists posts under a topic, with list slot 0 reserved for a topic header built from TopicInfo and
 * slots 1 to n mapped to items 0 to n-1. getCount, getItem and getView all apply this one-slot
 * shift. The count is 1 even with no items, so the header always shows. Each post row is inflated
 * and filled by bindInvitation, which picks an official or sticky badge, hides author details for
 * official posts and loads the images. The inherited convert hook forwards to bindInvitationItem.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.domain.TopicInfo;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.view.TextImageSpan;

import java.util.List;

public class InvitationAdapter extends BaseListAdapter {
	public InvitationAdapter(final Activity context, final List items, final int res) {
		super(context, items, res);
	}

	/**
	 * Source for the header; when it is null, the header keeps its layout's default content.
	 */
	private TopicInfo topicInfo;

	public InvitationAdapter(final Activity context, final List<InvitationInfoBean> items, final int res,
			final TopicInfo topicInfo) {
		super(context, items, res);
		this.topicInfo = topicInfo;
	}

	@Override
	public void convert(final ViewHolder holder, final Object obj, final int position) {
		bindInvitationItem(holder, (InvitationInfoBean) obj, position);
	}

	@Override
	public int getCount() {
		// For example, 5 items give 6 slots, and null or empty items give 1 slot, the header
		// alone.
		return items != null && items.size() != 0 ? super.getCount() + 1 : 1;
	}

	//这里将第一条让给了其他
	public InvitationInfoBean getInvitationAt(int position) {
		// Position 0 is the header and yields null, so callers of getItem must handle null.
		return position == 0 ? null : (InvitationInfoBean) super.getItem(position - 1);
	}

	@Override
	public Object getItem(int position) {
		return getInvitationAt(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The header view is built anew on every call, and convertView is not consulted for it.
		if (position == 0) {
			convertView = createTopicHeader();
		} else {
			InvitationHolder holder;
			// 每次都重新创建条目视图，不复用
			if (convertView == null || true) {
				convertView = inflater.inflate(layoutRes, parent, false);
				holder = new InvitationHolder();
				holder.title = (TextView) convertView.findViewById(R.id.invitation_title);
				holder.nickname = (TextView) convertView.findViewById(R.id.text_name);
				holder.desc = (TextView) convertView.findViewById(R.id.invitation_desc);
				holder.praiseCount = (TextView) convertView.findViewById(R.id.text_praisenumber);
				holder.commentCount = (TextView) convertView.findViewById(R.id.text_commentnumber);
				holder.time = (TextView) convertView.findViewById(R.id.text_time);
				holder.avatar = (ImageView) convertView.findViewById(R.id.image_user);
				holder.image = (ImageView) convertView.findViewById(R.id.image_view);
				convertView.setTag(holder);
			} else {
				holder = (InvitationHolder) convertView.getTag();
			}
			// Slot position maps to item position-1, matching getInvitationAt.
			InvitationInfoBean invitation = (InvitationInfoBean)items.get(position - 1);
			bindInvitation(invitation, holder);
		}
		return convertView;
	}

	public View createTopicHeader() {
		View topicGroup = inflater.inflate(R.layout.invitation_topic_layout, null);
		TextView topicTitle = (TextView) topicGroup.findViewById(R.id.topic_title);
		TextView topicDesc = (TextView) topicGroup.findViewById(R.id.topic_desc);
		ImageView topicImage = (ImageView) topicGroup.findViewById(R.id.topic_image);
		if (topicInfo != null) {
			setTextSafe(topicTitle, topicInfo.getTips_title());
			setTextSafe(topicDesc, topicInfo.getTips_content());
			loadImage(topicImage, topicInfo.getIcon_image(), R.drawable.default_image_icon, 10);
		}
		return topicGroup;
	}

	class InvitationHolder {
		TextView title;
		ImageView image;
		ImageView avatar;
		TextView nickname;
		TextView desc;
		TextView praiseCount;
		TextView commentCount;
		TextView time;
	}

	public void bindInvitation(final InvitationInfoBean invitation, final InvitationHolder holder) {
		// Both flags default to 2 on missing or unparsable values, so only an explicit 1 shows a
		// badge. Official takes precedence over sticky when both are 1.
		int isOfficialPosting = StringUtils.parseIntOrDefault(invitation.getOfficial_posting(), 2);//是否是官方与置顶标签
		int isStickTop = StringUtils.parseIntOrDefault(invitation.getIs_top(), 2);
		Resources resources = activity.getResources();
		Drawable drawable = null;
		String text="";
		if(isOfficialPosting==1){
			//官方
			drawable =  resources.getDrawable(R.drawable.official_bg);
			text= "官方";
		}else if(isStickTop==1){
			//置顶
			drawable = resources.getDrawable(R.drawable.stick_bg);
			text = "置顶";
		}
		// A null drawable means neither flag was 1, so the plain title is set.
		if(drawable==null){
			setTextSafe(holder.title, invitation.getTitle());
		}else{
			setTitleWithBadge(holder.title,invitation.getTitle(),text,drawable);
		}
		// Official posts hide the avatar and nickname and leave the time unset; other posts fill
		// the nickname, time and avatar.
		if(isOfficialPosting==1){
			//官方，需要隐藏作者名字与作者头像
			holder.avatar.setVisibility(View.GONE);
			holder.nickname.setVisibility(View.GONE);
		}else{
			setTextSafe(holder.nickname, invitation.getNickname());
			setTextSafe(holder.time, invitation.getRefresh_time());
			loadImage(holder.avatar, invitation.getSns_avatar(), R.drawable.touxiang,50);
		}
		// Without a single image the image view is hidden; with one, the image is loaded into it.
		if (StringUtils2.isEmpty(invitation.getSingeimage())) {
			holder.image.setVisibility(View.GONE);
		} else {
			loadImage(holder.image, invitation.getSingeimage(), R.drawable.default_image_icon, 0);
		}
		setTextSafe(holder.desc, invitation.getContent());
		setTextSafe(holder.praiseCount, invitation.getFavor_num());
		setTextSafe(holder.commentCount, invitation.getComment_num());
	}

	public void bindInvitationItem(final ViewHolder holder, final InvitationInfoBean obj, final int position) {

	}
	/**
	 * 给标题加入官方/置顶背景
	 * @param view
	 * @param titleText
	 * @param text
	 * @param drawable
	 */
	public void setTitleWithBadge(final TextView view, final String titleText, final String text,final Drawable drawable){
		// The badge is drawn only when both the badge text and the title are non-empty; otherwise
		// the title alone, or empty text, is set.
		if(StringUtils2.isEmpty(text)){
			view.setText(StringUtils2.isEmpty(titleText) ? "" : titleText);
		}else if(StringUtils2.isEmpty(titleText)){
			view.setText(StringUtils2.isEmpty(titleText) ? "" : titleText);
		}else{
			// The badge text, a space and the title are joined, and TextImageSpan covers only the
			// badge chars. A 2-char badge covers [0,2), leaving the space and the title plain.
			String tspan = text+" "+titleText;
			SpannableString span = new SpannableString(tspan);
			span.setSpan(new TextImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(span);
		}
	}
}
