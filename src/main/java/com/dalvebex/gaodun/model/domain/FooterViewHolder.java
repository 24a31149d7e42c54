/*
 * Wraps a list footer row that holds a progress bar and its description text, with both views
 * injected by ButterKnife.
 */
package com.dalvebex.gaodun.model.domain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.progress_more)
    public ProgressBar pb;
    @Bind(R.id.tv_progress_desc)
    public TextView pbDesc;

    public FooterViewHolder(View rootView) {
        super(rootView);
        // This must run in the constructor so that pb and pbDesc are set before the holder is
        // used.
        ButterKnife.bind(this, rootView);
    }
}
