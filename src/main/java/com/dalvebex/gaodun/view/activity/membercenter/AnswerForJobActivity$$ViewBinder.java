/*
 * Uses ButterKnife to attach the tv_left_times view to AnswerForJobActivity's tvLeftTimes field
 * after the base binder has bound its own fields. On unbind it clears that field after the base
 * clears its own.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity$$ViewBinder;

public class AnswerForJobActivity$$ViewBinder<T extends AnswerForJobActivity> extends BaseCustomRecyclerViewActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the layout lacks tv_left_times, and the quoted field name
        // appears in the message.
        view = finder.findRequiredView(source, R.id.tv_left_times, "field 'tvLeftTimes'");
        target.tvLeftTimes = finder.castView(view, R.id.tv_left_times, "field 'tvLeftTimes'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.tvLeftTimes = null;
    }
}
