/*
 * Fills each collected-resume row by writing the bean's fields into fixed text views; convert
 * sends every row straight to bindResume. Each field is set on every bind, so a recycled row keeps
 * nothing from its previous item.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.content.Context;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.CollectedResumeBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.umeng.socialize.UMShareListener;

import java.util.List;

public class CollectedResumeAdapter extends BaseListAdapter<CollectedResumeBean> {

    private Activity hostActivity;
    private Context context;
    private UMShareListener shareListener;
    private com.umeng.socialize.media.h shareMedia;

    public CollectedResumeAdapter(Activity activity, List<CollectedResumeBean> items, int layoutRes) {
        super(activity, items, layoutRes);
        this.context = activity;
        this.hostActivity = activity;
    }

    /**
     * School gets a trailing " | " and title gets a leading one, so neighbouring views read as one
     * separated line. The enterprise and drop-time fields each get a fixed label in front.
     */
    public void bindResume(ViewHolder holder, final CollectedResumeBean bean) {
        holder.setText(R.id.tv_name,bean.getName());
        holder.setText(R.id.tv_code,bean.getCode());
        holder.setText(R.id.tv_school,bean.getGraduate_school() + " | ");//研究生院
        holder.setText(R.id.tv_major,bean.getDetail_major());//详细专业
        holder.setText(R.id.tv_enterprise,"来源：" + bean.getEnterprise_name());
        holder.setText(R.id.tv_position," | " + bean.getTitle());//职位

        holder.setText(R.id.tv_drop_time,"投递时间：" + bean.getCreate_time());

    }

    @Override
    public void convert(ViewHolder holder, CollectedResumeBean bean, int position) {
        bindResume(holder, bean);
    }
}
