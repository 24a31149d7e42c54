/*
 * Reads a JSON call-configuration string and keeps the results in fields that the getters expose
 * afterwards. parseConfig handles the turnaddrs, proxyaddrs, net, video and audio sections
 * independently and skips any that are absent or JSON null. A field therefore keeps its earlier
 * value, which is null or false on a fresh instance, when its section is missing. Video and audio
 * rate entries are first grouped into per-network maps and then copied into the video and audio
 * config objects by network name. Any exception stops the rest of the parse and returns false, but
 * fields set before the failing step keep their new values.
 */
package com.netease.nimlib.avchat.config;

import com.netease.nrtc.engine.rawapi.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AVChatConfigParser {
    private List<List<String>> turnAddrs;
    private List<String> proxyAddrs;
    private i.c netConfig;
    private i.a audioConfig;
    private i.e videoConfig;
    private boolean recordEnabled = false;

    /**
     * Maps the op text to a numeric code: "upper" gives 1, "lower" gives 2, and "force" or any
     * unrecognised text gives 0.
     */
    private static int parseOperation(String op) {
        int opcode = 0;
        switch (op) {
            case "upper":
                opcode = 1;
                break;
            case "lower":
                opcode = 2;
                break;
            case "force":
                opcode = 0;
                break;
        }
        return opcode;
    }

    public final boolean parseConfig(String json) {
        boolean result = true;
        try {
            JSONObject config = new JSONObject(json);

            // check if there is turn server ip config
            if (!config.isNull("turnaddrs")) {
                JSONArray turnaddrs = config.getJSONArray("turnaddrs");
                List<List<String>> addrs = new ArrayList<>();
                // Each element must itself be an array of strings. Empty inner arrays are dropped,
                // and the field is replaced only when at least one non-empty group remains.
                for (int i = 0; i < turnaddrs.length(); i++) {
                    List<String> addr = new ArrayList<>();
                    JSONArray single = turnaddrs.getJSONArray(i);
                    for (int j = 0; j < single.length(); j++) {
                        addr.add(single.getString(j));
                    }
                    if (addr.size() > 0) {
                        addrs.add(addr);
                    }
                }
                if (addrs.size() > 0) {
                    this.turnAddrs = addrs;
                }
            }

            // check if there is proxy server ip config
            if (!config.isNull("proxyaddrs")) {
                List<String> addrs = new ArrayList<>();
                JSONArray proxyaddrs = config.getJSONArray("proxyaddrs");
                for (int i = 0; i < proxyaddrs.length(); i++) {
                    addrs.add(proxyaddrs.getString(i));
                }
                // An empty proxyaddrs array leaves any earlier proxy list in place.
                if (addrs.size() > 0) {
                    this.proxyAddrs = addrs;
                }
            }

            // check network config
            if (!config.isNull("net")) {
                JSONObject net = config.getJSONObject("net");
                // A new net config object replaces the old one whenever the net section is
                // present. Values for p2p or dtunnel set by an earlier parse are lost if this
                // section leaves them out.
                this.netConfig = new i.c();
                if (!net.isNull("p2p")) {
                    this.netConfig.f = new i.c.c_2();
                    this.netConfig.f.a = net.getBoolean("p2p");
                }
                if (!net.isNull("dtunnel")) {
                    this.netConfig.g = new i.c.a();
                    this.netConfig.g.a = net.getBoolean("dtunnel");
                }
                // recordEnabled keeps its previous value, false by default, when net or its record
                // key is absent.
                if (!net.isNull("record")) {
                    this.recordEnabled = net.getBoolean("record");
                }
            }

            Map<String, Map<String, i.b>> transmission = new HashMap<>(); // store video/audio rate config
            if (!config.isNull("video")) {
                JSONArray video = config.getJSONArray("video");
                Map<String, i.b> videoConfigs = new HashMap<>(); // net -> rate config
                // Every entry needs string keys op and net and an integer rate, or the JSON
                // getters throw and the whole parse fails. A repeated net name overwrites the
                // earlier entry. For example, {"net":"wifi","op":"upper","rate":800} stores an
                // item with b = 1 and a = 800 under "wifi".
                for (int i = 0; i < video.length(); i++) {
                    JSONObject config_i = video.getJSONObject(i);
                    if (config_i != null) {
                        i.b item = new i.b();
                        item.b = parseOperation(config_i.getString("op"));
                        item.a = config_i.getInt("rate");
                        videoConfigs.put(config_i.getString("net"), item);
                    }
                }
                transmission.put("video", videoConfigs);
            }
            if (!config.isNull("audio")) {
                JSONArray audio = config.getJSONArray("audio");
                Map<String, i.b> audioConfigs = new HashMap<>(); // net -> rate config
                for (int i = 0; i < audio.length(); i++) {
                    JSONObject config_i = audio.getJSONObject(i);
                    if (config_i != null) {
                        i.b item = new i.b();
                        item.b = parseOperation(config_i.getString("op"));
                        item.a = config_i.getInt("rate");
                        audioConfigs.put(config_i.getString("net"), item);
                    }
                }
                transmission.put("audio", audioConfigs);
            }

            Map<String, i.b> map;
            // set video bitrate config
            if ((map = transmission.get("video")) != null) {
                // The video config object is reused across parses, so networks missing from this
                // map keep their earlier items. Cellular goes to a, wifi to b and ethernet to c;
                // any other network name is ignored.
                if (this.videoConfig == null) {
                    this.videoConfig = new i.e();
                }
                if (map.containsKey("cellular")) {
                    this.videoConfig.a = map.get("cellular");
                }
                if (map.containsKey("ethernet")) {
                    this.videoConfig.c = map.get("ethernet");
                }
                if (map.containsKey("wifi")) {
                    this.videoConfig.b = map.get("wifi");
                }
            }

            // set audio bitrate config
            if ((map = transmission.get("audio")) != null) {
                // Audio entries keyed 2g, 3g, 4g and wifi go to a, b, c and d respectively. Other
                // names such as ethernet are dropped, and the existing object is reused as for
                // video.
                if (this.audioConfig == null) {
                    this.audioConfig = new i.a();
                }
                if (map.containsKey("2g")) {
                    this.audioConfig.a = map.get("2g");
                }
                if (map.containsKey("3g")) {
                    this.audioConfig.b = map.get("3g");
                }
                if (map.containsKey("4g")) {
                    this.audioConfig.c = map.get("4g");
                }
                if (map.containsKey("wifi")) {
                    this.audioConfig.d = map.get("wifi");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public final List<List<String>> getTurnAddrs() {
        return this.turnAddrs;
    }

    public final List<String> getProxyAddrs() {
        return this.proxyAddrs;
    }

    public final i.c getNetConfig() {
        return this.netConfig;
    }

    public final i.a getAudioConfig() {
        return this.audioConfig;
    }

    public final i.e getVideoConfig() {
        return this.videoConfig;
    }

    public final boolean isRecordEnabled() {
        return this.recordEnabled;
    }
}
