/*
 * Fills each hot-user row with a circular avatar, a nickname, a gender label and a follow button
 * styled by follow_status. It also attaches a click on the "look" view that opens the topic center
 * activity. Listeners are created anew on every bind and capture that row's bean, so a recycled
 * row always acts on its current item.
 */
package com.dalvebex.gaodun.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.HotUsersBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.view.activity.invitation.FocusORFocusedActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;

import java.util.List;

public class HotUsersAdapter extends BaseListAdapter<HotUsersBean>{
    public HotUsersAdapter(FocusORFocusedActivity activity, List<HotUsersBean> items, int layoutRes) {
        super(activity, items, layoutRes);
    }

    @Override
    public void convert(final ViewHolder holder, final HotUsersBean bean, final int position) {
        holder.setCircleImageByUrl(R.id.iv_hotuser_avator,bean.sns_avatar,R.drawable.default_touxiang_xiaoerhei);
        holder.setText(R.id.tv_hotuser_name,bean.nickname);
        // Only "1" and "2" set a label; any other value leaves whatever text the recycled view
        // already holds.
        String gender = bean.gender;
        if("1".equals(gender)){
            holder.setText(R.id.tv_hotuser_sex,"男");
        }else if("2".equals(gender)){
            holder.setText(R.id.tv_hotuser_sex,"女");
        }

        // Status 1 and 2 show the button and set its text, color and background; 3 hides it; any
        // other value changes nothing.
        if(bean.follow_status.equals("1")){
            holder.setTextViewVisibility(R.id.tv_hotuser_focus, View.VISIBLE);
            holder.setText(R.id.tv_hotuser_focus,"取消关注");
            holder.setTextColor(R.id.tv_hotuser_focus, Color.parseColor("#ffffff"));
            holder.setTextBackground(R.id.tv_hotuser_focus,R.drawable.hotuser_unfocus_bg);
        }else if(bean.follow_status.equals("2")){
            holder.setTextViewVisibility(R.id.tv_hotuser_focus, View.VISIBLE);
            holder.setText(R.id.tv_hotuser_focus,"关注");
            holder.setTextColor(R.id.tv_hotuser_focus,Color.parseColor("#00acf0"));
            holder.setTextBackground(R.id.tv_hotuser_focus,R.drawable.hotuser_focus_bg);
        }else if(bean.follow_status.equals("3")){
            holder.setTextViewVisibility(R.id.tv_hotuser_focus, View.GONE);
        }


        // The stored activity is cast to FragmentActivity for the launch calls.
        TextView tvLook = (TextView) holder.getView(R.id.tv_hotuser_look);
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's student_id is compared with the logged-in id from UserUtils. A match
                // launches with 1; any other id launches with 2 plus that id.
                if(bean.student_id.equals(UserUtils.getStudentId(activity))){
                    //点击的是自己
                    MyTopicCenterActivity.launch((FragmentActivity) activity, 1);

                }else{
                    MyTopicCenterActivity.launchForStudent((FragmentActivity) activity, 2,bean.student_id);
                }
            }
        });

        TextView focus = (TextView) holder.getView(R.id.tv_hotuser_focus);
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
