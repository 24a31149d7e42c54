/*
 * Receives the BannerLayout it serves, plus page-change notifications on top of its view-switch
 * events.
 */
package com.dalvebex.gaodun.view;

/**
 * 轮播图事件回调
 */
public interface BannerCallback extends BannerLayout.OnViewSwitchListener {
    public void setViewFlow(BannerLayout viewFlow);

    public void onBannerChanged(int position, int length, int radianPager, int margin);
}
