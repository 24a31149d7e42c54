/*
 * Renders one row per service of an order, covering the service name, the booked time and a status
 * button. The button's text comes from statusText, which weighs the status code against whether a
 * time is present. A tap on the button is forwarded to the row itself, while a long press goes to
 * the listener set through setOnServiceItemClickListener.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.OrderDetailBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

/**
 * One row per service of an order: name, booked time and state. A row still to be booked (status 1
 * with no time) offers "预约"; the row's click opens the booking.
 */
public class ServiceTimeAdapter extends ListenableRecyclerAdapter<OrderDetailBean.ServicesEntity> {

    public interface OnServiceItemClickListener {
        void onItemChildLongClick(View view, int position);
    }

    private OnServiceItemClickListener onServiceItemClickListener;

    public ServiceTimeAdapter(Context context, List<OrderDetailBean.ServicesEntity> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    public void setOnServiceItemClickListener(OnServiceItemClickListener listener) {
        this.onServiceItemClickListener = listener;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, OrderDetailBean.ServicesEntity item, final int position) {
        // A service counts as booked only when service_time is non-null and non-empty. An empty
        // string is treated the same as null: it shows "未预约" in the hint colour.
        boolean booked = item.service_time != null && item.service_time.length() > 0;
        holder.setText(R.id.tv_item_service_name, item.name);
        holder.setText(R.id.tv_item_reserve_time, booked ? item.service_time : "未预约");
        holder.setTextColor(R.id.tv_item_reserve_time, context.getResources().getColor(
                booked ? R.color.main_form_nonomal_color : R.color.hint_font_color));
        holder.setText(R.id.button_item_reserve_time, statusText(item.status, booked));
        holder.setOnClickListener(R.id.button_item_reserve_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performing the row's own click lets the button share whatever handler the row
                // has, instead of needing a separate one.
                holder.itemView.performClick();
            }
        });
        holder.getView(R.id.button_item_reserve_time).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onServiceItemClickListener != null) {
                    onServiceItemClickListener.onItemChildLongClick(v, position);
                }
                // The long press is always consumed, even when no listener is set, so it never
                // falls through to the row.
                return true;
            }
        });
    }

    /** 0 已取消, 1 待确认 (to be booked), 2 确认中, 8 已完成, 9 changed by the backend. */
    private static String statusText(String status, boolean booked) {
        // Status codes are checked in order. A "0" or "8" wins even when a time is set. After
        // those, a "2" or "9", or any booked row, reads "已预约". Every other case falls through to
        // "预约", including "1" without a time and a null status.
        if ("0".equals(status)) {
            return "已取消";
        } else if ("8".equals(status)) {
            return "已完成";
        } else if ("2".equals(status) || "9".equals(status) || booked) {
            return "已预约";
        }
        return "预约";
    }
}
