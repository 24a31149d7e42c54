/*
 * Thin aliases that return whatever StringUtils2 returns for the backend root and the empty
 * checks, with no logic of their own.
 */
package com.dalvebex.gaodun.model.utils;

/**
 * Shared helpers; each hands on to StringUtils2.
 */
public class CommonUtils {

    public static String getServerUrl() {
        return StringUtils2.getServerUrl();
    }

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils2.isNotEmpty(s);
    }
}
