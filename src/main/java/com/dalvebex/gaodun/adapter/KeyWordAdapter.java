/*
 * Renders keyword rows: each row hides its divider line and shows the keyword title in a text view
 * sized to full screen width and 44 dp height.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.KeyWordBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;

import java.util.List;

public class KeyWordAdapter extends BaseListAdapter<KeyWordBean> {

    private String tag;
    /**
     * Built as a field initializer, which Java runs after the superclass constructor returns, so
     * the dp conversion reads the inherited activity as the superclass left it; one instance is
     * shared by every row.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(),
            AppUtils.dpToPx(activity, 44.0F));

    public KeyWordAdapter(Activity context, List<KeyWordBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }


    public KeyWordAdapter(Activity context, List<KeyWordBean> dataList, int layoutId, String tag) {
        super(context, dataList, layoutId);
        this.tag = tag;
    }

    @Override
    public void convert(ViewHolder holder, KeyWordBean item, int position) {
        holder.setViewVisibility(R.id.view_line, View.GONE);
        holder.setText(R.id.name_text, item.getTitle(), layoutParams);
    }

}
