/*
 * Stand-in for the Ximalaya opensdk's XmPlayListControl (audio service not served; see stubs/ in the README):
 * only the play mode type is called.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    public enum PlayMode {
        PLAY_MODEL_LIST, PLAY_MODEL_SINGLE
    }
}
