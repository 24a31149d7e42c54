/*
 * Checks the match ranges SearchResultItem finds in a record's text. The whole keyword is tried
 * first, ignoring case, and only when it is absent does each space-separated word give its own
 * ranges, every occurrence included. The loaded list is cached, and copyHits hands out separate
 * range objects.
 */
package com.netease.nimlib.sdk.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.search.model.SearchRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NeteaseSearchResultTest {
    private static SearchResultItem item(String text, long time, String keyword) {
        SearchRecord record = new SearchRecord();
        record.text = text;
        record.time = time;
        record.sessionKey = "P2P/alice";
        return new SearchResultItem(record, keyword);
    }

    private static List<String> ranges(List<MatchRange> hits) {
        List<String> out = new ArrayList<>();
        for (MatchRange r : hits) {
            out.add(r.start + "-" + r.end);
        }
        return out;
    }

    @Test
    public void eachWordIsMatchedOnlyWhenTheWholeKeywordIsNot() {
        // Ranges are start and end-exclusive offsets, so "Hello world" is 0-11. The double space
        // in the second keyword prevents a whole match, so both occurrences of world count, at
        // 6-11 and 13-18.
        assertEquals(Arrays.asList("0-11"), ranges(item("Hello world, world", 1, "hello world").loadHits()));
        assertEquals(Arrays.asList("0-5", "6-11", "13-18"), ranges(item("Hello world, world", 1, "hello  WORLD").loadHits()));
    }

    @Test
    public void hitsAreCachedAndCopiesAreIndependent() {
        SearchResultItem item = item("abc abc", 1, "abc");
        List<MatchRange> hits = item.loadHits();
        // A second load returns the very same list, while changing a copied range leaves the
        // cached one at 0.
        assertSame(hits, item.loadHits());

        List<MatchRange> copy = item.copyHits();
        copy.get(0).start = 99;
        assertEquals(0, item.loadHits().get(0).start);
    }
}
