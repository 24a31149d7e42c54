/*
 * Records 16-bit mono PCM from the microphone at 8000 Hz into a raw file and converts that file to
 * MP3 with FLameUtils. A single shared instance holds one AudioRecord, a writer thread and the
 * current file paths. startRecording opens the device, notifies the listener and starts the
 * writer, which reads buffers, appends them as little-endian bytes and updates a volume level. The
 * writer stops once the recording flag is cleared or the AudioRecord is released. convertToMp3
 * stops the device, waits for the writer and encodes; cancelRecording stops the device and deletes
 * both files.
 */
package com.dalvebex.gaodun.recordaudio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.pocketdigi.utils.FLameUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    /**
     * The AudioRecord is created lazily by startRecording, then released and nulled by
     * stopRecording. The field is volatile so the writer thread sees the null and stops.
     */
    private volatile AudioRecord mAudioRecord;
    private static final int SAMPLE_RATE = 8000;//采样率
    /**
     * getMinBufferSize returns a size in bytes. Here it serves both as the AudioRecord buffer size
     * and as the length of the short array.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    //作用是便于计算音频分贝值
    private short[] mAudioBuffer;
    /**
     * Used as the multiplier in calculateVolume: full-scale input gives 7 + 1 = 8.
     */
    private static final int VOLUME_SCALE = 7;//音量等级系数
    private File mRawFile;//存储PCM裸音的文件对象

    private static volatile AudioRecorder sInstance;
    private String mRawPath = null;
    private String mMp3Path;
    private volatile boolean mIsRecording;
    private int mMaxDuration = 60;
    private String mDirPath;
    private Runnable mRecordRunnable;
    private Thread mWriteThread;

    private int mVolume = 1;
    private boolean mIsConverted = false;//转换是否成功

    private int mReadCount = 0;//记录读取次数，停止录音时清零


    public interface RecordStartListener {
        void onRecordStart();
    }

    private AudioRecorder(String dirPath) {
        mDirPath = dirPath;
    }

    /**
     * The first caller's directory is kept. Later calls with a different path get the same
     * instance with its original directory.
     */
    public static AudioRecorder getInstance(String dirPath) {
        if (sInstance == null) {
            synchronized (AudioRecorder.class) {
                if (sInstance == null) {
                    sInstance = new AudioRecorder(dirPath);
                }
            }
        }
        return sInstance;
    }

    public RecordStartListener mListener;

    public void setRecordListener(RecordStartListener listener) {
        mListener = listener;
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        try {
            // The flag is cleared first so a writer from the previous recording leaves its loop.
            // waitForWriter then blocks until that writer has closed its file, because the same
            // raw file name is reused.
            mIsRecording = false;
            waitForWriter();
            //生成文件、路径
            File dir = new File(mDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file names are fixed, so each recording overwrites the previous record.mp3 and
            // record.raw in the directory.
            File file = new File(dir, getMp3FileName());
            mRawFile = new File(dir, getRawFileName());
            mMp3Path = file.getAbsolutePath();
            mRawPath = mRawFile.getAbsolutePath();
            if (mAudioRecord == null) {
                initAudioRecord();
            }
            //开始录音
            mAudioRecord.startRecording();
            mIsRecording = true;
            //通知录制线程开启计时
            if (mListener != null) {
                // The listener runs on the caller's thread, before the writer thread starts.
                mListener.onRecordStart();
            }
            //录音写文件
            writePcmToFile(new File(mRawPath));
        } catch (IllegalStateException e) {
            // On an IllegalStateException the device is released and nulled, so the next start
            // creates a new one.
            e.printStackTrace();
            mIsRecording = false;
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    private void initAudioRecord() {
        mAudioBuffer = new short[BUFFER_SIZE];
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

    }

    private void waitForWriter() {
        Thread writer = mWriteThread;
        // Joining the current thread would never return, so that case is skipped.
        if (writer != null && writer != Thread.currentThread()) {
            try {
                writer.join();
            } catch (InterruptedException e) {
                // The interrupt status is restored, and mWriteThread is still cleared afterwards.
                Thread.currentThread().interrupt();
            }
            mWriteThread = null;
        }
    }

    /**
     * 开启线程写文件
     */
    private void writePcmToFile(final File file) {

        mWriteThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DataOutputStream dos = null;

                try {
                    dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                    //短整形暂存要写入dos的音频缓冲数据
                    int read;
                    AudioRecord record;
                    // A local copy is taken because stopRecording can null the field between the
                    // check and the read.
                    while (mIsRecording && (record = mAudioRecord) != null) {
                        // A negative error code from read writes nothing in the loop below.
                        read = record.read(mAudioBuffer, 0, mAudioBuffer.length);
                        //将音频缓冲中的数据写入磁盘
                        for (int i = 0; i < read; i++) {
                            // Each sample is written as two bytes, low byte first, as the encoder expects.
                            dos.writeByte(mAudioBuffer[i] & 0xff);
                            dos.writeByte((mAudioBuffer[i] >> 8) & 0xff);
                        }
                        calculateVolume(VOLUME_SCALE, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (dos != null) {
                        try {
                            // The nested finally closes the stream even when the flush fails.
                            dos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                dos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        mWriteThread.start();
    }


    /**
     * 通过遍历每个音频流一个个short型数据计算出音频的分贝值
     */
    private void calculateVolume(int scale, int read) {
        if (mIsRecording) {
            // v is a long because the squares of a whole buffer exceed int range; each single
            // square (at most 32768²) still fits in an int. The result is the RMS amplitude scaled
            // to levels from 1 upward. For example, an RMS of 16384 gives 16384 * 7 / 32768 + 1 =
            // 4.5, truncated to 4.
            long v = 0;
            for (int i = 0; i < read; i++) {
                v += mAudioBuffer[i] * mAudioBuffer[i];
            }
            mVolume = (int) (Math.sqrt(v / (double) read) * scale / 32768 + 1);
            Log.d("ContentValues", "分贝值:" + mVolume);
        }
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * 原始裸流文件名
     */
    private String getRawFileName() {
        return "record.raw";
    }

    private String getMp3FileName() {
        return "record.mp3";
    }

    /**
     * This does not clear mIsRecording; the writer loop ends because the AudioRecord field becomes
     * null.
     */
    public void stopRecording() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mReadCount = 0;
    }

    public void cancelRecording() {
        stopRecording();
        //文件删除
        if (mMp3Path != null) {
            File file = new File(mMp3Path);
            file.delete();
            // Both paths are set to null, so getMp3Path returns null until the next start.
            mMp3Path = null;
        }
        if (mRawPath != null) {
            File file = new File(mRawPath);
            file.delete();
            mRawPath = null;
        }
    }


    /**
     * 录音状态下转换成mp3文件
     */
    public boolean convertToMp3() {
        // This acts only while a recording is running; otherwise it returns false without
        // converting.
        if (mIsRecording) {
            stopRecording();
            mIsRecording = false;
            // The writer must finish and close the raw file before the encoder reads it.
            waitForWriter();

            // The PCM is encoded at the same sample rate it was captured at.
            FLameUtils lameUtils = new FLameUtils(1, SAMPLE_RATE, 96);
            mIsConverted = lameUtils.raw2mp3(mRawPath, mMp3Path);

            if (mRawFile != null && mRawFile.exists()) {
                mRawFile.delete();
            }
            // mIsRecording is false at this point, so the expression returns the conversion
            // result.
            return mIsRecording ^ mIsConverted;
        }
        return mIsRecording;
    }

    public String getMp3Path() {
        return mMp3Path;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void deleteFiles() {
        File rawFile = new File(mRawPath);
        if (rawFile.exists()) {
            rawFile.delete();
        }
        File mp3File = new File(mMp3Path);
        if (mp3File.exists()) {
            mp3File.delete();
        }
    }
}
