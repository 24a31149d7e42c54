package com.dalvebex.gaodun.model.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

/**
 * String helpers and the backend root. StringUtils, TextUtil and CommonUtils hand their shared
 * members on to this class.
 */
public class StringUtils2 {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** The backend root (see Hosts). */
    public static String getBaseUrl() {
        return Hosts.getHost();
    }

    public static String getServerUrl() {
        return Hosts.getHost();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True when s holds something other than white space. */
    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isNumeric(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /** A sign-in name: a mobile number or an e-mail address. */
    public static boolean isValidAccount(String s) {
        return s != null && (isPhoneNumber(s) || EMAIL.matcher(s.trim()).matches());
    }

    /** text with every occurrence of keyword in the given colour; null text gives "". */
    public static SpannableString highlightKeyword(String text, String keyword, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || isEmpty(keyword)) {
            return span;
        }
        int from = 0;
        int at;
        while ((at = text.indexOf(keyword, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = at + keyword.length();
        }
        return span;
    }
}
