/*
 * Stand-in for the Ximalaya opensdk's IDataCallBack (audio service not served; see stubs/ in the README).
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
