/*
 * Wraps one MediaPlayer in a bindable service. Clients bind, get the service through PlayBinder,
 * call loadSource with a path or URL, then use play, pause and seekTo. The prepared flag ties
 * loading to playback, and the public playing flag is kept in step by play, pause and the
 * completion callback.
 */
package com.dalvebex.gaodun.view.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player;

    private int duration;   //总时长

    public boolean playing = false;

    private boolean prepared = false;   //资源是否已装载成功


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // Registers this service so onCompletion can clear playing when a track ends.
        player.setOnCompletionListener(this);
    }


    //装载资源
    public void loadSource(String source) {
        try {
            // Cleared before reloading, so if the new source fails, play() stays disabled instead
            // of starting a stale source.
            prepared = false;
            player.reset();
            player.setDataSource(source);
            player.prepare();
            // Duration is stored once per successful load, and getDuration returns this stored
            // value.
            duration = player.getDuration();
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //暂停
    public void pause() {
        player.pause();
        playing = false;
    }


    //播放
    public void play() {
        // Guards against starting before any source has loaded successfully.
        if (!prepared) {
            return;
        }
        player.start();
        playing = true;
    }


    //播放到指定位置
    public void seekTo(int position) {
        player.seekTo(position);
    }


    //获取总时长
    public int getDuration() {
        return duration;
    }


    //获取内部播放器对象
    public MediaPlayer getPlayer() {
        return player;
    }


    //播放器回调--结束
    @Override
    public void onCompletion(MediaPlayer player) {
        playing = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the native player once the service is destroyed, so this service must not be used
        // afterwards.
        player.release();
    }


    private Runnable seekToCurrent = new Runnable() {
        @Override
        public void run() {
            player.seekTo(player.getCurrentPosition());
        }
    };


    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

}
