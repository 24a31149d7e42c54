/*
 * Recycler adapter for tutor service items built on ListenableRecyclerAdapter. The parent wires
 * clicks and calls convert for non-null items, which casts each one and fills the name, cover
 * image, package, price, description, suitable audience, gain and hot badge.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.TutorServiceItemBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

public class TutorServiceAdapter2 extends ListenableRecyclerAdapter {
    private Activity activity;

    public TutorServiceAdapter2(Activity activity, List<TutorServiceItemBean> items, int layoutRes) {
        super(activity, items, layoutRes);
        this.activity = activity;
    }

    private void bindService(RecyclerViewHolder holder, TutorServiceItemBean bean, int position) {
        holder.setText(R.id.tv_service_name,bean.name);
        // The cover loads from the network with default_image_icon as the placeholder.
        holder.setImageNet(R.id.iv_logo,bean.cover, R.drawable.default_image_icon, 4);
        holder.setText(R.id.tv_type,bean.packageX);
        holder.setText(R.id.tv_service_price,bean.price);
        holder.setText(R.id.tv_service_desc,bean.introduce);
        holder.setText(R.id.tv_people_desc,bean.suitable);
        holder.setText(R.id.tv_gain_desc,bean.gain);
        // is_hot is numeric here; only 1 shows the badge.
        holder.setViewVisibility(R.id.iv_hot,bean.is_hot == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void convert(RecyclerViewHolder holder, Object o, int position) {
        TutorServiceItemBean bean = (TutorServiceItemBean) o;
        convertService(holder, bean, position);
    }

    public void convertService(RecyclerViewHolder holder, TutorServiceItemBean bean, int position) {
        // Only TYPE_ITEM rows are filled; the parent already skips convert for null footer rows.
        switch (getItemViewType(position)) {
            case TutorServiceAdapter2.TYPE_ITEM:
                bindService(holder, bean, position);
                break;
            case TutorServiceAdapter2.TYPE_LOAD_MORE:
            default:
                break;
        }
    }

    /**
     * Both overrides only pass the call on, so the behaviour is the same as the inherited methods.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, int position) {
        super.bindItem(holder, position);
    }
}
