/*
 * Wires OrderRemarksActivity's fields to its layout. bind looks up each required view by id in the
 * given source, casts it to the field's type and stores it on the target. It also hooks the commit
 * button to commit() through a debouncing listener. unbind clears the same three fields so the
 * activity stops holding those views.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.view.ClearEditTextView;

public class OrderRemarksActivity$$ViewBinder<T extends OrderRemarksActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mCetvOpinionPhone = (ClearEditTextView) finder.castView((View) finder.findRequiredView(source, R.id.cetv_opinion_phone, "field 'mCetvOpinionPhone'"), R.id.cetv_opinion_phone, "field 'mCetvOpinionPhone'");
        target.mTvLeftWords = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_leftWords, "field 'mTvLeftWords'"), R.id.tv_leftWords, "field 'mTvLeftWords'");
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // uses in case the id is missing.
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
        target.mBtnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCetvOpinionPhone = null;
        target.mTvLeftWords = null;
        target.mBtnCommit = null;
    }
}
