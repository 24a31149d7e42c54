/*
 * Binds selectable type chips, each showing the type name. An is_selected value of 1 gives white
 * text on a blue rounded background, and any other value gives grey text on a grey rounded
 * background. Both branches set the colour and the background, so a recycled row never keeps the
 * other state's look.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.TypeBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

/**
 * type
 */

public class TypeAdapter extends ListenableRecyclerAdapter<TypeBean> {

    public TypeAdapter(Context context, List<TypeBean> items, @LayoutRes int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder vholder, TypeBean item, int position) {
        vholder.setText(R.id.tv_type_name, item.name);
        TextView textView = ((TextView) vholder.getView(R.id.tv_type_name));
        if (item.is_selected == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.bg_blue_round_4dp);
        } else {
            textView.setTextColor(Color.parseColor("#ff646464"));
            textView.setBackgroundResource(R.drawable.bg_grey_round_corner_4dp);
        }
    }
}
