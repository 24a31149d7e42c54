/*
 * Stand-in for youth Banner 1.4's listener.OnBannerClickListener (library not served here; see stubs/ in
 * the README). Banner reports the clicked page's index in the image list (0-based).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
