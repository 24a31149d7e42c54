// Stand-in for a NetEase SDK type that can't be had (base of the AV-call service; getInvocation() is the call being served, none here).
package com.netease.nimlib.invocation;

public abstract class AbstractService {
    protected Object getInvocation() {
        return null;
    }
}
