/*
 * Binds MyServiceBean items into RecyclerView cards showing a purchased service: logo, title,
 * remaining chances to change the internal-referral period, one row per period, expiry marks, and
 * tutoring counters. onBindViewHolder goes through bindItem, which calls the base binding and then
 * onBindItem. onBindItem adds a card shadow, using the logo view's tag as a marker so a recycled
 * card is not wrapped twice. convert routes items of TYPE_ITEM to bindServiceItem. The modify-time
 * button launches ModifyInnerRecommandTimeActivity with the first period's dates.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.MyServiceBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.view.activity.membercenter.ModifyInnerRecommandTimeActivity;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MyServiceAdapter extends ListenableRecyclerAdapter<MyServiceBean>
{
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		// Every holder must be a RecyclerViewHolder, or this cast fails.
		bindItem((RecyclerViewHolder) viewHolder, position);
	}

	public MyServiceAdapter(Context context, List items, int layoutId)
	{
		super(context, items, layoutId);
	}

	@Override
	public void bindItem(RecyclerViewHolder holder, final int position)
	{
		super.bindItem(holder, position);
		ImageView logo = (ImageView) holder.getView(R.id.iv_logo);
		// The tag is null on a view's first bind, so flag is false and the shadow is added; the
		// banner is then stored as the marker. If banner is null the tag stays null, and the
		// shadow is bound again on each rebind.
		if(logo != null)
		{
			onBindItem(holder, items.get(position), position, logo.getTag() != null);
			logo.setTag(items.get(position).banner);
		}
	}

	@Override
	public void onBindItem(RecyclerViewHolder holder, MyServiceBean item,
			int position, boolean flag)
	{
		super.onBindItem(holder, item, position, flag);
		// The shadow has a 6 dp corner radius, a 1 dp downward offset and a 3 dp blur.
		if (!flag)
		{
			float radius = AppUtils.dpToPx(context, 6);
			ShadowViewHelper
					.bindShadowHelper(
							new ShadowProperty()
									.setShadowColor(0xffc4dcef)
									.setShadowDy(
											AppUtils.dpToPx(context, 1)).setShadowDx(
											AppUtils.dpToPx(context, 0))
									.setShadowRadius(
											AppUtils.dpToPx(context, 3)),
							holder.getConvertView().findViewById(R.id.rl_content),
							radius, radius);
		}
	}
	
	@Override
	public void convert(RecyclerViewHolder holder, MyServiceBean bean,
			int position)
	{
		// Other view types get no binding here.
		switch (getItemViewType(position))
		{
		case TYPE_ITEM:
			bindServiceItem(holder, bean, position);
			break;
		}
	}
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public void bindServiceItem(RecyclerViewHolder holder, MyServiceBean bean,
			int position)
	{
		holder.setImageNet(R.id.iv_logo, bean.banner, R.drawable.default_image_icon, 10);
		holder.setText(R.id.tv_name, bean.title);
		int left = 0;
		// left stays 0 when either count is null; both must be numeric strings when present.
		if(bean.revise_times != null && bean.used_revise_times != null)
		{
			left = Integer.valueOf(bean.revise_times) - Integer.valueOf(bean.used_revise_times);
			if(left > 0)
			{
				SpannableString leftText = new SpannableString("剩余 " + left + " 次内推期修改机会");
				// The span colours only the number: "剩余 " is 3 characters, so with left 12 it runs
				// from 3 to 5 and covers "12".
				leftText.setSpan(new ForegroundColorSpan(0xffff987c), 3, (left + "").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.setText(R.id.tv_left_times, leftText);
			}
		}
		// The remaining-times line is hidden when client_set is 2 or no chances remain, including
		// when either count is null.
		if(bean.client_set == 2 || left == 0)
		{
			holder.setViewVisibility(R.id.tv_left_times, View.GONE);
		}else
		{
			holder.setViewVisibility(R.id.tv_left_times, View.VISIBLE);
		}
		
		LinearLayout container = (LinearLayout) holder.getView(R.id.ll_stage);
		// A recycled card still holds the period rows from its last item, so they are removed
		// before rebuilding.
		container.removeAllViews();
		holder.setViewVisibility(R.id.view_line, View.GONE);
		if(bean.periodList != null && bean.periodList.size() > 0)
		{
			holder.setViewVisibility(R.id.view_line, View.VISIBLE);
			for(int i = 0; i < bean.periodList.size(); i++)
			{
				MyServiceBean.PeriodListEntity period = bean.periodList.get(i);
				View view = LayoutInflater.from(context).inflate(R.layout.item_myservice_inner_recommand_stage, null, false);
				TextView tvStage = (TextView) view.findViewById(R.id.tv_stage);
				TextView tvInnerRecommand = (TextView) view.findViewById(R.id.neitui_time);
				// Stages are numbered from 1; a period missing either date shows "暂无".
				tvStage.setText((i + 1) + "");
				if(StringUtils2.isNotEmpty(period.start_time) && StringUtils2.isNotEmpty(period.end_time))
				{
					tvInnerRecommand.setText("内推时间：" + period.start_time + "至" + period.end_time);
				}else
				{
					tvInnerRecommand.setText("暂无");
				}
				container.addView(view);
			}
		}
		
		// Short-circuit order matters. revise_times is parsed only after the emptiness check, and
		// the remaining count is the left computed above. period_status must be non-null
		// here.
		if(bean.client_set == 2 || StringUtils2.isEmpty(bean.revise_times) || Integer.valueOf(bean.revise_times) == 0|| left == 0 || bean.period_status.equals("2"))
		{
			holder.setViewVisibility(R.id.btn_modify_time, View.GONE);
		}else
		{
			holder.setViewVisibility(R.id.btn_modify_time, View.VISIBLE);
		}
		
		// period_status "2" marks the service expired: both overlays are shown, and the modify
		// button was already hidden above.
		if(bean.period_status.equals("2"))
		{
			holder.setViewVisibility(R.id.iv_out_of_date, View.VISIBLE);
			holder.setViewVisibility(R.id.view_out_of_date, View.VISIBLE);
		}else
		{
			holder.setViewVisibility(R.id.iv_out_of_date, View.GONE);
			holder.setViewVisibility(R.id.view_out_of_date, View.GONE);
		}
		holder.setText(R.id.active_time, "激活时间：" + bean.activate_time);
		// A null or "0" plan count hides the line. Otherwise used_plan_tutorship must be numeric,
		// and the coloured span starts after the 5-character label: plan 4 with 1 used gives
		// "规划辅导：3/4 次", coloured from 5 to 6.
		if(bean.plan_tutorship == null || bean.plan_tutorship.equals("0"))
		{
			holder.setViewVisibility(R.id.guihua_help, View.GONE);
		}else
		{
			holder.setViewVisibility(R.id.guihua_help, View.VISIBLE);
			SpannableString planHelp = new SpannableString("规划辅导：" + (Integer.valueOf(bean.plan_tutorship) - Integer.valueOf(bean.used_plan_tutorship)) + "/" + bean.plan_tutorship + " 次");
			String str = (Integer.valueOf(bean.plan_tutorship) - Integer.valueOf(bean.used_plan_tutorship)) + "";
			planHelp.setSpan(new ForegroundColorSpan(0xffff987c), 5, 5 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.guihua_help, planHelp);
		}
		// Unlike the plan count, resume_tutorship and the two counts after it are compared without
		// a null check, so they must be non-null; the spans are built the same way as above.
		if(bean.resume_tutorship.equals("0"))
		{
			holder.setViewVisibility(R.id.cv_help, View.GONE);
		}else
		{
			SpannableString resumeHelp = new SpannableString("简历辅导：" + (Integer.valueOf(bean.resume_tutorship) - Integer.valueOf(bean.used_resume_tutorship)) + "/" + bean.resume_tutorship + " 次");
			String str = (Integer.valueOf(bean.resume_tutorship) - Integer.valueOf(bean.used_resume_tutorship)) + "";
			resumeHelp.setSpan(new ForegroundColorSpan(0xffff987c), 5, 5 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.cv_help, resumeHelp);
			holder.setViewVisibility(R.id.cv_help, View.VISIBLE);
		}
		if(bean.internship_tutorship.equals("0"))
		{
			holder.setViewVisibility(R.id.interview_help, View.GONE);
		}else
		{
			SpannableString interviewHelp = new SpannableString("面试辅导：" + (Integer.valueOf(bean.internship_tutorship) - Integer.valueOf(bean.used_internship_tutorship)) + "/" + bean.internship_tutorship + " 次");
			String str = (Integer.valueOf(bean.internship_tutorship) - Integer.valueOf(bean.used_internship_tutorship)) + "";
			interviewHelp.setSpan(new ForegroundColorSpan(0xffff987c), 5, 5 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.interview_help, interviewHelp);
			holder.setViewVisibility(R.id.interview_help, View.VISIBLE);
		}
		if(bean.question_tutorship.equals("0"))
		{
			holder.setViewVisibility(R.id.answer_for_query, View.GONE);
		}else
		{
			holder.setViewVisibility(R.id.answer_for_query, View.VISIBLE);
			SpannableString answerHelp = new SpannableString("求职答疑：" + (Integer.valueOf(bean.question_tutorship) - Integer.valueOf(bean.used_question_tutorship)) + "/" + bean.question_tutorship + " 次");
			String str = (Integer.valueOf(bean.question_tutorship) - Integer.valueOf(bean.used_question_tutorship)) + "";
			answerHelp.setSpan(new ForegroundColorSpan(0xffff987c), 5, 5 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.answer_for_query, answerHelp);
		}
		
		// A new listener replaces the previous one on each bind, so a recycled button always acts
		// for the current bean.
		holder.setOnClickListener(R.id.btn_modify_time, new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				String startTime = null;
				String endTime = null;
				// Only the first period's dates are passed; both stay null when there are no
				// periods.
				if(bean.periodList != null && bean.periodList.size() > 0)
				{
					startTime = bean.periodList.get(0).start_time;
					endTime = bean.periodList.get(0).end_time;
				}
				ModifyInnerRecommandTimeActivity.start(context, startTime, endTime, bean.interpolation, bean.student_service_id, bean.activate_time);
			}
		});
	}
}
