/*
 * Runs JavaScript in a WebView. callJs turns a function name and string arguments into a
 * javascript: call and hands it to evaluate. On KitKat and later, evaluate uses evaluateJavascript
 * with a result callback. On older releases it falls back to loadUrl, which returns no result.
 */
package com.dalvebex.gaodun.web;

import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dalvebex.gaodun.model.utils.StringUtils2;

import org.json.JSONObject;

public abstract class AbstractJsCaller implements JsCaller {

    private WebView webView;

    AbstractJsCaller(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void evaluate(String script, ValueCallback<String> resultCallback) {
        Log.i("Info", "js:" + script);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, resultCallback);
        } else {
            // Below KitKat the callback is never invoked; the script, carrying the javascript:
            // prefix added by callJs, is loaded as a URL.
            loadUrl(script);
        }
    }

    @Override
    public void evaluate(String script) {
        evaluate(script, null);
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // The raw callback casts each result to String and forwards it only when a callback was
        // given.
        webView.evaluateJavascript(script, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                deliver((String) value);
            }

            public void deliver(String value) {
                if (resultCallback != null) {
                    resultCallback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void callJs(String function, ValueCallback<String> resultCallback, String... args) {
        StringBuilder builder = new StringBuilder();
        // callJs("show", cb, "a", "12") builds javascript:show("a" , 12); null or empty args give
        // javascript:show().
        builder.append("javascript:" + function);
        if (args == null || args.length == 0)
            builder.append("()");
        else {
            builder.append("(")
                    .append(formatArguments(args))
                    .append(")");
        }
        evaluate(builder.toString(), resultCallback);
    }

    private String formatArguments(String... args) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // Numeric strings go in unquoted and everything else as a double-quoted string literal,
            // its quotes, backslashes and line breaks escaped: ("a", "12") gives "a" , 12.
            if (!StringUtils2.isNumeric(arg)) {
                builder.append(JSONObject.quote(String.valueOf(arg)));
            } else builder.append(arg);

            if (i != args.length - 1) {
                builder.append(" , ");
            }
        }

        return builder.toString();
    }


    @Override
    public void callJs(String function, String... args) {
        callJs(function, null, args);
    }

    @Override
    public void callJsNoArgs(String function) {
        // The cast selects the varargs overload with a null array, which callJs then treats as no
        // arguments.
        callJs(function, (String[]) null);
    }
}
