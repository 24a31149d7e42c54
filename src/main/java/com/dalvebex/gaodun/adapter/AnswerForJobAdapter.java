/*
 * Binds one Q&A session to a row, showing the title, the guest after a "嘉宾：" prefix, and the start
 * time followed by a state tag.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.AnswerForJobBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

/**
 * Q&A sessions (AnswerForJobActivity, MyAnswerForJobActivity): title, guest, time and whether the
 * student is enrolled or the session has ended.
 */
public class AnswerForJobAdapter extends ListenableRecyclerAdapter<AnswerForJobBean> {

    public AnswerForJobAdapter(Context context, List<AnswerForJobBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void convert(RecyclerViewHolder holder, AnswerForJobBean item, int position) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_content, "嘉宾：" + item.guest);
        // Being joined outranks being expired: a session with is_join "1" and is_expire "1" shows
        // "  已报名". Neither flag set gives no tag. The two leading spaces keep the tag apart from
        // start_time.
        String state = "1".equals(item.is_join) ? "  已报名" : "1".equals(item.is_expire) ? "  已结束" : "";
        holder.setText(R.id.tv_time, item.start_time + state);
    }
}
