/*
 * Detects the soft keyboard by watching layout passes of a root view. The constructor registers
 * the watcher with the view tree observer. On each layout it measures how much of the root height
 * lies below the visible window frame, and notifies every added callback once each time that
 * amount crosses a quarter of the height.
 */
package com.dalvebex.gaodun.inf.imp;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘弹出/收起：根布局可见区域比整体高度少出四分之一以上即视为键盘弹出
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardCallback {

        void onKeyboardShown(int keyboardSize);

        void onKeyboardHidden();
    }

    private final View rootView;
    private final List<KeyboardCallback> callbacks = new ArrayList<>();
    /**
     * This flag makes callbacks fire only on a change, not on every layout pass.
     */
    private boolean keyboardShown;

    public KeyboardWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addKeyboardCallback(KeyboardCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        // For example, with height 1920 and visible.bottom 1100, keyboardSize is 820, which is
        // more than 480, so the keyboard counts as shown.
        int keyboardSize = height - visible.bottom;
        if (!keyboardShown && keyboardSize > height / 4) {
            keyboardShown = true;
            for (KeyboardCallback callback : callbacks) {
                callback.onKeyboardShown(keyboardSize);
            }
        } else if (keyboardShown && keyboardSize <= height / 4) {
            keyboardShown = false;
            for (KeyboardCallback callback : callbacks) {
                callback.onKeyboardHidden();
            }
        }
    }
}
