// Stand-in for a NetEase SDK type that can't be had (obfuscated result callback: a(code) or b(result), then a() completes it).
package com.netease.nimlib.h;

public class j {
    public int code = 200;
    public Object result;
    public boolean done;

    public j a(int code) {
        this.code = code;
        return this;
    }

    public j b(Object result) {
        this.result = result;
        return this;
    }

    public void a() {
        done = true;
    }
}
