/*
 * Single-method callback handed to RawEngine's network-detection helpers, receiving a code and a
 * NetDetectResult.
 */
package com.netease.nrtc.engine.rawapi;

public interface ResultCallback
{
    void onResult(final int code, final NetDetectResult result);
}
