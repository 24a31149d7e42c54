/*
 * Fills each recommended-position row with three values read from the bean through its getters:
 * the position title, the enterprise name and the salary range. The values go straight into the
 * row's text views, with no formatting applied.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

/**
 * 推荐职位列表适配器：职位名、公司名和薪资（recommend_position_item_layout）
 */
public class PositionAdapter extends ListenableRecyclerAdapter<PositionBean> {

    public PositionAdapter(Context context, List<PositionBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PositionBean bean, int position) {
        // Values are shown exactly as the bean returns them, so a missing field leaves that text
        // view showing whatever the holder's setText makes of it.
        holder.setText(R.id.tv_position_name, bean.getTitle());
        holder.setText(R.id.tv_commpany_name, bean.getEnterprise_name());
        holder.setText(R.id.tv_salary_range, bean.getSalary_range());
    }
}
