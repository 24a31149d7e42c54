// Stand-in for a NetEase SDK type that can't be had (obfuscated NOS download manager; downloads are not rebuilt, requests wait in a queue).
package com.netease.nimlib.k.a.a;

import java.util.ArrayList;
import java.util.List;

public final class f {
    private static final f INSTANCE = new f();
    private final List<d> queued = new ArrayList<>();

    public static f a() {
        return INSTANCE;
    }

    public synchronized void a(d request) {
        queued.add(request);
    }

    public synchronized void b(d request) {
        queued.remove(request);
    }
}
