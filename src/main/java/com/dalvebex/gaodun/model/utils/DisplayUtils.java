package com.dalvebex.gaodun.model.utils;

import android.content.Context;

/**
 * Display unit conversion; hands on to AppUtils.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }
}
