/*
 * Stand-in for the Ximalaya opensdk's XmPlayerException (audio service not served; see stubs/ in the README).
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public XmPlayerException(String message) {
        super(message);
    }
}
