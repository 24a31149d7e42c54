/*
 * Stand-in for youth Banner 1.4's Transformer (library not served here; see stubs/ in the README): the page
 * animations Banner.setBannerAnimation takes. Only Default is called: the plain slide, which changes nothing.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
