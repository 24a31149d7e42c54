/*
 * Aliases for the backend root, the non-empty check and keyword highlighting, each returning what
 * StringUtils2 returns.
 */
package com.dalvebex.gaodun.model.utils;

import android.text.SpannableString;

/**
 * Text helpers; each hands on to StringUtils2.
 */
public class TextUtil {

    public static String getBaseUrl() {
        return StringUtils2.getBaseUrl();
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils2.isNotEmpty(s);
    }

    public static SpannableString highlight(String text, String keyword, int color) {
        return StringUtils2.highlightKeyword(text, keyword, color);
    }
}
