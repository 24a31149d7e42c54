/*
 * Decodes the header of a received video packet in one of three layouts into an EncodedVideoFrame,
 * then copies the payload into frame.data. Each Unpacker keeps one BitReader that every call
 * resets with setData, so calls on one instance share that cursor. The three methods differ in
 * where the payload length and start come from: a leading header-size field (versions 1 and 2) or
 * an explicit length (version 0). Any exception is logged and turned into -1, and frame fields
 * already written by then stay changed.
 */
package com.netease.nrtc.video.packet;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.buffer.BitReader;
import com.netease.nrtc.video.EncodedVideoFrame;

import java.nio.ByteBuffer;

public final class VideoPacketParser {
    public final static class PacketBuffer {
        /**
         * Pairs a direct buffer, created with capacity 1, with a separate reader.
         */
        public ByteBuffer buffer = ByteBuffer.allocateDirect(1);
        public BitReader reader = new BitReader();
    }

    public final static class Unpacker {
        private BitReader reader = new BitReader();

        /**
         * Rejects negative values and any span past limit; it compares length with limit -
         * position, so position + length can never overflow. For example, position 20, length 100
         * and limit 110 throws because 100 > 90.
         */
        private static void checkRange(int position, int length, int limit) {
            if (position < 0 || length < 0 || position > limit || length > limit - position) {
                throw new IndexOutOfBoundsException("frame length " + length + " at "
                        + position + " exceeds " + limit);
            }
        }

        // parse video packet in version2
        // in->input data, len->input data length, frame->video frame data
        // return value: reader position after the frame data, -1 on error
        public int unpackVersion2(byte[] in, int len, EncodedVideoFrame frame) {
            try {
                reader.setData(in);

                // The first int is the header size, which is also where the payload starts; the
                // payload length is everything after it.
                int off_set = reader.readInt();
                frame.dataLength = len - off_set;   // cut off the head
                frame.timestamp = reader.readLong();
                frame.width = reader.readShort();
                frame.height = reader.readShort();
                frame.frameType = reader.readByte();
                frame.codecType = reader.readByte();
                frame.profile = reader.readByte();
                // Only the low two bits of this byte are used, picking 0, 90, 180 or 270 degrees;
                // the remaining bits are ignored.
                int mixed = reader.readByte();
                frame.rotation = 0;
                switch ((byte) (mixed & 0x3)) {
                    case 0x1:
                        frame.rotation = 90;
                        break;
                    case 0x2:
                        frame.rotation = 180;
                        break;
                    case 0x3:
                        frame.rotation = 270;
                        break;
                    default:
                        frame.rotation = 0;
                        break;
                }
                frame.sequence = reader.readInt();
                // the frame data starts right after the header
                checkRange(off_set, frame.dataLength, Math.min(len, in.length));
                // Seeking to the stated header size, not the current position after the 24 fixed
                // bytes, skips any header bytes beyond the fields read above.
                reader.position = off_set;
                reader.readBytes(frame.data, frame.dataLength);

                // When the checks pass this equals off_set + dataLength, that is len.
                return reader.position;

            } catch (Exception e) {
                Trace.error("VideoPacket_J", "unpackVer2 error, in->" + len
                        + ", error->" + e.getMessage());
            }
            return -1;
        }

        // parse video packet in version1
        // in->input data, len->input data length, frame->video frame data
        // return value: reader position after the frame data, -1 on error
        public int unpackVersion1(byte[] in, int len, EncodedVideoFrame frame) {
            int off_set;
            try {
                reader.setData(in);
                // Same 24-byte header as version 2, but the payload length still comes from this
                // header size.
                off_set = reader.readInt();
                frame.dataLength = len - off_set;   // cut off the head
                frame.timestamp = reader.readLong();
                frame.width = reader.readShort();
                frame.height = reader.readShort();
                frame.frameType = reader.readByte();
                frame.codecType = reader.readByte();
                frame.profile = reader.readByte();
                // This byte is read only to advance past it; no rotation is taken from it in this
                // version.
                reader.readByte();
                frame.sequence = reader.readInt();
                // The payload is read from the current position (24 bytes in), not from off_set,
                // so the bytes are taken from there even when the header size says otherwise.
                checkRange(reader.position, frame.dataLength, Math.min(len, in.length));
                reader.readBytes(frame.data, frame.dataLength);

                return reader.position;
            } catch (Exception e) {
                Trace.error("VideoPacket_J", "unpackVer1 error, in->" + len
                        + ", error->" + e.getMessage());
            }
            return -1;
        }

        // parse video packet in version0
        // in->input data, len->input data length, frame->video frame data
        // return value: reader position after the frame data, -1 on error
        public int unpackVersion0(byte[] in, int len, EncodedVideoFrame frame) {
            try {
                reader.setData(in);
                // This layout carries the payload length directly, and the 20-byte header holds
                // width and height as 32-bit ints that are cut to short.
                frame.dataLength = reader.readInt();
                frame.timestamp = reader.readLong();
                frame.width = (short) reader.readInt();
                frame.height = (short) reader.readInt();
                // Capping at both len and in.length stops a stated length from reading past either
                // the valid data or the array.
                checkRange(reader.position, frame.dataLength, Math.min(len, in.length));
                reader.readBytes(frame.data, frame.dataLength);

                return reader.position;
            } catch (Exception e) {
                Trace.error("VideoPacket_J", "unpackVer0 error, in->" + len
                        + ", error->" + e.getMessage());
            }
            return -1;
        }
    }
}
