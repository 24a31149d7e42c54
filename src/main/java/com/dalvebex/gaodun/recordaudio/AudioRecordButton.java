/*
 * Implements press-and-hold voice recording on a button. A long press starts the shared
 * AudioRecorder, whose start callback posts to a Handler. The Handler shows the dialog and
 * launches a timer thread that adds 0.1 s every 100 ms and posts updates: the volume level first,
 * then from second 51 a countdown, and a stop at 60 s. Touch events move the button between
 * normal, recording and want-to-cancel, the last when the finger leaves the button area. On
 * release the recording is discarded as too short, cancelled, or converted to MP3 on a background
 * thread, with the result passed to the registered listener.
 */
package com.dalvebex.gaodun.recordaudio;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.config.AppConstants;

/***
 *自定义按钮，实现长按录音
 */

public class AudioRecordButton extends Button implements AudioRecorder.RecordStartListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;
    /**
     * This flag is set when the start message is handled and cleared by resetState or by the 60 s
     * stop. It is volatile because the timer thread polls it.
     */
    private volatile boolean mIsRecording = false;
    private int mState = STATE_NORMAL;

    private RecordDialogManager mDialog;//录音显示dialog
    private AudioRecorder mRecorder;//录音管理器

    /**
     * This is how many pixels above or below the button a finger may move before the state becomes
     * want-to-cancel. Horizontally there is no margin.
     */
    private static final int CANCEL_DISTANCE = 100;

    private static final int MAX_DURATION = 60;//最长录音时间
    private static final int MAX_VOLUME_LEVEL = 8;//最大音量等级

    /**
     * A timer thread whose identity no longer matches this field exits its loop, so a newer timer
     * supersedes an older one.
     */
    private volatile Thread mRecordThread;
    /**
     * Only the timer thread advances this value, in 0.1 s steps; resetState sets it back to 0.
     */
    private volatile float mRecordTime = 0;//单位：秒
    private String mSavePath;
    /**
     * While this is true, returning to the recording state resets the dialog hint instead of
     * showing the normal recording hint.
     */
    private boolean mIsTipShown = false;//控制在第51~59s时最多只提示一次

    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            while (mIsRecording && mRecordThread == Thread.currentThread()) {
                try {
                    Thread.sleep(100);
                    // The flags are checked again after the sleep, so a timer stopped or replaced
                    // during the 100 ms wait adds no tick.
                    if (!mIsRecording || mRecordThread != Thread.currentThread()) {
                        break;
                    }
                    // Rounding to one decimal after each addition stops float error from
                    // accumulating. For example, 0.9 + 0.1 rounds to exactly 1.0, so whole seconds
                    // such as 51.0 are hit exactly, which the handler's whole-second test needs.
                    mRecordTime = (float) (Math.round((mRecordTime + 0.1f) * 10)) / 10;
                    mHandler.sendEmptyMessage(MSG_TIMER_UPDATE);//弹出倒计时

                } catch (InterruptedException e) {
                    // An interrupt only prints the trace; the loop continues as long as both
                    // conditions still hold.
                    e.printStackTrace();
                }
            }
        }
    };

    private static final int MSG_RECORD_START = 0x110;//开始录音
    private static final int MSG_TIMER_UPDATE = 0x111;//更新时间，并且显示告知用户剩余录音时间
    private static final int MSG_RECORD_FINISH = 0x112;//关闭录音对话框

    private boolean mPendingCancelHint = false;//是否进入过取消状态，回到录音状态后需再提示一次


    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);


        mDialog = new RecordDialogManager(getContext());//初始化录音Dialog对话框架

        //判断是否有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // mRecorder and the long-press listener are set up only in this branch. Without
            // mounted external storage, mRecorder stays null and a long press does nothing.
            mSavePath = AppConstants.RECORD_AUDIO_PATH;
            //录音管理器实例
            mRecorder = AudioRecorder.getInstance(mSavePath);
            //设置最大录音时间
            mRecorder.setMaxDuration(MAX_DURATION);
            //设置录音监听
            mRecorder.setRecordListener(this);

            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // ACTION_UP and ACTION_CANCEL read this flag to tell a long press apart from a
                    // plain tap.
                    mIsLongPressed = true;
                    // startRecording runs here on the touch thread, including any wait for the
                    // previous writer thread to finish.
                    mRecorder.startRecording();
                    return false;
                }
            });
        } else {
            Toast.makeText(context, "请安装SD卡", Toast.LENGTH_SHORT).show();

        }

    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    private String createFileName() {
        String fileName = System.currentTimeMillis() + ".mp3";
        return fileName;
    }

    /**
     * The Handler is created during construction with no explicit Looper, so its messages run on
     * the thread that builds the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD_START:
                    mDialog.showRecordingDialog();
                    // The flag is raised here, not on the long press. A release that arrives
                    // before this message is therefore treated as too short.
                    mIsRecording = true;

                    //启动计时线程
                    mRecordThread = new Thread(mTimerRunnable);
                    // Because the field already holds the new thread, any earlier timer still
                    // running sees a different thread and exits.
                    mRecordThread.start();
                    break;

                case MSG_RECORD_FINISH: {
                    mDialog.dismissDialog();
                    break;
                }

                // With MAX_DURATION 60, the countdown branch covers 51 s and above; before that,
                // each tick shows the volume level.
                case MSG_TIMER_UPDATE: {
                    //录音进入最后10秒
                    if (mRecordTime >= MAX_DURATION - 9) {
                        //计时到第51~59秒时每1秒执行一次倒计时提示
                        if ((mRecordTime * 10) % 10 == 0) {
                            // This runs only on whole seconds: 52.0 gives 520 % 10 == 0, while
                            // 52.3 gives 3, so the countdown updates once per second.
                            finishRecording((int) mRecordTime);
                            mIsTipShown = true;
                        }

                        //从取消状态回到录音状态时再提示一次
                        if (mPendingCancelHint && mState != STATE_WANT_CANCEL) {
                            // The flag is set when the state enters want-to-cancel. Once the
                            // finger is back in range during the last seconds, the countdown is
                            // redrawn at the next tick, even between whole seconds.
                            finishRecording((int) mRecordTime);
                            mIsTipShown = true;
                            mPendingCancelHint = false;
                        }
                    } else {
                        mIsTipShown = false;//录音时间在51s以前，撤消该状态
                        // The recorder's level runs from 1 for silence up to at most 8 for
                        // full-scale input, matching MAX_VOLUME_LEVEL.
                        mDialog.updateVoiceLevel(mRecorder.getVolume());
                    }
                }
            }
        }
    };

    /**
     * 录音完成后的回调
     */
    public interface OnRecordFinishedListener {
        //recordTime 秒
        void onRecordFinished(float recordTime, String filePath);
    }

    //外部回调接口对象
    private OnRecordFinishedListener mListener;

    /**
     * 设置录音完成后的回调
     */
    public void setAudioFinishRecorderListener(OnRecordFinishedListener listener) {
        mListener = listener;
    }

    /**
     * Converts the recording to MP3 off the main thread, then hands the time and the finished
     * file to the listener on the main thread.
     */
    private void convertAndReport(final float recordTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //执行文件的转换
                mRecorder.convertToMp3();
                final String path = mRecorder.getMp3Path();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If no listener is registered, the result is dropped.
                        if (mListener != null) {
                            //回调录音结果
                            mListener.onRecordFinished(recordTime, path);
                        }
                    }
                });
            }
        }).start();
    }

    private void finishRecording(int lastTime) {
        //取消状态下不处理
        if (mState == STATE_WANT_CANCEL) {
            // In the cancel state, this tick shows no countdown and does not stop the recording;
            // the timer keeps running.
            return;
        }
        // At 60 s the timer stops and conversion starts. The dialog shows the too-long message for
        // 1.3 s before it is dismissed. Below 60 s, only the countdown is shown: 60 - 51 - 1 = 8
        // at second 51, down to 0 at second 59.
        if (lastTime >= 60) {
            mIsRecording = false;
            mDialog.tooLong();
            convertAndReport(lastTime);
            mHandler.sendEmptyMessageDelayed(MSG_RECORD_FINISH, 1300);//延时再撤消对话框
            mIsTipShown = false;
            // resetState clears mIsLongPressed. The later ACTION_UP therefore takes the plain-tap
            // branch and does not convert or cancel a second time.
            resetState();
        } else {
            //录音提醒即将结束
            mDialog.showCountdown(MAX_DURATION - lastTime - 1);
        }
    }

    @Override
    public void onRecordStart() {
        // startRecording calls this on whatever thread it runs on. Posting keeps the dialog and
        // timer setup on the handler's thread.
        mHandler.sendEmptyMessage(MSG_RECORD_START);
    }

    @Override
    public boolean onPreDraw() {
        return false;
    }

    //用于检测按钮是否被长按
    private boolean mIsLongPressed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // mIsRecording is normally false here, so setState resets the dialog hint instead
                // of showing the recording hint.
                setState(STATE_RECORDING);

                break;
            case MotionEvent.ACTION_UP:
                //未长按则直接复位
                if (!mIsLongPressed) {
                    resetState();
                    return super.onTouchEvent(event);
                }

                //小于0.6秒视为录音时间过短
                if (!mIsRecording || mRecordTime < 0.6f) {
                    // This branch covers a release before the start message set mIsRecording and
                    // any recording under 0.6 s. For example, six timer ticks give exactly 0.6,
                    // which is long enough to keep.
                    if (mRecorder != null) {
                        mDialog.tooShort();
                        mRecorder.cancelRecording();
                        mHandler.sendEmptyMessageDelayed(MSG_RECORD_FINISH, 1300);
                    }
                } else if (mState == STATE_RECORDING && mIsRecording) {
                    //正在录音，正常结束
                    mDialog.dismissDialog();
                    //此时mRecordTime单位是秒
                    convertAndReport(mRecordTime);
                } else if (mState == STATE_WANT_CANCEL) {
                    //手指滑动动过，以便取消录音
                    mRecorder.cancelRecording();
                    mDialog.dismissDialog();
                }
                // Every long-press release ends in a full reset, so the next press starts from
                // time 0 in the normal state.
                resetState();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves change nothing until recording has actually started.
                if (mIsRecording) {
                    //若出界
                    if (isOutOfRange(x, y)) {
                        setState(STATE_WANT_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL, for example when a parent takes over the gesture, discards a
                // started recording the same way as sliding out does.
                if (mIsLongPressed && mRecorder != null) {
                    mRecorder.cancelRecording();
                    mDialog.dismissDialog();
                }
                resetState();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态及标志位
     */
    private void resetState() {
        // Clearing this also makes the timer loop exit at its next check.
        mIsRecording = false;
        setState(STATE_NORMAL);
        mIsLongPressed = false;
        mRecordTime = 0.00f;
    }

    /**
     * 超出范围
     */
    private boolean isOutOfRange(int x, int y) {
        // For example, on a 200×100 button, y from -100 to 200 counts as in range, and y = 201
        // counts as out.
        return x < 0 || x > getWidth() || y < -CANCEL_DISTANCE || y > getHeight() + CANCEL_DISTANCE;
    }

    private void setState(int state) {
        // Repeated states are skipped, so the background and the dialog change only on a real
        // transition, even though ACTION_MOVE calls this on every event.
        if (mState != state) {
            mState = state;
            switch (mState) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.button_recordnormal);
                    // Text is changed only above API 17; on older versions only the background
                    // changes.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) setText(R.string.normal);
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.button_recording);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) setText(R.string.recording);

                    //若在录音且未在倒计时提示中
                    if (mIsRecording && !mIsTipShown) {
                        // Once a countdown tip has been shown, returning from cancel resets the
                        // hint instead, and the timer redraws the countdown.
                        mDialog.recording();
                    } else {
                        mDialog.resetHintText();
                    }
                    break;
                case STATE_WANT_CANCEL:
                    // This stays set until the countdown branch of the handler consumes it.
                    mPendingCancelHint = true;
                    setBackgroundResource(R.drawable.button_recording);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) setText(R.string.want_to_cancle);
                    mDialog.wantToCancel();
                    break;
            }
        }
    }


}
