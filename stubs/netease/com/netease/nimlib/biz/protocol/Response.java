// Stand-in for a NetEase SDK type that can't be had (a decoded RTS reply or notice: its command id and result code, 200 = ok).
package com.netease.nimlib.biz.protocol;

public abstract class Response {
    private final int commandId;
    protected short code = 200;

    protected Response(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
