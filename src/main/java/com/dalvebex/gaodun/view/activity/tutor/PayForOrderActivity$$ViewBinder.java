/*
 * Wires PayForOrderActivity's five fields to its layout. bind finds each required view by id in
 * the source, casts it to the field type and assigns it to the target. It also attaches a
 * debouncing click listener to the pay button that calls pay(). unbind nulls the same five fields
 * so the activity drops its view references.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvebex.gaodun.R;

public class PayForOrderActivity$$ViewBinder<T extends PayForOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvLeftTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left_time, "field 'mTvLeftTime'"), R.id.tv_left_time, "field 'mTvLeftTime'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvWechatPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'mTvWechatPay'"), R.id.tv_wechat_pay, "field 'mTvWechatPay'");
        target.mTvOrderPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'"), R.id.tv_order_price, "field 'mTvOrderPrice'");
        View view;
        // The pay button is looked up once and used both for the field and for the listener.
        view = (View) finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'pay'");
        target.mBtnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
        // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run
        // pay() twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvLeftTime = null;
        target.mTvName = null;
        target.mTvWechatPay = null;
        target.mTvOrderPrice = null;
        target.mBtnPay = null;
    }
}
