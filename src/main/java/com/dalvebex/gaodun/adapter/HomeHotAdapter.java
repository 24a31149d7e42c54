/*
 * Binds one combined list in which the first companyCount items are hot companies and the rest are
 * hot topics. For each position it chooses which of two blocks in the same row view to show.
 * convert gives the last company row and the final row of the list their own end shapes and sets
 * the topic block's padding. It then hands off to bindCompanyItem or bindTopicItem. Each binder
 * shows a section title only on the first row of its own section.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.HomeBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;

import java.util.List;

public class HomeHotAdapter extends BaseListAdapter<HomeBean> {
    /**
     * Set only by the four-argument constructor. With the three-argument one it stays 0, and every
     * row is bound as a topic.
     */
    private int companyCount;//热点企业的条目数量

    public HomeHotAdapter(Activity context, List<HomeBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    public HomeHotAdapter(Activity context, List<HomeBean> list, int layoutResId, int companyCount) {
        super(context, list, layoutResId);
        this.companyCount = companyCount;
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, HomeBean item, int position) {
        RelativeLayout relativeLayout1 = (RelativeLayout) holder.getView(R.id.layout_hot_commpany);
        RelativeLayout relativeLayout2 = (RelativeLayout) holder.getView(R.id.rl_hot_topic);

        int RELAYOUT_THREE = getCount();
        // Example with companyCount 3 and 5 rows: position 2 gets the company end shape and
        // position 4 the topic end shape. Positions 0, 1 and 3 get the normal shape on both
        // blocks.
        if (position == companyCount - 1) {
            relativeLayout1.setBackgroundResource(R.drawable.shape_home_last_item_bg);
        } else if (position == RELAYOUT_THREE - 1) {
            relativeLayout2.setBackgroundResource(R.drawable.shape_home_last_item_bg2);
        } else {
            relativeLayout1.setBackgroundResource(R.drawable.shape_home_item_bg);
            relativeLayout2.setBackgroundResource(R.drawable.shape_home_item_bg);
        }

        // The first topic row gets 15dp of top padding to sit under its section title. Other rows
        // get none at the top.
        if (position == companyCount) {
            relativeLayout2.setPadding(AppUtils.dpToPx(mContext, 22), AppUtils.dpToPx(mContext, 15), AppUtils.dpToPx(mContext, 22), AppUtils.dpToPx(mContext, 15));
        } else if (position <= RELAYOUT_THREE - 1){
            relativeLayout2.setPadding(AppUtils.dpToPx(mContext, 22), AppUtils.dpToPx(mContext, 0), AppUtils.dpToPx(mContext, 22), AppUtils.dpToPx(mContext, 15));
        }

        // Positions 0 to companyCount-1 are companies, and everything after is a topic.
        if (position < companyCount) {
            bindCompanyItem(holder, item, position);
        } else {
            bindTopicItem(holder, item, position);
        }


    }

    /**
     * @description: 绑定热点话题条目
     * @params: [holder, item, position]
     */
    public void bindTopicItem(ViewHolder holder, HomeBean item, int position) {
        holder.setRelativeLayoutVisibility(R.id.layout_hot_commpany, View.GONE);
        holder.setRelativeLayoutVisibility(R.id.rl_hot_topic, View.VISIBLE);
        holder.setImageViewVisibility(R.id.image_home, View.VISIBLE);
        holder.setTextBackground(R.id.textview_title, R.drawable.shape_hone_title_bg2);

        // The topic title appears only at index companyCount, the first topic row.
        holder.setRelativeLayoutVisibility(R.id.home_item_title, position != companyCount ? View.GONE : View.VISIBLE);
        holder.setText(R.id.textview_title, "热门话题");

        holder.setLeftCompoundDrawables(R.drawable.topic_icon, R.id.textview_title);

        holder.setImageByUrl(R.id.image_home, item.banner, R.drawable.default_image_banner, 5);

    }

    /**
     * @description: 绑定热点企业条目
     * @params: [holder, item, position]
     */
    public void bindCompanyItem(ViewHolder holder, HomeBean item, int position) {
        // The company title appears only on row 0.
        holder.setRelativeLayoutVisibility(R.id.home_item_title, position == 0 ? View.VISIBLE : View.GONE);
        holder.setTextBackground(R.id.textview_title, R.drawable.shape_hone_title_bg);
        holder.setRelativeLayoutVisibility(R.id.rl_hot_topic, View.GONE);
        holder.setText(R.id.textview_title, "热门企业");
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the divider is hidden on the last
        // company row but still keeps its space.
        holder.setViewVisibility(R.id.view_line, position + 1 == companyCount ? 4 : 0);

        holder.setLeftCompoundDrawables(R.drawable.qiye_icon, R.id.textview_title);

        holder.setRelativeLayoutVisibility(R.id.layout_hot_commpany, View.VISIBLE);
        holder.setImageViewVisibility(R.id.image_home, View.GONE);

        //绑定热点企业数据内容
        holder.setText(R.id.text_commpany_name, item.full_name);
        holder.setText(R.id.text_commpany_desc, item.editor_note);
        holder.setImageByUrl(R.id.image_hotcommpany, item.logo, R.drawable.default_image_icon, 5);
    }

    class HotTopicViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        RelativeLayout container;
    }

    class HotCompanyViewHolder {
        ImageView imageView;
        RelativeLayout layout;
    }


}
