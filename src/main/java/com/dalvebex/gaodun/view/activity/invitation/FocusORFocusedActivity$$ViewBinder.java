/*
 * Connects the three annotated views of FocusORFocusedActivity to their layout ids and releases
 * them again. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on the target, and unbind nulls the same three fields.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;

public class FocusORFocusedActivity$$ViewBinder<T extends FocusORFocusedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that failure message.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    view = finder.findRequiredView(source, R.id.lv_focus, "field 'lvFocus'");
    target.lvFocus = finder.castView(view, R.id.lv_focus, "field 'lvFocus'");
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.listNull = null;
    target.lvFocus = null;
  }
}
