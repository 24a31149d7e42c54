/*
 * Builds a filter panel: the constructor inflates the filter layout and hides its "more" area,
 * leaving only the left ListView, and the caller places the root returned by getFilterLayout.
 * initAdapter must run before setKeyWords, because setKeyWords writes into the adapter that
 * initAdapter creates. Each row shows a keyword title. A click redraws the list and passes
 * position, view and id to the SelectListener if one is set.
 */
package com.dalvebex.gaodun.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.model.domain.KeyWordBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 筛选面板
 */
public class FilterPanel2 {

    private LinearLayout filterLayout; //总面板
    private Activity activity;

    private ListView listView;

    private FilterAdapter adapter;
    private SelectListener selectListener;

    private ArrayList<KeyWordBean> keyWords;
    public LinearLayout getFilterLayout() {
        return filterLayout;
    }


    public void setKeyWords(ArrayList<KeyWordBean> keyWords) {
        this.keyWords = keyWords;
        // Swaps the adapter's backing list in place rather than building a new adapter, so the
        // ListView keeps its adapter and only redraws.
        adapter.items = keyWords;
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void requestListFocus() {
        listView.requestFocus();
    }

    public FilterPanel2(Activity activity) {
        this.activity = activity;
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated with no parent, so the root keeps the layout's own params; the caller decides
        // where to attach it.
        filterLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.filter_dialog, null);
        listView = (ListView) filterLayout.findViewById(R.id.left_listview);
        FrameLayout filterMoreLayout = (FrameLayout) filterLayout
                .findViewById(R.id.filter_more_layout);
        // Hiding this frame leaves the left list as the only visible part of the panel.
        filterMoreLayout.setVisibility(View.GONE);
    }

    public void initAdapter(ArrayList<KeyWordBean> keyWords, String itemTag) {
        this.keyWords = keyWords;
        adapter = new FilterAdapter(activity, this.keyWords, R.layout.filter_item_layout, itemTag);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Redraws rows before notifying, so any row state changed by the listener shows on
                // the next pass.
                adapter.notifyDataSetChanged();

                if(selectListener != null) {
                    // With no listener set, a click only refreshes the list.
                    selectListener.select(position, view, id);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private class FilterAdapter extends BaseListAdapter<KeyWordBean> {

        ViewHolder viewHolder;
        LayoutInflater inflater3;
        View itemView;

        private LinearLayout.LayoutParams itemParams;
        private String  itemTag;

        public FilterAdapter(Activity activity, List<KeyWordBean> list, int layoutResId) {
            super(activity, list, layoutResId);
            // Each row is full screen width by 44 dp; dpToPx needs filterLayout, which exists
            // because the constructor runs initViews before initAdapter can create this adapter.
            itemParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(), AppUtils.dpToPx(filterLayout, 44));
        }

        public FilterAdapter(Activity activity, List<KeyWordBean> list, int layoutResId, String itemTag) {
            super(activity, list, layoutResId);
            this.itemTag = itemTag;
            itemParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(), AppUtils.dpToPx(filterLayout, 44));
        }

        @Override
        public void convert(ViewHolder holder, KeyWordBean item, int position) {

            // Only the title is bound, and itemParams gives every row the same fixed size.
            holder.setText(R.id.name_text, item.getTitle(), itemParams);

        }

    }

    /**
     * Callback for row clicks; receives the raw ListView position and row id.
     */
    public interface SelectListener {
        void select(int position, View view, long id);
    }
}
