/*
 * Binds a student's reservation records in a recycler list: service title, coloured status,
 * student name, start time, combined service name and a begin-class button. A click on the button
 * goes through ReserveClickListener to onBeginClassClick. That method asks the hosting
 * StudentReserveListActivity to reload with the row's room.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.StudentReserveBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.view.activity.account.StudentReserveListActivity;

import java.util.List;

/**
 * 学生预约记录列表
 */
public class StudentReserveAdapter extends ListenableRecyclerAdapter<StudentReserveBean.ListEntity> {

    public StudentReserveAdapter(Context context, List<StudentReserveBean.ListEntity> items, @LayoutRes int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final StudentReserveBean.ListEntity item, int position) {
        viewHolder.setText(R.id.tv_service_name, item.short_title);

        // status must not be null, since equals is called on it. The not-started status gets
        // common_blue and every other status gets grey.
        if (item.status.equals("未开始"))
            viewHolder.setTextColor(R.id.tv_service_status, context.getResources().getColor(R.color.common_blue));
        else
            viewHolder.setTextColor(R.id.tv_service_status, Color.parseColor("#ff949494"));

        viewHolder.setText(R.id.tv_service_status, item.status);
        viewHolder.setText(R.id.tv_student_name, "预约：" + item.student_name);
        // A null or empty start time hides the label with INVISIBLE, which keeps its space.
        // tv_reserve_time is then cleared.
        if (item.start_time == null || item.start_time.equals("")) {
            viewHolder.setViewVisibility(R.id.tv_reserve_time_str, View.INVISIBLE);
            viewHolder.setText(R.id.tv_reserve_time, "");
        } else {
            viewHolder.setViewVisibility(R.id.tv_reserve_time_str, View.VISIBLE);
            viewHolder.setText(R.id.tv_reserve_time, item.start_time);
        }

        // order_type must not be null. Type "2" shows the combined service name with its label,
        // and other types hide the line with GONE.
        if (item.order_type.equals("2")) {
            viewHolder.setViewVisibility(R.id.tv_service_type, View.VISIBLE);
            viewHolder.setText(R.id.tv_service_type, "组合：" + item.service_name);
        } else {
            viewHolder.setViewVisibility(R.id.tv_service_type, View.GONE);
        }
        final TextView tvFrom = ((TextView) viewHolder.getView(R.id.tv_begin_class));
        // A null room_btn hides the button. Otherwise room_btn picks the background: "0" is grey,
        // while "1" and "2" share the toudi drawable. Any other value keeps the background from
        // the view's earlier use.
        if (item.room_btn == null) {
            tvFrom.setVisibility(View.GONE);
        } else {
            tvFrom.setVisibility(View.VISIBLE);
            switch (item.room_btn){
                case "0":
                    tvFrom.setBackgroundResource(R.drawable.shape_btn_grey);
                    break;
                case "1":
                    tvFrom.setBackgroundResource(R.drawable.shape_toudi_btn);
                    break;
                case "2":
                    tvFrom.setBackgroundResource(R.drawable.shape_toudi_btn);
                    break;
            }

            // The listener is attached for every non-null room_btn, including "0".
            tvFrom.setOnClickListener(ReserveClickListener.create(this,item));
        }
    }

    /**
     * The adapter's context must be a StudentReserveListActivity, or the cast throws
     * ClassCastException. The row's room_id and pkid are passed along with a fixed 1.
     */
    void onBeginClassClick(StudentReserveBean.ListEntity item, View view) {
        ((StudentReserveListActivity) context).reloadWithRoom(item.room_id, item.pkid, 1);
    }
}
