/*
 * Binds DataForJobBean entries into list rows through a raw-typed BaseListAdapter. convert casts
 * each item and has bindJobItem fill in the title, a content preview with media markers and the
 * creation time. onBindItemWithState casts the same way and passes the row to setupShadow. Every
 * item must be a DataForJobBean, or these casts throw ClassCastException.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.DataForJobBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.List;

public class JobListAdapter extends BaseListAdapter {

    public int itemType=1;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindJobItem(holder, (DataForJobBean) item, position);
    }

    @Override
    public void onBindItemWithState(ViewHolder holder, Object item, int position, boolean state) {
        setupShadow(holder, (DataForJobBean) item, position, state);
    }

    public JobListAdapter(Activity activity, List list, int layoutId) {
        super(activity, list, layoutId);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public void convert(ViewHolder holder, final DataForJobBean item, int position) {
    }

    public void setupShadow(ViewHolder holder, DataForJobBean item, int position, boolean state) {
        // Shadow is bound only when state is false: colour 0xffc4dcef, 1dp down, no horizontal
        // shift, 1dp radius, drawn around ll_content with 6dp corners.
        if (!state) {
            float borderRadius = AppUtils.dpToPx(activity,6);
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                            .setShadowColor(0xffc4dcef)
                            .setShadowDy(AppUtils.dpToPx(activity,1))
                            .setShadowDx(AppUtils.dpToPx(activity,0))
                            .setShadowRadius(AppUtils.dpToPx(activity,1)),
                    holder.getConvertView().findViewById(R.id.ll_content),
                    borderRadius, borderRadius);
        }
    }

    public void bindJobItem(ViewHolder holder, final DataForJobBean item, int position){
        holder.setText(R.id.tv_title,item.title);
        // Each marker is prepended, so the voice marker ends up before the image marker: with an
        // image, a voice clip and content "hi" the row shows "[音频][图片]hi", and with neither the
        // content is shown unchanged.
        String s =item.content;
        if(StringUtils2.isNotEmpty(item.image)){
            s="[图片]"+s;
        }
        if(StringUtils2.isNotEmpty(item.voice)){
            s="[音频]"+s;
        }
        holder.setText(R.id.tv_content,s);
        holder.setText(R.id.tv_time,item.create_time);
    }

}
