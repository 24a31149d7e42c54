// Stand-in for a NetEase SDK type that can't be had (big-endian reader over a packet's bytes).
package com.netease.nrtc.base.buffer;

public final class BitReader {
    public int position;
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    public byte readByte() {
        return data[position++];
    }

    public short readShort() {
        return (short) ((readByte() & 0xff) << 8 | (readByte() & 0xff));
    }

    public int readInt() {
        return (readShort() & 0xffff) << 16 | (readShort() & 0xffff);
    }

    public long readLong() {
        return (readInt() & 0xffffffffL) << 32 | (readInt() & 0xffffffffL);
    }

    /** Copies length bytes from the current position into dst and moves past them. */
    public void readBytes(byte[] dst, int length) {
        System.arraycopy(data, position, dst, 0, length);
        position += length;
    }
}
