// Stand-in for a NetEase SDK type that can't be had (base of the RTS service; getTransaction() is the call being served, none here).
package com.netease.nimlib.service;

public abstract class AbstractService {
    protected Object getTransaction() {
        return null;
    }
}
