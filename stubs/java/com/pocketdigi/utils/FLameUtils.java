/*
 * Stand-in for pocketdigi FLameUtils, a JNI wrapper of LAME (not published; see stubs/ in the README):
 * turns a raw 16-bit little-endian PCM file into an MP3 file. The encoding is handed on to the served
 * pure-Java LAME port de.sciss:jump3r (its LameEncoder takes a javax.sound.sampled.AudioFormat, which the
 * JVM has and an Android device has not).
 */
package com.pocketdigi.utils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

public class FLameUtils {

    private final int channels;
    private final int sampleRate;
    private final int bitrate;

    /** bitrate in kbit/s. */
    public FLameUtils(int channels, int sampleRate, int bitrate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }

    /** Returns whether the MP3 file was written. */
    public boolean raw2mp3(String rawPath, String mp3Path) {
        LameEncoder encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channels, true, false), bitrate,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        try (InputStream in = new FileInputStream(rawPath); OutputStream out = new FileOutputStream(mp3Path)) {
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            int read;
            while ((read = readFully(in, pcm)) > 0) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            encoder.close();
        }
    }

    /** Fills the buffer unless the file ends first; returns the bytes read. */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int read;
        while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) > 0) {
            total += read;
        }
        return total;
    }
}
