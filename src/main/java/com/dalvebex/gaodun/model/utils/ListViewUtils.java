/*
 * Measures a ListView's full content height by building each row through its adapter.
 */
package com.dalvebex.gaodun.model.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView measuring helpers.
 */
public class ListViewUtils {

    /** The height all rows of the list take, dividers included (0 without an adapter). */
    public static int getListViewContentHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each row is built without a recycled view and measured unconstrained, so
            // width-dependent wrapping is ignored; two 40px rows with a 1px divider give 81.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows, hence count - 1; a list of one row or none adds no
        // divider height.
        if (count > 1) {
            height += listView.getDividerHeight() * (count - 1);
        }
        return height;
    }
}
