/*
 * Builds a filter panel with an "all" entry above a list of MapFormatBean values, and caps the
 * list at half the screen height. setItems must run before updateItems or any list tap, because it
 * creates the adapter and installs the item click handler. The panel and its inner adapter share
 * selectedIndex and showAll: a row is highlighted only when it is the adapter's selected position
 * and showAll is false. Both the "all" entry and a row tap report the choice through
 * SelectListener.
 */
package com.dalvebex.gaodun.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.BaseListAdapter;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterPanel implements AbsListView.OnScrollListener {

    // 当前选中区
    private int selectedIndex = 0;
    // "全部"标识
    private boolean showAll = true;

    private Activity activity;

    /**
     * Null until setItems runs, so updateItems must not be called before setItems.
     */
    private FilterAdapter adapter;
    private ArrayList<MapFormatBean> items;
    private SelectListener listener;
    private LinearLayout panelLayout;
    private ListView listView;
    private View placeholderView;
    // 全部选中标识
    private TextView allTextView;
    // 线条
    private View lineView;

    public FilterPanel(Activity activity) {
        this.activity = activity;
        initView();
    }

    public LinearLayout getPanelLayout() {
        return panelLayout;
    }

    public void updateItems(ArrayList<MapFormatBean> items) {
        this.items = items;
        adapter.updateItems(this.items);
    }

    /**
     * selectedIndex is 0 until a row is tapped, and it is kept when "all" is chosen, so this
     * scrolls to the top or back to the last row picked.
     */
    public void scrollToSelected() {
        listView.setSelection(selectedIndex);
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public void requestListFocus() {
        listView.requestFocus();
    }

    private void initView() {
        panelLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.filter_dialog, null);
        listView = (ListView) panelLayout.findViewById(R.id.left_listview);
        allTextView = (TextView) panelLayout.findViewById(R.id.tv_all);
        lineView = panelLayout.findViewById(R.id.view_line);
        
        allTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the "all" entry selected. Rows lose their highlight because -1 matches no
                // position and showAll is now true.
                allTextView.setSelected(true);
                showAll= true;
                if(adapter!=null){
                    adapter.setSelectedPosition(-1);
                    adapter.notifyDataSetChanged();
                }
                if(listener!=null){
                    // Position -1 with a null view and id 0 is how the listener learns that "all"
                    // was chosen.
                    listener.select(-1, null, 0);
                }
            }
        });
    }

    public void setItems(ArrayList<MapFormatBean> items) {
        this.items = items;
        adapter = new FilterAdapter(activity, this.items, R.layout.filter_item_layout);
        listView.setAdapter(adapter);
        // Example: on a 1921 px tall screen the cap is 1921 * 1 / 2 = 960 in integer arithmetic.
        // Content measured at 1200 px gets 960 and scrolls, and content of 600 px gets exactly
        // 600.
        int listViewHeight = ListViewUtils.getListViewContentHeight(listView);
        if (listViewHeight > AppUtils.getScreenHeight() * 1 / 2) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(),
                    AppUtils.getScreenHeight() * 1 / 2));
        } else {
            listView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(), listViewHeight));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap clears showAll, so the adapter's highlight check passes for this
                // position.
                selectedIndex = position;
                showAll = false;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.select(position, view, id);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
        
    }



    @SuppressLint("InflateParams")
    private class FilterAdapter extends BaseListAdapter<MapFormatBean> {

        /**
         * Starts at 0, but nothing is highlighted until a row is tapped, because showAll begins
         * true.
         */
        private int selectedPosition = 0;
        /** 条目默认布局参数 */
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(),
                AppUtils.dpToPx(panelLayout, 44));

        public FilterAdapter(Activity context, List<MapFormatBean> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        ViewHolder viewHolder;
        LayoutInflater inflater2;
        View itemView;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void convert(ViewHolder viewHolder, MapFormatBean bean, int position) {

            // Every row's text view gets the same LayoutParams instance: full screen width and a
            // height of dpToPx(panelLayout, 44).
            TextView textView = (TextView) viewHolder.getView(R.id.name_text);
            textView.setLayoutParams(itemLayoutParams);

            View lineView = viewHolder.getView(R.id.view_line);
            if (position == selectedPosition && !showAll) {
                textView.setSelected(true);
                lineView.setBackgroundColor(panelLayout.getResources().getColor(R.color.nomal_btn_color));
                // Binding a highlighted row also deselects the "all" entry, so that entry's state
                // follows the list as well as its own click handler.
                allTextView.setSelected(false);
            } else {
                textView.setSelected(false);
                // Rows that are not selected get a fixed light line colour, so recycled views lose
                // any old highlight.
                lineView.setBackgroundColor(Color.parseColor("#f3f2ff"));
            }
            viewHolder.setText(R.id.name_text, bean.getValue());
        }
    }

    // 选择回调
    public interface SelectListener {
        /**
         * position is -1, view null and id 0 when "all" is chosen; otherwise the values come from
         * the list's item click.
         */
        void select(int position, View view, long id);
    }
}
