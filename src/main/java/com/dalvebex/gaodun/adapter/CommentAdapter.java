/*
 * Draws each comment as one multi-coloured line in a single TextView. It appends the parts to a
 * StringBuilder, records the character offset after each part, then puts foreground-colour spans
 * over the recorded ranges. The bean's type picks the layout. Type 2, which is also the default
 * that parseIntOrDefault falls back to, gives "nickname: content time". Any other type gives
 * "nickname reply target-nickname: content time".
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.CommentInvitationBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentInvitationBean> {

	private int maxLines=3;

	public CommentAdapter(Activity activity, List<CommentInvitationBean> items,
                          int layoutRes) {
		super(activity, items, layoutRes);
	}

	public void setMaxLines(int maxLines){
		this.maxLines=maxLines;
	}

	public void replaceItems(List<CommentInvitationBean> items){
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, CommentInvitationBean bean, int position) {
		// Every offset starts at 0, so the nickname span always begins at the first character.
		int pos = 0;
		int nickStart = pos;
		int nickEnd = pos;
		int type = StringUtils.parseIntOrDefault(bean.getType(), 2);
		StringBuilder builder = new StringBuilder();
		TextView textComment = (TextView) holder.getView(R.id.text_floor_comment);
		if(type == 2){
			// 昵称：内容 时间
			builder.append(StringUtils2.isEmpty(bean.getNickname()) ? "某同学：" : bean.getNickname() + ":");
			// The end offset is taken after the colon, so the colon shares the nickname colour;
			// "Li" becomes "Li:" with a span of [0,3).
			pos = builder.toString().length();
			int nickColorEnd = pos;
			builder.append(StringUtils2.isEmpty(bean.getContent()) ? "" : bean.getContent());
			pos = builder.toString().length();
			// The time span starts after the content, so the content keeps the view's default
			// colour. Example: "Li:" + "hi" + " 10:00" gives a time span of [5,11).
			int contentAndtimebetween = pos;
			// The leading space is added only when a time exists, so an empty time gives an empty
			// span.
			builder.append(StringUtils2.isEmpty(bean.getCreate_time()) ? "" : (" " + bean.getCreate_time()));
			int calory = pos=builder.toString().length();

			String comment = builder.toString();
			SpannableString sp = new SpannableString(comment);

			ForegroundColorSpan nickstyle = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.nomal_btn_color));
			ForegroundColorSpan caloryStyle = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.hint_font_color));

			sp.setSpan(nickstyle, nickStart, nickColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(caloryStyle, contentAndtimebetween, calory, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textComment.setText(sp);
		}else {
			// 昵称回复对方昵称：内容 时间
			builder.append(StringUtils2.isEmpty(bean.getNickname()) ? "某同学" : bean.getNickname());
			// Both values are still 0 here, so the nickname span still starts at index 0.
			nickStart = nickEnd;
			pos = builder.toString().length();
			int nickNameColorEnd = pos;
			builder.append("回复");
			pos = builder.toString().length();
			// The reply word lies between nickNameColorEnd and replyByColorEnd and is not
			// coloured. The second span runs from here over the target nickname and its colon.
			int replyByColorEnd = pos;
			builder.append(StringUtils2.isEmpty(bean.getG_nickname()) ? "某同学：" : (bean.getG_nickname() + ":"));
			pos = builder.toString().length();
			int contentColorEnd = pos;
			builder.append(StringUtils2.isEmpty(bean.getContent()) ? "" : bean.getContent());
			pos = builder.toString().length();
			// The content between contentColorEnd and this offset is not coloured. Only the time
			// after it gets the hint colour.
			int timeColorEnd = pos;
			builder.append((StringUtils2.isEmpty(bean.getCreate_time()) ? "" : " " + bean.getCreate_time()));
			pos = builder.toString().length();

			SpannableString sp = new SpannableString(builder.toString());

			ForegroundColorSpan nickNameStyle = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.nomal_btn_color));
			ForegroundColorSpan replyByColorSpan = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.nomal_btn_color));
			ForegroundColorSpan contentAndtimeStyle = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.hint_font_color));

			// Example: "A" + reply word (2 chars) + "B:" + "x" + " t" gives the spans [0,1), [3,5)
			// and [6,8).
			sp.setSpan(nickNameStyle, nickStart, nickNameColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(replyByColorSpan, replyByColorEnd, contentColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(contentAndtimeStyle, timeColorEnd, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textComment.setText(sp);
		}
		// Keeps the text view from taking focus, so in a ListView it does not swallow the row's
		// item clicks.
		textComment.setFocusable(false);
	}
}
