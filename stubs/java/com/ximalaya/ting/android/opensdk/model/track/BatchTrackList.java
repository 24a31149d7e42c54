/*
 * Stand-in for the Ximalaya opensdk's BatchTrackList (audio service not served; see stubs/ in the README):
 * the tracks CommonRequest.getBatchTracks fetched.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class BatchTrackList extends CommonTrackList<PlayableModel> {
}
