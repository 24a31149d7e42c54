/*
 * Binds job position cards: convert sets the card's top margin, then fillPosition writes the logo,
 * title, offline and recommend marks, city, salary, education, schedule and company fields.
 * onBindItemWithState adds a drop shadow to the card when the item is not in its look state.
 * firstItemFlag is instance state shared by all rows and changes only on the first convert call.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.List;

public class PositionAdapter4 extends BaseListAdapter {
	public PositionAdapter4(final Activity context, final List<PositionBean> items, final int res) {
		super(context, items, res);
	}

	/**
	 * Starts at 1 and becomes 2 after the first convert call; nothing in this class sets it back.
	 */
	public int  firstItemFlag = 1;
	@Override
	public void convert(final ViewHolder holder, final Object obj, final int position) {
		//在这个方法中将列表子条目内容填充和条目间距调整
		adjustTopMargin(holder, (PositionBean) obj, position);
	}
	@Override
	public void onBindItemWithState(final ViewHolder holder, final Object obj, final int position,
			final boolean islookstate) {
		//非展示状态下给item加阴影
		applyShadow(holder, (PositionBean) obj, position, islookstate);

	}

	/**
	 * this method is used to fill the whole position item data
	 * @param holder
	 * @param obj
	 * @param position
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public void fillPosition(final ViewHolder holder, final PositionBean obj, final int position) {
		holder.setImageByUrl(R.id.iv_commpany_image, obj.getLogo(), R.drawable.default_image_icon, 5);
		holder.setText(R.id.tv_position_name, obj.getTitle());

		//填充下线图标
		if (obj.getPost_status() != null) {
			// Status "2" shows both offline marks, and any other non-null status hides them; a
			// null status leaves them untouched.
			holder.getView(R.id.iv_offline).setVisibility(obj.getPost_status().equals("2") ? View.VISIBLE : View.GONE);
			holder.getView(R.id.layout_offline).setVisibility(obj.getPost_status().equals("2") ? View.VISIBLE : View.GONE);
		}
		//填充推荐图标
		if (obj.getPost_source() != null) {
			// Source "1" shows the recommend mark; any other non-null source hides it.
			holder.getView(R.id.iv_recommend).setVisibility(obj.getPost_source().equals("1") ? View.VISIBLE : View.GONE);
		}

		//填充刷新时间以及创建时间
		holder.setText(R.id.tv_post_time, obj.getCreate_time());
		holder.setText(R.id.tv_publish_time, obj.getCreate_time());
		//填充具体城市
		if(obj.getPost_city()!=null){
			// The city name is used when present; otherwise the region name is shown. Either value
			// is wrapped in square brackets.
			holder.setText(R.id.tv_position_address, "["+obj.getPost_city()+"]");
		}else{
			holder.setText(R.id.tv_position_address, "["+obj.getRegion_name()+"]");
		}

		String text = obj.getSalary_range();
		// An empty salary clears tv_salary_range.
		if (StringUtils2.isNotEmpty(text)) {
			//有薪资范围，再判断是否包含"元"字
			int index = text.indexOf("元");
			final TextView gold = (TextView) holder.getView(R.id.tv_salary_range);
			if (index < 0) {
				//不包含"元"字，直接设置文字
				gold.setText(text);
			} else {
				//包含"元"字，则将"元"字之前的文字设置为灰色
				SpannableString spannableString = new SpannableString(text);
				// For "100-150元/天", index is 7, so chars 0 to 6 ("100-150") turn #999999 grey and
				// "元/天" keeps the view's color.
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
				spannableString.setSpan(foregroundColorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				gold.setText(spannableString);
			}
		} else {
			holder.setText(R.id.tv_salary_range, "");
		}

		//填充学历要求
		holder.setText(R.id.tv_education, "| " + obj.getEducation());
		//填充上班日期
		if(obj.getKeep_on()!=null) {
			// An empty keep_on shows only the week availability; a null keep_on leaves tv_weekday
			// untouched.
			if(obj.getKeep_on().length()!=0 && obj.getKeep_on()!=null){
				holder.setText(R.id.tv_weekday, "| " + obj.getWeek_available() + " | "+obj.getKeep_on());
			}else{
				holder.setText(R.id.tv_weekday, "| "+obj.getWeek_available());
			}
		}
		//填充公司信息
		holder.setText(R.id.tv_commpany_name, obj.getEnterprise_name());
		holder.setText(R.id.tv_industry_name, obj.getIndustry_name());
		holder.setText(R.id.tv_commpany_number, " | "+obj.getScale_name());
	}

	public void applyShadow(final ViewHolder holder, final PositionBean obj, final int position, final boolean islookstate) {
		// The shadow is added only outside the look state: color 0xFFC4DCEF, shifted 1dp down with
		// no horizontal shift, 1dp blur. It is applied to the card with the 6dp radius passed for
		// both axes.
		if (!islookstate) {
			float radius = AppUtils.dpToPx(activity, 6);
			ShadowViewHelper.bindShadowHelper(new ShadowProperty()
					.setShadowColor(0xFFC4DCEF)
					.setShadowDy(AppUtils.dpToPx(activity, 1))
					.setShadowDx(AppUtils.dpToPx(activity, 0))
					.setShadowRadius(AppUtils.dpToPx(activity, 1)), holder.getConvertView().findViewById(R.id.rl_tab_position_item), radius, radius);
		}
	}

	public void adjustTopMargin(final ViewHolder holder, final PositionBean obj, final int position) {
		RelativeLayout view = (RelativeLayout) holder.getView(R.id.rl_tab_position_item);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// Both branches set a 0dp top margin; the first call also advances firstItemFlag to 2.
		if (firstItemFlag == 1) {
			params.topMargin = AppUtils.dpToPx(activity, 0);
			firstItemFlag++;
		} else {
			params.topMargin = AppUtils.dpToPx(activity, 0);
		}
		view.setLayoutParams(params);

		// The data fill runs after the margin change, so each convert call does both.
		fillPosition(holder,obj, position);
	}

}
