/*
 * Stateless click listener whose clicks do nothing: onClick forwards to the empty
 * TutorServiceAdapter.doNothing, and getInstance always returns the single static instance.
 */
package com.dalvebex.gaodun.adapter;

import android.view.View;

final
class NoOpClickListener implements View.OnClickListener {
    private static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        TutorServiceAdapter.doNothing(view);
    }
}
