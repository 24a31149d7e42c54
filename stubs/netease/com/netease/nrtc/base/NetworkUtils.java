// Stand-in for a NetEase SDK type that can't be had (network helpers of the media engine).
package com.netease.nrtc.base;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkUtils {
    /** Names of the device's network interfaces that are up. */
    public static List<String> listNetworks(Context context) {
        List<String> names = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp()) {
                    names.add(ni.getName());
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces to list
        }
        return names;
    }
}
