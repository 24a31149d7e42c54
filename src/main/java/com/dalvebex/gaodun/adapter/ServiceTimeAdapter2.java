package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.TutorServiceOrderBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

/**
 * One row per service of the order form: the service's name, the chosen time (a prompt until one is
 * picked) and the button that opens the time picker through the row's click.
 */
public class ServiceTimeAdapter2 extends ListenableRecyclerAdapter<TutorServiceOrderBean.ServicesEntity> {

    public interface OnTimeClickListener {
        void onTimeClick(View view, int position);
    }

    private OnTimeClickListener onTimeClickListener;

    public ServiceTimeAdapter2(Context context, List<TutorServiceOrderBean.ServicesEntity> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    public void setOnTimeClickListener(OnTimeClickListener listener) {
        this.onTimeClickListener = listener;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, TutorServiceOrderBean.ServicesEntity item, final int position) {
        holder.setText(R.id.tv_item_service_name, item.name);
        holder.setText(R.id.tv_item_reserve_time, "请选择预约时间");
        holder.setTextColor(R.id.tv_item_reserve_time, context.getResources().getColor(R.color.hint_font_color));
        holder.setText(R.id.button_item_reserve_time, "预约");
        // The button counts as the row: the row's click picks the time.
        holder.setOnClickListener(R.id.button_item_reserve_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeClickListener != null) {
                    onTimeClickListener.onTimeClick(holder.itemView, position);
                }
                holder.itemView.performClick();
            }
        });
    }
}
