/*
 * Binds DateSelectActivity's calendar field to calendar_view in its layout for ButterKnife and
 * clears that field again in unbind.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.squareup.timessquare.CalendarPickerView;

public class DateSelectActivity$$ViewBinder<T extends DateSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendar_view, "field 'mCalendarView'");
  }

  @Override public void unbind(T target) {
    target.mCalendarView = null;
  }
}
