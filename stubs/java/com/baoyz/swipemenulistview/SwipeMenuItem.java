/*
 * Stand-in for baoyz SwipeMenuListView's SwipeMenuItem (library not served here; see stubs/ in the README).
 * Name map (from the first commit's obfuscated calls): obfuscated f -> SwipeMenuItem; f(int) -> setBackground, g(int) -> setWidth, e(int) -> setIcon.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

/** One button of a row's swipe menu: background and icon are resource ids, width is in pixels. */
public class SwipeMenuItem {

    private final Context context;
    private int background;
    private int icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        background = resId;
    }

    public void setIcon(int resId) {
        icon = resId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    Context getContext() {
        return context;
    }

    int getBackground() {
        return background;
    }

    int getIcon() {
        return icon;
    }

    int getWidth() {
        return width;
    }
}
