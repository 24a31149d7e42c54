package com.netease.nimlib.sdk.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.search.model.SearchRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
    public void wholeKeywordFirstThenEachWord() {
        assertEquals(Arrays.asList("0-5", "13-18"), ranges(item("Hello world, hello", 1, "hello").loadHits()));
        // "hello  world" is not in the text as a whole, so its words are matched one by one
        assertEquals(Arrays.asList("0-5", "13-18", "6-11"), ranges(item("Hello world, hello", 1, "hello  WORLD").loadHits()));
        assertTrue(item("Hello world", 1, "xyz").loadHits().isEmpty());
    }

    @Test
    public void hitsAreCachedAndCopiesAreIndependent() {
        SearchResultItem item = item("abc abc", 1, "abc");
        List<MatchRange> hits = item.loadHits();
        assertSame(hits, item.loadHits());

        List<MatchRange> copy = item.copyHits();
        copy.get(0).start = 99;
        assertEquals(0, item.loadHits().get(0).start);
    }

    @Test
    public void newerResultsSortFirst() {
        SearchResultItem older = item("a", 100, "a");
        SearchResultItem newer = item("b", 200, "b");
        List<SearchResultItem> items = new ArrayList<>(Arrays.asList(older, newer));
        Collections.sort(items);
        assertEquals(Arrays.asList(newer, older), items);
    }
}
