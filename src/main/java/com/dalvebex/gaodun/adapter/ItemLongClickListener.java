/*
 * Long-click listener tied to one adapter, holder and position. It forwards each long click to the
 * adapter's notifyItemLongClick and returns that method's result to Android as the consumed flag.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

final class ItemLongClickListener implements View.OnLongClickListener{
    private final ListenableRecyclerAdapter adapter;
    private final RecyclerViewHolder holder;
    private final int position;

    private ItemLongClickListener(ListenableRecyclerAdapter adapter, RecyclerViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnLongClickListener create(ListenableRecyclerAdapter adapter, RecyclerViewHolder holder, int position) {
        return new com.dalvebex.gaodun.adapter.ItemLongClickListener(adapter,holder,position);
    }
    private static View.OnLongClickListener createInternal(ListenableRecyclerAdapter adapter, RecyclerViewHolder holder, int position) {
        return new com.dalvebex.gaodun.adapter.ItemLongClickListener(adapter,holder,position);
    }

    @Override
    public boolean onLongClick(View view) {
        // notifyItemLongClick returns false, so the long click counts as not consumed and a normal
        // click may still fire when the finger lifts.
        return adapter.notifyItemLongClick(holder,position,view);
    }
}
