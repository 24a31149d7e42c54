/*
 * Binds tutor cards in a recycler list with name, avatar, company and job title, motto, and a row
 * of keyword tags. convert sends only TYPE_ITEM rows to bindTutor, which rebuilds the tag views
 * from scratch on each bind. bindItem adds nothing beyond the parent's behaviour.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.TutorItemBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.view.FlowLayout;

import java.util.List;

/**
 * 描述：导师列表适配器
 */
public class TutorItemAdapter extends ListenableRecyclerAdapter<TutorItemBean> {

    /**
     * Holds the same object that is passed to the parent as context.
     */
    private Activity activity;

    public TutorItemAdapter(Activity activity, List<TutorItemBean> items, int layoutId) {
        super(activity, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(RecyclerViewHolder viewHolder, int position) {
        super.bindItem(viewHolder, position);
    }

    /**
     * convert()
     *
     * @param vholder  vholder
     * @param bean     bean
     * @param position position
     */
    @Override
    public void convert(RecyclerViewHolder vholder, TutorItemBean bean, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindTutor(vholder, bean, position);
                break;
        }
    }

    /**
     * @param vholder vholder
     * @param tutor   辅导老师
     */
    private void bindTutor(RecyclerViewHolder vholder, TutorItemBean tutor, int i) {
        vholder.setText(R.id.tv_tutor_name, tutor.name);
        vholder.setImageNet(R.id.iv_logo, tutor.avatar, R.drawable.default_image_icon, 4);
        // Company and job title are joined with no separator, and a null part prints as "null".
        vholder.setText(R.id.tv_tutor_desc, tutor.company + tutor.job_title);
        vholder.setText(R.id.tv_tutor_motto, tutor.slogan);

        FlowLayout flowlayout = (FlowLayout) vholder.getView(R.id.ll_keywords);
        // Clearing first stops tags from a recycled row piling up alongside this row's tags.
        flowlayout.removeAllViews();
        List<String> list = tutor.tag;
        if (list != null && list.size() > 0){
            for (int j = 0; j < list.size(); j++) {
                // When AppUtils.getScreenWidth is below 720, at most two tags are shown. With four
                // tags, j reaches 2 and the loop stops after tags 0 and 1, while a wider screen
                // shows all four.
                if (j == 2 && AppUtils.getScreenWidth() < 720) {
                    break;
                }
                // Each tag is a TextView styled in code, with 4dp side padding, 2dp top and bottom
                // padding, 12sp text, a rounded keyword background and a 10dp right margin.
                TextView keyword = new TextView(context);
                keyword.setTextColor(context.getResources().getColor(R.color.keyword_color));
                keyword.setPadding(
                        AppUtils.dpToPx(context, 4),
                        AppUtils.dpToPx(context, 2),
                        AppUtils.dpToPx(context, 4),
                        AppUtils.dpToPx(context, 2));
                keyword.setBackgroundResource(R.drawable.shape_round_corner_keyword);
                keyword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = AppUtils.dpToPx(context, 10);
                keyword.setLayoutParams(lp);
                keyword.setText(list.get(j));
                flowlayout.addView(keyword);
            }
        }
    }

}
