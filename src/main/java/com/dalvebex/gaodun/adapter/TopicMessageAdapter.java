/*
 * Binds topic messages in a list with their title, content and send time, plus a cover layer whose
 * visibility follows the message status.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.TopicMessageBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;

import java.util.List;

public class TopicMessageAdapter extends BaseListAdapter<TopicMessageBean> {
	public TopicMessageAdapter(Activity activity, List<TopicMessageBean> list,
			int resource) {
		super(activity, list, resource);
	}

	@Override
	public void convert(ViewHolder vHolder, TopicMessageBean item,
			int position) {
		RelativeLayout layout = (RelativeLayout) vHolder.getView(R.id.layout_system_message);
		FrameLayout view_cover = (FrameLayout) vHolder.getView(R.id.view_cover);
		activity.getResources();
		
		// Status "1" hides the cover and "2" shows it. Other values keep the visibility from the
		// recycled row, and a null status throws NullPointerException.
		if(item.getStatus().equals("1")){
			view_cover.setVisibility(View.GONE);
		}
		if(item.getStatus().equals("2")){
			view_cover.setVisibility(View.VISIBLE);
		}
		
		vHolder.setText(R.id.text_system_title,  item.getTitle());
		vHolder.setText(R.id.tv_content,  item.getContent());
		vHolder.setText(R.id.text_system_time,  item.getSend_time());
	}
}
