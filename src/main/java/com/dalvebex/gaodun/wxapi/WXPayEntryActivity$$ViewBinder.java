/*
 * Binds the five result-screen views of WXPayEntryActivity by id and wires debounced click
 * handlers: the check-order view calls checkOrder and the right view calls tvRight. bind must run
 * before the activity uses those fields. unbind sets them back to null so the views can be
 * released.
 */
package com.dalvebex.gaodun.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_result_image, "field 'mIvResultImage'");
    target.mIvResultImage = finder.castView(view, R.id.iv_result_image, "field 'mIvResultImage'");
    view = finder.findRequiredView(source, R.id.tv_result_str, "field 'mTvResultStr'");
    target.mTvResultStr = finder.castView(view, R.id.tv_result_str, "field 'mTvResultStr'");
    view = finder.findRequiredView(source, R.id.tv_check_order, "field 'mTvCheckOrder' and method 'checkOrder'");
    target.mTvCheckOrder = finder.castView(view, R.id.tv_check_order, "field 'mTvCheckOrder'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'tvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvRight();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
  }

  @Override public void unbind(T target) {
    target.mIvResultImage = null;
    target.mTvResultStr = null;
    target.mTvCheckOrder = null;
    target.mTvRight = null;
    target.mTvDesc = null;
  }
}
