/*
 * Stand-in for the Ximalaya opensdk's PlayableModel (audio service not served; see stubs/ in the README):
 * one track of a play list, known by its id.
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {

    private final long dataId;

    public PlayableModel(long dataId) {
        this.dataId = dataId;
    }

    public long getDataId() {
        return dataId;
    }
}
