// Stand-in for a NetEase SDK type that can't be had (keyword matcher: case-blind hits of the whole keyword, or with split = true of each of its words).
package com.netease.nimlib.search.match;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchMatcher {
    /** A hit: text[start, end). */
    public static final class Hit {
        public final int start;
        public final int end;

        Hit(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static final class InstanceHolder {
        public static final SearchMatcher INSTANCE = new SearchMatcher();
    }

    public ArrayList<Hit> match(String text, String keyword, boolean split) {
        ArrayList<Hit> hits = new ArrayList<>();
        if (text == null || keyword == null) {
            return hits;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : split ? keyword.trim().split("\\s+") : new String[] {keyword}) {
            word = word.toLowerCase(Locale.ROOT);
            for (int i = word.isEmpty() ? -1 : lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + word.length())) {
                hits.add(new Hit(i, i + word.length()));
            }
        }
        return hits;
    }
}
