/*
 * Socket transport kinds as integers; note that UDP is 1 and TCP is 2, the reverse of their
 * declaration order.
 */
package com.netease.nrtc.engine.rawapi;

public interface SocketType
{
    public static final int SOCKET_UNKNOWN = 0;
    public static final int SOCKET_TCP = 2;
    public static final int SOCKET_UDP = 1;
    public static final int SOCKET_TLS = 3;
}
