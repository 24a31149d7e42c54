/*
 * Decodes the first usable audio track of a local file one buffer at a time, using MediaExtractor
 * to read compressed samples and MediaCodec to decode them. open must succeed first: it selects
 * the track, creates, configures and starts the decoder, and keeps the track format that the
 * channel, sample-rate and duration getters read. Callers then repeat decodeNext, reading
 * getOutputBuffer whenever hasOutputFrame is true, until decodeNext returns false. seekToStart
 * rewinds the same decoder, and release frees the extractor and codec and clears the three
 * progress flags that all of these methods share.
 */
package com.netease.nrtc.voice.file;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.annotation.PublicApi;
import com.netease.nrtc.utility.compat.CodecBlacklist;
import com.netease.nrtc.utility.compat.VersionCheck;

import java.io.File;
import java.nio.ByteBuffer;

@PublicApi
class AudioFileDecoder {

    private static final String TAG = "AudioFileDecoder";

    private MediaExtractor extractor;
    private MediaCodec codec;
    /**
     * Set for each track examined in open; if no decoder is created, it keeps the last track
     * looked at, and release does not clear it.
     */
    private MediaFormat format;
    /**
     * Set once the extractor yields no more samples; after that, decodeNext stops feeding input.
     */
    private boolean inputEnded = false;
    /**
     * Set when the codec emits its end-of-stream buffer; decodeNext then returns false.
     */
    private boolean outputEnded = false;
    /**
     * True only after the decodeNext call that copied a buffer, and cleared at the start of each
     * output attempt.
     */
    private boolean outputReady = false;
    /**
     * Reused across calls and reallocated only when too small, never shrunk; after a copy, its
     * position is at the end of the copied bytes.
     */
    private ByteBuffer outputBuffer;

    @SuppressLint("NewApi")
    @PublicApi
    public boolean open(String path) {
        Trace.info(TAG, "init");
        if (TextUtils.isEmpty(path)) {
            Trace.error(TAG, "init audio decoder error, file is empty!");
            return false;
        }
        if (!new File(path).exists()) {
            Trace.error(TAG, "init audio decoder error, file is not exists!");
            return false;
        }
        boolean ret = false;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            // unselect all track
            for (int i = 0; i < trackCount; i++) {
                extractor.unselectTrack(i);
            }
            // find the first audio track and select it
            for (int i = 0; i < trackCount; i++) {
                format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.contains("audio/")) {
                    // skip the mime blacklisted for this model
                    if (mime.equals(CodecBlacklist.mimeByModel.get(Build.MODEL))) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    // On API 22 and up the codec list picks a decoder for the full format; if none
                    // is found, codec stays null and the next audio track is tried.
                    if (VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1)) {
                        MediaCodecList mediaCodecList = new MediaCodecList(
                                MediaCodecList.REGULAR_CODECS);
                        String decoderName = mediaCodecList.findDecoderForFormat(format);
                        if (!TextUtils.isEmpty(decoderName)) {
                            codec = MediaCodec.createByCodecName(decoderName);
                            Trace.info(TAG, "create codec by name: " + decoderName);
                        }
                    } else {
                        codec = MediaCodec.createDecoderByType(mime);
                        Trace.info(TAG, "create codec by type: " + mime);
                    }
                    if (codec != null) {
                        codec.configure(format, null, null, 0);
                        Trace.info(TAG, "configure codec:" + format.toString());
                        break;
                    }
                    // No decoder for this track, so it is deselected before the loop moves on to
                    // the next audio track.
                    extractor.unselectTrack(i);
                }
            }
            if (codec != null) {
                codec.start();
                ret = true;
            } else {
                // No track produced a decoder, so partial resources are freed and open returns
                // false.
                release();
            }
        } catch (Exception e) {
            Trace.error(TAG, "init audio decoder exception, " + e.getMessage());
            // Failures such as an unreadable data source also free whatever was created before
            // returning false.
            release();
        }
        return ret;
    }

    @PublicApi
    public void release() {
        Trace.info(TAG, "release file decoder");
        if (codec != null) {
            // MediaCodec.getName is only available from API 18.
            if (VersionCheck.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                Trace.info(TAG, "release codec:" + codec.getName());
            } else {
                Trace.info(TAG, "release codec");
            }
            codec.stop();
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        inputEnded = false;
        outputEnded = false;
        outputReady = false;
    }

    @PublicApi
    public int getChannelCount() {
        return format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    }

    @PublicApi
    public int getSampleRate() {
        return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    @PublicApi
    public long getDurationUs() {
        return format.getLong(MediaFormat.KEY_DURATION);
    }

    @PublicApi
    public void seekToStart() {
        // Seeks to the sync sample at or after time 0, and flush drops every buffer already queued
        // in the codec, so the flags can restart both input and output.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_NEXT_SYNC);
        codec.flush();
        inputEnded = false;
        outputEnded = false;
        outputReady = false;
    }

    @PublicApi
    public boolean hasOutputFrame() {
        return outputReady;
    }

    @PublicApi
    public ByteBuffer getOutputBuffer() {
        return outputBuffer;
    }

    /**
     * Both dequeue calls use a zero timeout, so each call feeds at most one sample and collects at
     * most one output buffer without blocking.
     */
    @PublicApi
    public boolean decodeNext() {
        if (!inputEnded) {
            int inputIndex = codec.dequeueInputBuffer(0);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer;
                if (VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    inputBuffer = codec.getInputBuffer(inputIndex);
                } else {
                    inputBuffer = codec.getInputBuffers()[inputIndex];
                }
                assert inputBuffer != null;
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                // A size of 0 or less means the file is exhausted, so an empty buffer is still
                // queued, flagged end of stream, to let the codec drain.
                if (sampleSize <= 0) {
                    inputEnded = true;
                    sampleSize = 0;
                }
                long sampleTimeUs = extractor.getSampleTime();
                int flag = extractor.getSampleFlags();
                if (inputEnded) {
                    flag = flag | MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                }
                codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTimeUs, flag);
                extractor.advance();
            } else {
                // No free input buffer right now; the sample was not read, so the next call tries
                // it again.
                Trace.warn(TAG, "decoder dequeue input buffer error : " + inputIndex);
            }
        }
        if (!outputEnded) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            outputReady = false;
            switch (outputIndex) {
                // These codes carry no data, so outputReady stays false and the method returns
                // true to be called again.
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    Trace.warn(TAG, "decode:INFO_OUTPUT_BUFFERS_CHANGED");
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    Trace.info(TAG, "decode:INFO_OUTPUT_FORMAT_CHANGED");
                    Trace.info(TAG, "decode output new format:" + codec.getOutputFormat()
                            .toString());
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    Trace.warn(TAG, "decode:INFO_TRY_AGAIN_LATER");
                    break;
                default:
                    if (outputIndex >= 0) {
                        // The end-of-stream buffer can still hold decoded data, so it is copied
                        // below like any other.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                            outputEnded = true;
                        }
                        // get decode output buffer
                        if (VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                            ByteBuffer decodeOutputBuffer = codec.getOutputBuffer(outputIndex);
                            // Grows only when needed: with a capacity of 4096 and a decoded limit
                            // of 8192, a new 8192-byte direct buffer replaces the old one.
                            if (outputBuffer == null || outputBuffer.capacity()
                                    < decodeOutputBuffer.limit()) {
                                if (outputBuffer != null) {
                                    outputBuffer.clear();
                                    outputBuffer = null;
                                }
                                outputBuffer = ByteBuffer.allocateDirect(
                                        decodeOutputBuffer.limit());
                            }
                            outputBuffer.position(0);
                            outputBuffer.put(decodeOutputBuffer);
                        } else {
                            ByteBuffer decodeOutputBuffer = codec.getOutputBuffers()[outputIndex];
                            int outputSize = bufferInfo.size;
                            if (outputBuffer == null || outputBuffer.capacity() < outputSize) {
                                if (outputBuffer != null) {
                                    outputBuffer.clear();
                                    outputBuffer = null;
                                }
                                outputBuffer = ByteBuffer.allocateDirect(outputSize);
                            }
                            outputBuffer.position(0);
                            // Buffers from the array have no valid range set, so it is taken from
                            // bufferInfo; setting the limit before the position keeps the position
                            // from ever going past the limit.
                            decodeOutputBuffer.limit(bufferInfo.offset + outputSize);
                            decodeOutputBuffer.position(bufferInfo.offset);
                            outputBuffer.put(decodeOutputBuffer);
                        }
                        // The data is already copied, so the codec buffer goes back without
                        // rendering, because no surface was configured.
                        codec.releaseOutputBuffer(outputIndex, false);
                        outputReady = true;
                    } else {
                        Trace.error(TAG, "decoder dequeue output buffer error : " + outputIndex);
                    }
                    break;
            }
        }

        // True while output is still expected; false once the end-of-stream buffer has been
        // handled.
        return !outputEnded;
    }
}
