/*
 * Binds and releases the footer holder's progress bar and description label for ButterKnife, which
 * finds this class by the holder's name plus the $$ViewBinder suffix.
 */
package com.dalvebex.gaodun.model.domain;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class FooterViewHolder$$ViewBinder<T extends com.dalvebex.gaodun.model.domain.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, so the footer layout must contain
        // both views.
        view = finder.findRequiredView(source, R.id.progress_more, "field 'pb'");
        target.pb = finder.<ProgressBar>castView(view, R.id.progress_more, "field 'pb'");
        view = finder.findRequiredView(source, R.id.tv_progress_desc, "field 'pbDesc'");
        target.pbDesc = finder.<TextView>castView(view, R.id.tv_progress_desc, "field 'pbDesc'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to its views after unbinding.
        target.pb = null;
        target.pbDesc = null;
    }
}
