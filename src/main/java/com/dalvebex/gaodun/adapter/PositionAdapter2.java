/*
 * Binds position cards in a recycler list, filling the title, company, times, place, salary and
 * requirement text from each PositionBean. bindItem tags each row's logo view with the current
 * logo so that onBindItem attaches the card shadow only while the view is still untagged. Once a
 * view carries a tag, later binds skip the shadow step. convert sends only TYPE_ITEM rows to
 * bindPosition.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.wangjie.shadowviewhelper.ShadowProperty;

import java.util.List;

/**
 * 描述：职位列表适配器
 */
public class PositionAdapter2 extends ListenableRecyclerAdapter<PositionBean> {

    /**
     * List Position列表adapter
     * @param context
     * @param layoutId
     * @param items
     */
    public PositionAdapter2(Context context, List items, int layoutId){
        super(context,items,layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder viewHolder, int position) {
        super.bindItem(viewHolder, position);
        // A row without this image view gets neither the shadow step nor the tag.
        ImageView iv_commpany_image = (ImageView) viewHolder.getView(R.id.iv_commpany_image);
        if (iv_commpany_image !=null ){
            // The tag is checked before setTag, so a fresh view reports false and a recycled one
            // reports true. A null logo resets the tag to null, so the shadow is bound again on
            // the next bind.
            onBindItem(viewHolder, items.get(position), position, iv_commpany_image.getTag() != null);
            iv_commpany_image.setTag(items.get(position).getLogo());
        }
    }

    /**
     * 设置阴影
     * @param viewHolder ViewHolder
     * @param item 数据项
     * @param position 所在位置
     */
    @Override
    public void onBindItem(RecyclerViewHolder viewHolder, PositionBean item, int position, boolean isTagged) {
        super.onBindItem(viewHolder, item, position, isTagged);
        if (!isTagged) {
            // 设置阴影
            float cardRadius = AppUtils.dpToPx(context, 6);
            ShadowProperty shadow = new ShadowProperty()
                    .setShadowColor(0xFFC4DCEF)
                    .setShadowDy(AppUtils.dpToPx(context, 1))
                    .setShadowDx(AppUtils.dpToPx(context, 0))
                    .setShadowRadius(AppUtils.dpToPx(context, 1));
            View contentView = viewHolder.getConvertView().findViewById(R.id.rl_tab_position_item);
            com.wangjie.shadowviewhelper.ShadowViewHelper.bindShadowHelper(shadow, contentView, cardRadius, cardRadius);
        }
    }

    /**
     * convert()
     * @param vholder vholder
     * @param bean bean
     * @param position position
     */
    @Override
    public void convert(RecyclerViewHolder vholder, PositionBean bean, int position) {
        // Rows of any other view type are left unbound here.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindPosition(vholder, bean, position);
                break;
        }
    }

    /**
     * @param vholder   vholder
     * @param position  职位
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public void bindPosition(RecyclerViewHolder vholder, PositionBean position, int i) {

        vholder.setImageNet(R.id.iv_commpany_image, position.getLogo(), R.drawable.default_image_icon, 5);
        //职位title
        vholder.setText(R.id.tv_position_name, position.getTitle());
        //设置已下线
        if(position.getPost_status() != null){
            // Status "2" shows both offline markers and any other value hides them. A null status
            // leaves their visibility as it was.
            vholder.getView(R.id.iv_offline).setVisibility(position.getPost_status().equals("2")?View.VISIBLE:View.GONE);
            vholder.getView(R.id.layout_offline).setVisibility(position.getPost_status().equals("2")?View.VISIBLE:View.GONE);
        }
        // Source "1" shows the recommend badge and other values hide it. A null source leaves the
        // badge untouched.
        if(position.getPost_source() != null)vholder.getView(R.id.iv_recommend).setVisibility(position.getPost_source().equals("1")?View.VISIBLE:View.GONE);
        //发布时间
        vholder.setText(R.id.tv_post_time,position.getCreate_time());
        // The same create_time fills both the post time and the publish time views.
        vholder.setText(R.id.tv_publish_time, position.getCreate_time());
        //地理位置
        if (position.getPost_city() != null) {
            // The post city is preferred over the region name, and either is wrapped in brackets.
            // A null region name prints as "[null]" through string concatenation.
            vholder.setText(R.id.tv_position_address, "[" + position.getPost_city() + "]");
        }else{
            vholder.setText(R.id.tv_position_address, "[" + position.getRegion_name() + "]");
        }
        //返回薪资范围
        String salary = position.getSalary_range();
        // An empty salary clears the text left by a recycled row.
        ((TextView) vholder.getView(R.id.tv_salary_range)).setText(StringUtils2.isNotEmpty(salary) ? salary : "");
        //返回学历要求
        vholder.setText(R.id.tv_education, "| " + position.getEducation());
        //返回实习时间
        if(position.getKeep_on() != null){
            // A non-empty keep_on is appended after the weekly availability: week "4" and keep_on
            // "3" give "| 4 | 3". An empty keep_on gives "| 4", and a null one leaves tv_weekday
            // unchanged.
            if(position.getKeep_on().length() != 0 && position.getKeep_on() != null)
                vholder.setText(R.id.tv_weekday, "| " + position.getWeek_available() +" | "+ position.getKeep_on());
            else
                vholder.setText(R.id.tv_weekday, "| " + position.getWeek_available());
        }
        //公司名字
        vholder.setText(R.id.tv_commpany_name, position.getEnterprise_name());
        //所属行业
        vholder.setText(R.id.tv_industry_name, position.getIndustry_name());
        //公司人数
        vholder.setText(R.id.tv_commpany_number, " | "+position.getScale_name() );

    }

}
