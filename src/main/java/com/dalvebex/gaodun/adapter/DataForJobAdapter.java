/*
 * Recycler adapter for job posts built on the raw ListenableRecyclerAdapter. The parent's bindItem
 * attaches click listeners and calls convert, which casts each item and fills the title, hot
 * badge, content and time for item rows only. Tags in brackets are put in front of the content
 * when the post has an image or a voice clip.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.DataForJobBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;
import com.dalvebex.gaodun.model.utils.StringUtils2;

import java.util.List;

public class DataForJobAdapter extends ListenableRecyclerAdapter {

    public DataForJobAdapter(Context context, List items, int layoutRes) {
        super(context, items, layoutRes);
    }


    @Override
    public void convert(RecyclerViewHolder holder, Object o, int position) {
        DataForJobBean bean = (DataForJobBean) o;
        convertJob(holder, bean, position);
    }

    public void convertJob(RecyclerViewHolder holder, DataForJobBean bean, int position) {
        // The view type comes from the parent and is TYPE_ITEM for non-null items; any other type
        // binds nothing.
        switch (getItemViewType(position)) {
            case DataForJobAdapter.TYPE_ITEM:
                bindJob(holder, bean, position);
                break;
            case DataForJobAdapter.TYPE_LOAD_MORE:
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public void bindJob(RecyclerViewHolder holder, DataForJobBean bean, int position) {

            holder.setText(R.id.tv_title,bean.title);
            // Only the exact string "1" shows the hot badge; any other value hides it.
            holder.setViewVisibility(R.id.iv_hot,bean.is_hot.equals("1") ? View.VISIBLE : View.GONE);
            String content = bean.content;

            // The image tag is added first and the voice tag is then put in front of it, so a post
            // with both reads "[音频][图片]" followed by the content.
            if (StringUtils2.isNotEmpty(bean.image)) {
                content = "[图片]" + content;
            }

            holder.setText(R.id.tv_content,
                    StringUtils2.isNotEmpty(bean.voice) ? "[音频]" + content : content);
            holder.setText(R.id.tv_time,bean.create_time);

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
