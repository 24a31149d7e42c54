/*
 * Abstract text watcher with empty before and after hooks; subclasses supply onTextChanged and
 * call limitText to cap an EditText's length. Over the limit it truncates the text and keeps the
 * cursor inside the new text; otherwise it updates a "count/max" label.
 */
package com.dalvebex.gaodun.model;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvebex.gaodun.model.utils.ToastUtils;

public abstract class MaxLengthWatcher implements TextWatcher {

    public void limitText(int maxLen, TextView tv, EditText et, String tips) {
        Editable editable = et.getText();
        int len = editable.length();
        // Example: with maxLen 10 and 12 characters, a toast shows, the text is cut to its first
        // 10, and a cursor at 12 is clamped to 10.
        if (len > maxLen) {
            ToastUtils.showToast("字数超过限制");
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLen);
            // setText replaces the Editable, so the text is read again before placing the cursor;
            // if limitText is called from onTextChanged, this call runs it again, and on that pass
            // the length equals maxLen, so the label shows "10/10".
            et.setText(newStr);
            editable = et.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        } else {
            // Example: 7 characters with maxLen 10 shows "7/10".
            tv.setText(len + "/" + String.valueOf(maxLen));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
