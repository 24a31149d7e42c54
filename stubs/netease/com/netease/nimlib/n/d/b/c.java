// Stand-in for a NetEase SDK type that can't be had (obfuscated protocol property bag: key to value).
package com.netease.nimlib.n.d.b;

import java.util.HashMap;
import java.util.Map;

public final class c {
    public final Map<Integer, Integer> values = new HashMap<>();

    public void a(int key, int value) {
        values.put(key, value);
    }
}
