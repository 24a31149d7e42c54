/*
 * Stand-in for the Ximalaya opensdk's XmPlayerManager (audio service not served; see stubs/ in the README).
 * Holds a play list, the current track, the play mode and a play state (playing, paused, stopped) and
 * reports each change to the status listeners; no audio is played. init() connects on the main looper, as
 * the SDK's player service would.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {

    private static XmPlayerManager instance;

    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PlayableModel> playList = new ArrayList<>();
    private IConnectListener connectListener;
    private boolean connected;
    private XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private int current = -1;
    private boolean playing;

    public interface IConnectListener {
        void onConnected();
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (connectListener != null) {
                    connectListener.onConnected();
                }
            }
        });
    }

    public void setOnConnectedListerner(IConnectListener listener) {
        connectListener = listener;
        if (connected && listener != null) {
            listener.onConnected();
        }
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        playMode = mode;
    }

    /** Makes the list's tracks the play list and plays the one at index. */
    public void playList(CommonTrackList<?> list, int index) {
        playList.clear();
        if (list != null) {
            playList.addAll(list.getTracks());
        }
        if (index < 0 || index >= playList.size()) {
            return;
        }
        PlayableModel last = current >= 0 && current < playList.size() ? playList.get(current) : null;
        current = index;
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onSoundSwitch(last, playList.get(current));
            listener.onSoundPrepared();
        }
        play();
    }

    public void play() {
        if (current < 0 || playing) {
            return;
        }
        playing = true;
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onPlayStart();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onPlayPause();
        }
    }

    public void stop() {
        boolean wasActive = current >= 0;
        playing = false;
        if (wasActive) {
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayStop();
            }
        }
    }

    /** The tracks carry no audio: there is no position to move. */
    public void seekTo(int position) {
    }

    public void seekToByPercent(float percent) {
    }

    public boolean isPlaying() {
        return playing;
    }
}
