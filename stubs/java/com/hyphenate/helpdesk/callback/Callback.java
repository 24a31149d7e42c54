/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's callback type (host service, not served; see stubs/ in
 * the README).
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
