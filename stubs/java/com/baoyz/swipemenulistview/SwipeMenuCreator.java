/*
 * Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator (library not served here; see stubs/ in the README).
 * Name map (from the first commit's obfuscated calls): obfuscated e -> SwipeMenuCreator; a(c) -> create(SwipeMenu).
 */
package com.baoyz.swipemenulistview;

/** Fills the menu of a row; SwipeMenuListView calls it once for each row view it builds. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
