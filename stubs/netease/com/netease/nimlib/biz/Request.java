// Stand-in for a NetEase SDK type that can't be had (base of the RTS request packets).
package com.netease.nimlib.biz;

public abstract class Request {
    private Object transaction;
    private volatile boolean cancelled;

    public void setTransaction(Object transaction) {
        this.transaction = transaction;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
