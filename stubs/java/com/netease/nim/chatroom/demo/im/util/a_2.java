/*
 * Stand-in for the NetEase chat-room entry the code calls as a_2.a(roomId, activity) (the chat-room demo
 * module is not in the tree, and its service can't be had; see stubs/ in the README): entering a tutoring
 * session's class room records the room id and returns.
 */
package com.netease.nim.chatroom.demo.im.util;

import android.app.Activity;
import android.util.Log;

public class a_2 {

    /** The room last entered, or null. */
    public static String enteredRoomId;

    public static void a(String roomId, Activity activity) {
        enteredRoomId = roomId;
        Log.i("ChatRoom", "enter room " + roomId + " from " + activity.getClass().getSimpleName());
    }
}
