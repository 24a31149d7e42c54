/*
 * Click listener tied to one adapter, holder and position. It forwards each click to the adapter's
 * package-private notifyItemClick, which passes the position captured at bind time to the
 * adapter's listener. Instances are made only through the static create factory.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

final class ItemClickListener implements View.OnClickListener{
    private final ListenableRecyclerAdapter adapter;
    private final RecyclerViewHolder holder;
    /**
     * Fixed when the listener is made; bindItem makes a fresh listener on every bind to keep it
     * current.
     */
    private final int position;

    private ItemClickListener(ListenableRecyclerAdapter adapter, RecyclerViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(ListenableRecyclerAdapter adapter, RecyclerViewHolder holder, int position) {
        return new com.dalvebex.gaodun.adapter.ItemClickListener(adapter,holder,position);
    }
    private static View.OnClickListener createInternal(ListenableRecyclerAdapter adapter, RecyclerViewHolder holder, int position) {
        return new com.dalvebex.gaodun.adapter.ItemClickListener(adapter,holder,position);
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemClick(holder,position,view);
    }
}
