/*
 * Binds the web view and the query and order buttons into CourseServiceDetailActivity's fields
 * with ButterKnife, and nulls all three on unbind. Because it implements ViewBinder directly,
 * there is no base binder to call first.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.custom.view.MyWebView;

public class CourseServiceDetailActivity$$ViewBinder<T extends CourseServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails when its id is missing from the layout, and the quoted field
        // name appears in the message.
        view = finder.findRequiredView(source, R.id.webview_service_detail, "field 'webviewServiceDetail'");
        target.webviewServiceDetail = finder.castView(view, R.id.webview_service_detail, "field 'webviewServiceDetail'");
        view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery'");
        target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
        view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
        target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    }

    @Override public void unbind(T target) {
        target.webviewServiceDetail = null;
        target.btnQuery = null;
        target.btnOrder = null;
    }
}
