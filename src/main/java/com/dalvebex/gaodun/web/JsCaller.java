/*
 * Adds raw script evaluation, with or without a result callback, to the JsInvoker calls.
 */
package com.dalvebex.gaodun.web;

import android.webkit.ValueCallback;

public interface JsCaller extends JsInvoker {


    /**
     * 执行一段javascript
     */
    void evaluate(String script, ValueCallback<String> resultCallback);

    void evaluate(String script);
}
