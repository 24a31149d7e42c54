package com.dalvebex.gaodun.model.utils;

/**
 * String helpers; the members it shares with StringUtils2 hand on to it.
 */
public class StringUtils {

    public static String getBaseUrl() {
        return StringUtils2.getBaseUrl();
    }

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils2.isNotEmpty(s);
    }

    /** s as an int, or def when s is null or not a whole number. */
    public static int parseIntOrDefault(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** s, or def when s is null or empty. */
    public static String stringOrDefault(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    /** s with every target replaced, or def when s is null or empty. */
    public static String replaceOrDefault(String s, String target, String replacement, String def) {
        return isEmpty(s) ? def : s.replace(target, replacement);
    }

    /**
     * Joins the non-blank parts of s between separators again with " sep ", so that doubled,
     * leading and trailing separators go: "A |  | B | " gives "A | B".
     */
    public static String removeDuplicateSeparators(String s, String separator) {
        if (s == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (from <= s.length()) {
            int at = s.indexOf(separator, from);
            if (at < 0) {
                at = s.length();
            }
            String part = s.substring(from, at).trim();
            if (part.length() > 0) {
                if (out.length() > 0) {
                    out.append(' ').append(separator).append(' ');
                }
                out.append(part);
            }
            from = at + separator.length();
        }
        return out.toString();
    }
}
