/*
 * Helpers for grid-style RecyclerView layouts. One wraps a GridLayoutManager's existing span
 * lookup so that a caller-supplied provider decides the span of each position. The other marks an
 * item view to span every column of a staggered grid. Each helper acts only when the layout
 * manager or the layout params have the matching type, and otherwise changes nothing.
 */
package com.dalvebex.gaodun.model.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * RecyclerView工具类
 */

public class RecyclerViewUtils {
    /**
     * 平分占位
     * 最主要的方法applySpanSizeLookup(),里面是传入一个RecyclerView.Adapter和一个RecyclerView，
     * 再传入一个SpanSizeProvider接口即可，SpanSizeProvider接口的getSpanSize()方法会收到原来的
     * SpanSizeLookup，因此如果想在原来的基础上进行加工，只需调用defaultSpanSizeLookup.
     * getSpanSize(position)即可获取原来的结果。
     */
    public static void applySpanSizeLookup(final RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeProvider spanSizeProvider) {
        // The layout manager must already be set on the RecyclerView. If it is null or not a
        // GridLayoutManager, this adapter notification is the only effect of the call.
        adapter.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is captured before it is replaced, so the provider can delegate
            // to it. For example, the provider can return the old result for ordinary rows and
            // getSpanCount() for a header row.
            final GridLayoutManager.SpanSizeLookup defaultSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeProvider.getSpanSize(gridLayoutManager, defaultSpanSizeLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup defaultSpanSizeLookup, int position);
    }

    /**
     * 瀑布流占位
     * 一般这种用在瀑布流中添加ViewHolder或者是添加header头的时候，这时需要添加item的holder独占一行，
     * 便可以使用此方法
     *
     * @param holder 传入需要独占一行的itemHolder
     */
    public static void setFullSpan(final RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        //获取该item的layoutParams
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Only views laid out by a StaggeredGridLayoutManager carry these params. Any other
            // holder is left unchanged.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(true);
        }
    }
}
