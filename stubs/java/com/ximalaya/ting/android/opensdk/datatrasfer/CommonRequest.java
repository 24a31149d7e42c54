/*
 * Stand-in for the Ximalaya opensdk's CommonRequest (audio service not served; see stubs/ in the README).
 * getBatchTracks answers with one track per id in the "ids" parameter (comma-separated); the tracks carry
 * no audio, since the service that has it can't be reached.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;

import java.util.Map;

public class CommonRequest {

    private static final CommonRequest INSTANCE = new CommonRequest();

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret) {
    }

    public void setDefaultPagesize(int size) {
    }

    public static void getBatchTracks(Map<String, String> params, IDataCallBack<BatchTrackList> callback) {
        String ids = params.get("ids");
        if (ids == null || ids.trim().length() == 0) {
            callback.onError(1, "ids is empty");
            return;
        }
        BatchTrackList list = new BatchTrackList();
        try {
            for (String id : ids.split(",")) {
                list.getTracks().add(new PlayableModel(Long.parseLong(id.trim())));
            }
        } catch (NumberFormatException e) {
            callback.onError(1, "bad track id: " + ids);
            return;
        }
        callback.onSuccess(list);
    }
}
