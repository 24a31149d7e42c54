package com.dalvebex.gaodun.custom.view;

import android.view.View;

/**
 * Callbacks of ItemDeleteRecyclerView: a tap on a row, or on the delete button a row slid open.
 */
public interface DeleteListener {

    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
