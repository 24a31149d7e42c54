/*
 * Parses a JSON configuration string into RTS network settings: TURN and proxy address lists, QoS
 * switches with a record flag, and per-network rate spans for video and audio. parse is the only
 * method that writes state, and the getters return whatever the last parse left, including one
 * that failed partway. Video and audio entries are first gathered into maps keyed by network name,
 * then copied onto the NetworkConfig fields for the network names each config type knows.
 */
package com.netease.nimlib.rts.config;

import com.netease.nrtc.engine.rawapi.NetworkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RtsConfig
{
    /**
     * Set only from the "record" key inside the "net" object; it stays false from construction
     * until a parse sees that key.
     */
    private boolean record;
    /**
     * Groups of TURN addresses. parse replaces this only with a non-empty list of non-empty
     * groups; otherwise the earlier value stays.
     */
    private List<List<String>> turnAddrs;
    private List<String> proxyAddrs;
    private NetworkConfig.QosConfig netConfig;
    /**
     * Created by the first parse that has a video array and reused afterwards, so later parses
     * overwrite only the network slots they name.
     */
    private NetworkConfig.TransportConfig videoConfig;
    private NetworkConfig.ProbeConfig audioConfig;

    public RtsConfig()
    {
        record = false;
    }

    // "force" and unknown values map to 0.
    private static int toOpMode(String s)
    {
        // For example, "upper" gives 1 and "lower" gives 2; the result is stored in Span.op.
        int mode = 0;
        switch (s)
        {
            case "upper":
                mode = 1;
                break;
            case "lower":
                mode = 2;
                break;
            case "force":
            default:
                break;
        }
        return mode;
    }

    public final NetworkConfig.ProbeConfig getAudioConfig()
    {
        return audioConfig;
    }

    /**
     * Returns true when the whole string was read and false after any exception, such as malformed
     * JSON or an entry missing op, rate or net. Fields assigned before the failure keep their new
     * values, because nothing is rolled back.
     */
    public final boolean parse(String s)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            HashMap hashmap;
            if (!jsonobject.isNull("turnaddrs"))
            {
                JSONArray jsonarray3 = jsonobject.getJSONArray("turnaddrs");
                ArrayList arraylist = new ArrayList();
                // Each inner array becomes one group, and empty inner arrays are skipped, so
                // [["a"],[]] yields one group.
                for (int i1 = 0; i1 < jsonarray3.length(); i1++)
                {
                    ArrayList arraylist1 = new ArrayList();
                    JSONArray jsonarray5 = jsonarray3.getJSONArray(i1);
                    for (int j1 = 0; j1 < jsonarray5.length(); j1++)
                    {
                        arraylist1.add(jsonarray5.getString(j1));
                    }

                    if (arraylist1.size() > 0)
                    {
                        arraylist.add(arraylist1);
                    }
                }

                if (arraylist.size() > 0)
                {
                    turnAddrs = arraylist;
                }
            }
            if (!jsonobject.isNull("proxyaddrs"))
            {
                ArrayList arraylist2 = new ArrayList();
                JSONArray jsonarray4 = jsonobject.getJSONArray("proxyaddrs");
                for (int k1 = 0; k1 < jsonarray4.length(); k1++)
                {
                    arraylist2.add(jsonarray4.getString(k1));
                }

                if (arraylist2.size() > 0)
                {
                    proxyAddrs = arraylist2;
                }
            }
            if (!jsonobject.isNull("net"))
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject("net");
                // A fresh QosConfig replaces any earlier one whenever net is present, so p2p or
                // dtunnel values from a previous parse are not carried over.
                netConfig = new NetworkConfig.QosConfig();
                if (!jsonobject1.isNull("p2p"))
                {
                    netConfig.p2p = new NetworkConfig.QosConfig.EnableConfig();
                    netConfig.p2p.enabled = jsonobject1.getBoolean("p2p");
                }
                if (!jsonobject1.isNull("dtunnel"))
                {
                    netConfig.dtunnel = new NetworkConfig.QosConfig.SwitchConfig();
                    netConfig.dtunnel.on = jsonobject1.getBoolean("dtunnel");
                }
                if (!jsonobject1.isNull("record"))
                {
                    record = jsonobject1.getBoolean("record");
                }
            }
            // Holds at most two entries, "video" and "audio", each mapping a network name to its
            // Span; it only links the JSON loops to the config assignments below.
            hashmap = new HashMap();
            if (!jsonobject.isNull("video"))
            {
                JSONArray jsonarray1 = jsonobject.getJSONArray("video");
                HashMap hashmap1 = new HashMap();
                for (int l1 = 0; l1 < jsonarray1.length(); l1++)
                {
                    JSONObject jsonobject4 = jsonarray1.getJSONObject(l1);
                    if (jsonobject4 != null)
                    {
                        NetworkConfig.Span span1 = new NetworkConfig.Span();
                        span1.op = toOpMode(jsonobject4.getString("op"));
                        span1.rate = jsonobject4.getInt("rate");
                        // Keyed by the entry's net name, so a repeated name keeps the last entry.
                        hashmap1.put(jsonobject4.getString("net"), span1);
                    }
                }

                hashmap.put("video", hashmap1);
            }
            if (!jsonobject.isNull("audio"))
            {
                JSONArray jsonarray = jsonobject.getJSONArray("audio");
                HashMap hashmap2 = new HashMap();
                for (int i2 = 0; i2 < jsonarray.length(); i2++)
                {
                    JSONObject jsonobject3 = jsonarray.getJSONObject(i2);
                    if (jsonobject3 != null)
                    {
                        NetworkConfig.Span span = new NetworkConfig.Span();
                        span.op = toOpMode(jsonobject3.getString("op"));
                        span.rate = jsonobject3.getInt("rate");
                        hashmap2.put(jsonobject3.getString("net"), span);
                    }
                }

                hashmap.put("audio", hashmap2);
            }
            Map map = (Map)hashmap.get("video");
            Map map1 = (Map)hashmap.get("audio");
            if (map != null)
            {
                if (videoConfig == null)
                {
                    videoConfig = new NetworkConfig.TransportConfig();
                }
                // Only cellular, ethernet and wifi are copied for video; other names, such as 2g,
                // are read but dropped. Example: {"net":"wifi","op":"upper","rate":500} sets
                // videoConfig.wifi to op 1, rate 500.
                if (map.containsKey("cellular"))
                {
                    videoConfig.cellular = (NetworkConfig.Span)map.get("cellular");
                }
                if (map.containsKey("ethernet"))
                {
                    videoConfig.ethernet = (NetworkConfig.Span)map.get("ethernet");
                }
                if (map.containsKey("wifi"))
                {
                    videoConfig.wifi = (NetworkConfig.Span)map.get("wifi");
                }
            }
            if (map1 != null)
            {
                if (audioConfig == null)
                {
                    audioConfig = new NetworkConfig.ProbeConfig();
                }
                // Audio uses a different set of names, 2g, 3g, 4g and wifi, so ethernet or
                // cellular entries are ignored here.
                if (map1.containsKey("2g"))
                {
                    audioConfig.net2g = (NetworkConfig.Span)map1.get("2g");
                }
                if (map1.containsKey("3g"))
                {
                    audioConfig.net3g = (NetworkConfig.Span)map1.get("3g");
                }
                if (map1.containsKey("4g"))
                {
                    audioConfig.net4g = (NetworkConfig.Span)map1.get("4g");
                }
                if (map1.containsKey("wifi"))
                {
                    audioConfig.wifi = (NetworkConfig.Span)map1.get("wifi");
                }
            }
            return true;
        }
        catch (Exception exception)
        {
            // After the stack trace is printed, control falls through to return false.
            exception.printStackTrace();
        }
        return false;
    }

    public final boolean isRecord()
    {
        return record;
    }

    public final NetworkConfig.QosConfig getNetConfig()
    {
        return netConfig;
    }

}
