/*
 * Binds each paid service to a grid cell: a banner image loaded from the network, with a default
 * drawable shown until it arrives or if it fails, and the service title beneath.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.CourseServiceBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

/**
 * The paid services of ServiceIntroductionActivity's two-column grid: banner and name.
 */
public class ServiceIntroductionAdapter extends ListenableRecyclerAdapter<CourseServiceBean> {

    public ServiceIntroductionAdapter(Context context, List<CourseServiceBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CourseServiceBean item, int position) {
        // The banner URL comes from item.banner, and R.drawable.default_image_icon is the fallback
        // the holder uses when the image is missing.
        holder.setImageNet(R.id.iv_logo, item.banner, R.drawable.default_image_icon, 4);
        holder.setText(R.id.tv_name, item.title);
    }
}
