/*
 * Immutable: the value is fixed at construction.
 */
package com.dalvebex.gaodun.bus.holder;

/**
 * 携带一个整数的事件（如“我的”页红点：1 为有未读消息）
 */
public class IntHolder {

    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
