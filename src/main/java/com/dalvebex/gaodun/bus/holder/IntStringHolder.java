/*
 * Immutable pair, fixed at construction; text is stored as given, with no null check.
 */
package com.dalvebex.gaodun.bus.holder;

/**
 * 携带一个整数和一段文字的事件（如 AppBar 偏移量和接收页面的类名）
 */
public class IntStringHolder {

    private final int number;
    private final String text;

    public IntStringHolder(int number, String text) {
        this.number = number;
        this.text = text;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}
