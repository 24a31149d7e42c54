/*
 * Binds job-position rows and gives each row container a rounded shadow. convert hands all text
 * binding to bindPositionInfo, while onBindItemWithState adds the shadow only when its flag
 * reports that the call did not come from the data-binding layer.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.wangjie.shadowviewhelper.ShadowProperty;

import java.util.List;

public class PositionAdapter5 extends BaseListAdapter<PositionBean> {


 	public void bindPositionInfo(ViewHolder holder, PositionBean item) {
        holder.setText(R.id.tv_publish_time, item.getCreate_time());
        holder.setText(R.id.tv_position_name, item.getTitle());
        // The region is wrapped in square brackets, so a region name X shows as [X].
        holder.setText(R.id.tv_position_address, "["+item.getRegion_name()+"]");
        holder.setText(R.id.tv_education, item.getEducation());
        holder.setText(R.id.tv_weekday, item.getWeek_available());

        String salary = item.getSalary_range();
        // When the salary range is empty, the salary view is cleared.
        if (StringUtils2.isNotEmpty(salary)) {
            salary.indexOf("元");
            holder.setText(R.id.tv_salary_range, salary);
        } else {
            holder.setText(R.id.tv_salary_range, "");
        }
    }
    public PositionAdapter5(Activity context, List<PositionBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }



    @Override
    public void convert(ViewHolder holder, PositionBean item, int position) {
        bindPositionInfo(holder,item);

    }

    @Override
    public void onBindItemWithState(ViewHolder holder, PositionBean item, int position, boolean fromBindDataLayer) {
        if (!fromBindDataLayer) {

            RelativeLayout containerView = (RelativeLayout) holder.getView(R.id.rl_position_item);
            // The same 6 dp value is passed to bindShadowHelper for both of its radius arguments.
            float radius = AppUtils.dpToPx(activity, 6.0F);

            // The shadow falls 1 dp downward with no horizontal offset and a 3 dp blur radius,
            // each converted from dp to pixels for the current screen.
            ShadowProperty sp = new ShadowProperty();
            sp.setShadowColor(0xFFC4DCEF)
                    .setShadowDy(AppUtils.dpToPx(activity, 1.0F))
                    .setShadowDx(AppUtils.dpToPx(activity, 0.0F))
                    .setShadowRadius(AppUtils.dpToPx(activity, 3.0F));


            // A new ShadowProperty and a new helper binding are created on each qualifying call
            // for this row's container.
            com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(sp, containerView, radius, radius);

        }
    }

}
