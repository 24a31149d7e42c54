/*
 * Builds packets in three header layouts with ByteBuffer's big-endian writes and checks what
 * Unpacker's version methods copy into one reused EncodedVideoFrame. It also checks what they
 * return: an end offset, or -1 when a declared size runs past the length passed in.
 */
package com.netease.nrtc.video.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.netease.nrtc.video.EncodedVideoFrame;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three packet header layouts (Robolectric for the android.util.Log behind the parser's errors). */
@RunWith(RobolectricTestRunner.class)
public class NeteaseVideoPacketParserTest {
    private static final byte[] PAYLOAD = {9, 8, 7, 6, 5};

    private final VideoPacketParser.Unpacker unpacker = new VideoPacketParser.Unpacker();
    private final EncodedVideoFrame frame = new EncodedVideoFrame(64);

    /** v1/v2 header: first int, timestamp, width, height, type, codec, profile, mixed byte, sequence (24 bytes). */
    private static ByteBuffer header(int first, int extra, byte mixed) {
        // The fields take offsets 0-3 (first int), 4-11 (timestamp), 12-15 (width, height), 16-18
        // (type, codec, profile), 19 (mixed byte) and 20-23 (sequence). Any extra padding comes
        // before the payload.
        ByteBuffer b = ByteBuffer.allocate(24 + extra + PAYLOAD.length);
        b.putInt(first).putLong(123456789L).putShort((short) 640).putShort((short) 360)
                .put((byte) 1).put((byte) 4).put((byte) 2).put(mixed).putInt(77);
        b.position(24 + extra);
        b.put(PAYLOAD);
        return b;
    }

    @Test
    public void version2SkipsToTheDeclaredHeaderSizeAndReadsTheRotation() {
        byte[] packet = header(28, 4, (byte) 0x07).array();

        // The first int, 28, covers the 24 fixed bytes plus 4 of padding, so the five payload
        // bytes are read from offset 28 and the call returns 33. Mixed bytes 0x07 and 0x05 give
        // rotations 270 and 90.
        assertEquals(packet.length, unpacker.unpackVersion2(packet, packet.length, frame));
        assertEquals(5, frame.dataLength);
        assertEquals(123456789L, frame.timestamp);
        assertEquals(640, frame.width);
        assertEquals(360, frame.height);
        assertEquals(1, frame.frameType);
        assertEquals(4, frame.codecType);
        assertEquals(77, frame.sequence);
        assertEquals(270, frame.rotation);
        assertArrayEquals(PAYLOAD, Arrays.copyOf(frame.data, 5));

        byte[] rot90 = header(24, 0, (byte) 0x05).array();
        unpacker.unpackVersion2(rot90, rot90.length, frame);
        assertEquals(90, frame.rotation);

        // a header size past the packet's end
        assertEquals(-1, unpacker.unpackVersion2(packet, 20, frame));
    }

    @Test
    public void version1TakesTheLengthFromTheFirstIntButReadsRightAfterTheFields() {
        byte[] packet = header(26, 0, (byte) 0).array();

        // With a first int of 26, the call returns 27 and copies only the three bytes from offset
        // 24 to 27, not the whole five-byte payload.
        assertEquals(27, unpacker.unpackVersion1(packet, packet.length, frame));
        assertEquals(3, frame.dataLength);
        assertArrayEquals(new byte[] {9, 8, 7}, Arrays.copyOf(frame.data, 3));
        assertEquals(77, frame.sequence);
    }

    @Test
    public void version0StoresThePayloadLengthAndRejectsOneBeyondThePacket() {
        ByteBuffer b = ByteBuffer.allocate(20 + PAYLOAD.length);
        // Layout here is payload length, timestamp, a width int and a height int, 20 bytes before
        // the payload. The test expects 640 from 0x10280, that is from its low 16 bits 0x280.
        b.putInt(PAYLOAD.length).putLong(42L).putInt(0x10280).putInt(480).put(PAYLOAD);
        byte[] packet = b.array();

        assertEquals(packet.length, unpacker.unpackVersion0(packet, packet.length, frame));
        assertEquals(5, frame.dataLength);
        assertEquals(42L, frame.timestamp);
        assertEquals(640, frame.width);
        assertEquals(480, frame.height);
        assertArrayEquals(PAYLOAD, Arrays.copyOf(frame.data, 5));

        // A declared payload of 10 bytes when only 5 follow the header.
        b.putInt(0, 10);
        assertEquals(-1, unpacker.unpackVersion0(packet, packet.length, frame));
    }
}
