/*
 * Binds the reserve-type button of StudentReserveListActivity on top of the base class bindings
 * and sends its debounced clicks to selectType. unbind clears the field afterwards so the activity
 * no longer holds the view.
 */
package com.dalvebex.gaodun.view.activity.account;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

public class StudentReserveListActivity$$ViewBinder<T extends com.dalvebex.gaodun.view.activity.account.StudentReserveListActivity> extends com.dalvebex.gaodun.base.BaseCustomRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so the inherited list views are set before this button is looked
    // up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_reserve_type, "field 'mBtnReserveType' and method 'selectType'");
    target.mBtnReserveType = (Button) finder.castView(view, R.id.btn_reserve_type, "field 'mBtnReserveType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.selectType();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnReserveType = null;
  }
}
