// Stand-in for a NetEase SDK type that can't be had (base of the AV-call request packets).
package com.netease.nimlib.net;

public abstract class Request {
    private Object invocation;
    private volatile boolean cancelled;

    public void setInvocation(Object invocation) {
        this.invocation = invocation;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
