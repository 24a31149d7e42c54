/*
 * Connects BindAccountActivity's thirteen view fields to the views in its layout and later
 * releases them. bind looks up each id in the given source and stores the cast view in the
 * matching field of target, and unbind sets every one of those fields back to null. bind must run
 * after the layout is set, and the fields can only be used between bind and unbind.
 */
package com.dalvebex.gaodun.view.activity.bindAccount;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvebex.gaodun.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from source, findRequiredView fails with an error
   * that names the field description, so binding stops at that step. castView then converts the
   * view to the field's declared type and uses the same description in any type error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind_mobile, "field 'tvBindMobile'");
    target.tvBindMobile = finder.castView(view, R.id.tv_bind_mobile, "field 'tvBindMobile'");
    view = finder.findRequiredView(source, R.id.ll_bind_mobile, "field 'llBindMobile'");
    target.llBindMobile = finder.castView(view, R.id.ll_bind_mobile, "field 'llBindMobile'");
    view = finder.findRequiredView(source, R.id.tv_bind_email, "field 'tvBindEmail'");
    target.tvBindEmail = finder.castView(view, R.id.tv_bind_email, "field 'tvBindEmail'");
    view = finder.findRequiredView(source, R.id.ll_bind_email, "field 'llBindEmail'");
    target.llBindEmail = finder.castView(view, R.id.ll_bind_email, "field 'llBindEmail'");
    view = finder.findRequiredView(source, R.id.tv_bind_wechat, "field 'tvBindWechat'");
    target.tvBindWechat = finder.castView(view, R.id.tv_bind_wechat, "field 'tvBindWechat'");
    view = finder.findRequiredView(source, R.id.ll_bind_wechat, "field 'llBindWechat'");
    target.llBindWechat = finder.castView(view, R.id.ll_bind_wechat, "field 'llBindWechat'");
    // rlAccountBasicInfo is the RelativeLayout that the activity passes to applyShadow right after
    // binding, so it has to be bound before that call.
    view = finder.findRequiredView(source, R.id.rl_account_basic_info, "field 'rlAccountBasicInfo'");
    target.rlAccountBasicInfo = finder.castView(view, R.id.rl_account_basic_info, "field 'rlAccountBasicInfo'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_bind_mobile_status, "field 'tvBindMobileStatus'");
    target.tvBindMobileStatus = finder.castView(view, R.id.tv_bind_mobile_status, "field 'tvBindMobileStatus'");
    view = finder.findRequiredView(source, R.id.tv_bind_email_status, "field 'tvBindEmailStatus'");
    target.tvBindEmailStatus = finder.castView(view, R.id.tv_bind_email_status, "field 'tvBindEmailStatus'");
    view = finder.findRequiredView(source, R.id.tv_bind_wechat_status, "field 'tvBindWechatStatus'");
    target.tvBindWechatStatus = finder.castView(view, R.id.tv_bind_wechat_status, "field 'tvBindWechatStatus'");
  }

  /**
   * Clears the same thirteen fields that bind filled, so target no longer references views of the
   * discarded layout; any later access to them sees null.
   */
  @Override public void unbind(T target) {
    target.tvBindMobile = null;
    target.llBindMobile = null;
    target.tvBindEmail = null;
    target.llBindEmail = null;
    target.tvBindWechat = null;
    target.llBindWechat = null;
    target.rlAccountBasicInfo = null;
    target.tvDesc = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.tvBindMobileStatus = null;
    target.tvBindEmailStatus = null;
    target.tvBindWechatStatus = null;
  }
}
