/*
 * Stand-in for the Ximalaya opensdk's CommonTrackList (audio service not served; see stubs/ in the README):
 * the tracks a play list holds.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

import java.util.ArrayList;
import java.util.List;

public class CommonTrackList<T extends PlayableModel> {

    private final List<T> tracks = new ArrayList<>();

    public List<T> getTracks() {
        return tracks;
    }
}
