/*
 * Stand-in for baoyz SwipeMenuListView's SwipeMenu (library not served here; see stubs/ in the README).
 * Name map (from the first commit's obfuscated calls): obfuscated c -> SwipeMenu; a(SwipeMenuItem) -> addMenuItem.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items of one row's menu, in the order they are shown (index 0 first). */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
