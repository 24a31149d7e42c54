/*
 * Copies the detail screen's views out of a view source into the fields of an OrderDetailActivity,
 * and wires its clickable views to the activity's click method. The bind method looks up each view
 * by resource id and casts it to the field's type. Seven of the views get a
 * DebouncingOnClickListener that forwards the clicked view to target.click, where a switch on the
 * view id picks the action. The unbind method nulls every field set in bind, so it must run only
 * after bind has filled them. The binder holds no state of its own.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

/**
 * The type parameter lets the same binder fill any subclass of OrderDetailActivity, because every
 * field it writes is declared on that class.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups go through the finder, so the same code works whether source is an activity or a view.
   * The one local view is reused for each lookup, and a field is always assigned before any
   * listener is attached to the same view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description goes into the finder's error message when a required id is not found
    // in source, so a missing view fails fast at bind time rather than surfacing later as a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_order_id_desc, "field 'mTvOrderIdDesc'");
    target.mTvOrderIdDesc = finder.castView(view, R.id.tv_order_id_desc, "field 'mTvOrderIdDesc'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'");
    target.mTvOrderId = finder.castView(view, R.id.tv_order_id, "field 'mTvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_service_status, "field 'mTvServiceStatus'");
    target.mTvServiceStatus = finder.castView(view, R.id.tv_service_status, "field 'mTvServiceStatus'");
    // Divider views are declared as plain View, so the found view is stored directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
    target.mViewLine1 = view;
    // The description names both the field and the click method because this view is both stored
    // and made clickable.
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName' and method 'click'");
    target.mTvServiceName = finder.castView(view, R.id.tv_service_name, "field 'mTvServiceName'");
    // The listener passes the clicked view to target.click, which switches on the view id. In this
    // case it opens the service detail screen with the order's service id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The service type icon leads to the same service detail action in click as the service name.
    view = finder.findRequiredView(source, R.id.iv_service_type, "field 'mIvServiceType' and method 'click'");
    target.mIvServiceType = finder.castView(view, R.id.iv_service_type, "field 'mIvServiceType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line_2, "field 'mViewLine2'");
    target.mViewLine2 = view;
    // Clicking the tutor name opens the tutor's detail screen through click.
    view = finder.findRequiredView(source, R.id.tv_tutor_name, "field 'mTvTutorName' and method 'click'");
    target.mTvTutorName = finder.castView(view, R.id.tv_tutor_name, "field 'mTvTutorName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line_3, "field 'mViewLine3'");
    target.mViewLine3 = view;
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'mTvPayMethod'");
    target.mTvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'mTvPayMethod'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'mTvOrderDate'");
    target.mTvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'mTvOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
    target.mTvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_service_time, "field 'mLlServiceTime'");
    target.mLlServiceTime = finder.castView(view, R.id.ll_service_time, "field 'mLlServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_service_info_title, "field 'mTvServiceInfoTitle'");
    target.mTvServiceInfoTitle = finder.castView(view, R.id.tv_service_info_title, "field 'mTvServiceInfoTitle'");
    view = finder.findRequiredView(source, R.id.view_line_4, "field 'mViewLine4'");
    target.mViewLine4 = view;
    view = finder.findRequiredView(source, R.id.tv_service_method, "field 'mTvServiceMethod'");
    target.mTvServiceMethod = finder.castView(view, R.id.tv_service_method, "field 'mTvServiceMethod'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_archive, "field 'mTvArchive'");
    target.mTvArchive = finder.castView(view, R.id.tv_archive, "field 'mTvArchive'");
    view = finder.findRequiredView(source, R.id.tv_archive_desc, "field 'mTvArchiveDesc'");
    target.mTvArchiveDesc = finder.castView(view, R.id.tv_archive_desc, "field 'mTvArchiveDesc'");
    // The archive button's click either opens the downloaded attachment or starts its download,
    // depending on what is already stored on disk.
    view = finder.findRequiredView(source, R.id.tv_archive_btn, "field 'mTvArchiveBtn' and method 'click'");
    target.mTvArchiveBtn = finder.castView(view, R.id.tv_archive_btn, "field 'mTvArchiveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark_desc, "field 'mTvRemarkDesc'");
    target.mTvRemarkDesc = finder.castView(view, R.id.tv_remark_desc, "field 'mTvRemarkDesc'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    // Cancel clicks reach click, which opens the cancel screen with the order number and the
    // activity's current cancelStatus.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'click'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_pay is bound without a listener here. Its clicks are observed separately in the activity
    // through RxView, with throttling, to start WeChat payment.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.iv_more_info, "field 'mIvMoreInfo' and method 'click'");
    target.mIvMoreInfo = finder.castView(view, R.id.iv_more_info, "field 'mIvMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLlPay'");
    target.mLlPay = finder.castView(view, R.id.ll_pay, "field 'mLlPay'");
    // The listener is installed, but click's switch has no case for tv_begin_class, so a click
    // currently does nothing.
    view = finder.findRequiredView(source, R.id.tv_begin_class, "field 'mTvBeginClass' and method 'click'");
    target.mTvBeginClass = finder.castView(view, R.id.tv_begin_class, "field 'mTvBeginClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears all 29 view fields so the activity no longer holds the views after unbinding. The click
   * listeners set in bind stay attached to the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.mTvOrderIdDesc = null;
    target.mTvOrderId = null;
    target.mTvServiceStatus = null;
    target.mViewLine1 = null;
    target.mTvServiceName = null;
    target.mIvServiceType = null;
    target.mViewLine2 = null;
    target.mTvTutorName = null;
    target.mViewLine3 = null;
    target.mTvPayMethod = null;
    target.mTvOrderDate = null;
    target.mTvOrderPrice = null;
    target.mTvOrderStatus = null;
    target.mRecyclerView = null;
    target.mLlServiceTime = null;
    target.mTvServiceInfoTitle = null;
    target.mViewLine4 = null;
    target.mTvServiceMethod = null;
    target.mTvMobile = null;
    target.mTvArchive = null;
    target.mTvArchiveDesc = null;
    target.mTvArchiveBtn = null;
    target.mTvRemarkDesc = null;
    target.mTvRemark = null;
    target.mTvCancel = null;
    target.mTvPay = null;
    target.mIvMoreInfo = null;
    target.mLlPay = null;
    target.mTvBeginClass = null;
  }
}
