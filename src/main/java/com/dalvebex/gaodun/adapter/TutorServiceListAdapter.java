/*
 * Binds the tutors listed under a service, showing name, company and job title, introduction,
 * avatar and keyword tags, and wires each row's subscribe button. onSubscribe shows a login dialog
 * when no user id is stored and otherwise opens OrderActivity. Tag views are rebuilt on each bind
 * and capped at two on narrow screens.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseMainActivity;
import com.dalvebex.gaodun.model.domain.TutorServiceDetailBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.DialogHelper;
import com.dalvebex.gaodun.view.FlowLayout;
import com.dalvebex.gaodun.view.activity.tutor.OrderActivity;

import java.util.List;

/**
 * 辅导/导学师列表
 */
public class TutorServiceListAdapter extends ListenableRecyclerAdapter<TutorServiceDetailBean.ListEntity> {

    /**
     * Passed unchanged to OrderActivity when the user subscribes.
     */
    private String source;

    public TutorServiceListAdapter(Context context, List<TutorServiceDetailBean.ListEntity> items, String s, int layoutId) {
        super(context, items, layoutId);
        source = s;
    }

    @Override
    public void convert(final RecyclerViewHolder vholder, final TutorServiceDetailBean.ListEntity item, int i) {
        vholder.setText(R.id.tv_tutor_name, item.name);
        vholder.setText(R.id.tv_tutor_desc, item.company + item.job_title);
        vholder.setText(R.id.tv_tutor_motto, item.introduce);
        vholder.setImageNet(R.id.iv_logo, item.avatar, R.drawable.default_image_icon, 4);

        // The listener is built from this adapter and the row's item on every bind, replacing any
        // listener left on a recycled row.
        vholder.setOnClickListener(R.id.btn_subscribe, TutorServiceDetailClickListener.create(this, item));

        FlowLayout flowlayout = (FlowLayout) vholder.getView(R.id.ll_keywords);
        // Clearing first stops tags from a recycled row piling up alongside this row's tags.
        flowlayout.removeAllViews();

        List<String> list = item.tag;
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                // When AppUtils.getScreenWidth is below 720, the loop stops once j reaches 2. Five
                // tags then show only tags 0 and 1, while a wider screen shows all five.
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

    void onSubscribe(TutorServiceDetailBean.ListEntity item, View v) {
        String queryRes = UserUtils.getUserId(context);
        if (StringUtils2.isEmpty(queryRes)) {
            // 未登陆 弹出登陆提示框
            DialogHelper.startLogin(context, ViewClickListener.getInstance());
        } else {
            // The context must be a BaseMainActivity. Here source is passed first, then the row's
            // pkid.
            OrderActivity.start((BaseMainActivity) context, source, item.pkid);
        }
    }

    static void doNothing(View v) {
    }

}
