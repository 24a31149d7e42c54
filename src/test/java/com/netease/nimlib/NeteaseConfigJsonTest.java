/*
 * Feeds one network-settings JSON to RtsConfig and to AVChatConfigParser and checks what each
 * exposes afterwards, including how a second or a failing parse treats what an earlier one stored.
 * Rate entries are placed by their network name, and the op word becomes a number: lower gives 2,
 * upper gives 1, and any other word, such as force or other, gives 0. The last test checks the key
 * names NetDetectResult writes in its full JSON and in its summary JSON.
 */
package com.netease.nimlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.avchat.config.AVChatConfigParser;
import com.netease.nimlib.rts.config.RtsConfig;
import com.netease.nrtc.engine.rawapi.NetDetectResult;
import com.netease.nrtc.engine.rawapi.NetworkConfig;
import com.netease.nrtc.engine.rawapi.i;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network settings JSON as RtsConfig and AVChatConfigParser read it (org.json needs Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class NeteaseConfigJsonTest {
    /**
     * The second TURN group is empty, and the AVChat test expects only the first group back. No
     * audio entry names 3g, so that slot is expected to stay null.
     */
    private static final String CONFIG = "{\"turnaddrs\":[[\"t1\",\"t2\"],[]],\"proxyaddrs\":[\"p1\"],"
            + "\"net\":{\"p2p\":true,\"dtunnel\":false,\"record\":true},"
            + "\"video\":[{\"op\":\"upper\",\"rate\":800,\"net\":\"wifi\"},{\"op\":\"lower\",\"rate\":300,\"net\":\"cellular\"},"
            + "{\"op\":\"force\",\"rate\":500,\"net\":\"ethernet\"},{\"op\":\"odd\",\"rate\":1,\"net\":\"5g\"}],"
            + "\"audio\":[{\"op\":\"lower\",\"rate\":16,\"net\":\"2g\"},{\"op\":\"upper\",\"rate\":32,\"net\":\"4g\"},"
            + "{\"op\":\"other\",\"rate\":64,\"net\":\"wifi\"}]}";

    /** A rate entry without "rate": the parse fails, what came before it stays. */
    private static final String MALFORMED = "{\"net\":{\"p2p\":true},\"audio\":[{\"op\":\"upper\",\"net\":\"wifi\"}]}";

    @Test
    public void rtsConfigParsesIntoNetworkConfig() {
        RtsConfig config = new RtsConfig();
        assertTrue(config.parse(CONFIG));

        assertTrue(config.isRecord());
        assertTrue(config.getNetConfig().p2p.enabled);
        assertFalse(config.getNetConfig().dtunnel.on);
        NetworkConfig.ProbeConfig audio = config.getAudioConfig();
        // Audio "lower" on 2g at rate 16 reads back as op 2 with rate 16, and "other" on wifi
        // reads back as op 0.
        assertSpan(audio.net2g, 2, 16);
        assertNull(audio.net3g);
        assertSpan(audio.net4g, 1, 32);
        assertSpan(audio.wifi, 0, 64);
    }

    @Test
    public void avChatParserReadsTheSameJsonAndKeepsWhatALaterParseLeavesOut() {
        AVChatConfigParser parser = new AVChatConfigParser();
        assertTrue(parser.parseConfig(CONFIG));

        assertEquals(Collections.singletonList(Arrays.asList("t1", "t2")), parser.getTurnAddrs());
        assertEquals(Collections.singletonList("p1"), parser.getProxyAddrs());
        assertTrue(parser.getNetConfig().f.a);
        assertFalse(parser.getNetConfig().g.a);
        assertTrue(parser.isRecordEnabled());
        assertRate(parser.getVideoConfig().a, 2, 300);
        assertRate(parser.getVideoConfig().b, 1, 800);
        assertRate(parser.getVideoConfig().c, 0, 500);
        assertRate(parser.getAudioConfig().a, 2, 16);
        assertNull(parser.getAudioConfig().b);
        assertRate(parser.getAudioConfig().c, 1, 32);
        assertRate(parser.getAudioConfig().d, 0, 64);

        // only empty TURN groups, no "net", one video entry
        assertTrue(parser.parseConfig("{\"turnaddrs\":[[]],\"video\":[{\"op\":\"lower\",\"rate\":900,\"net\":\"wifi\"}]}"));
        // Parsing again into the same parser changes only what the new JSON carries. A TURN list
        // made only of empty groups keeps the old list, and with no net object the earlier flags
        // stay.
        assertEquals(Collections.singletonList(Arrays.asList("t1", "t2")), parser.getTurnAddrs());
        assertTrue(parser.getNetConfig().f.a);
        // The new wifi entry, lower at 900, overwrites the first parse's upper 800 in the same
        // place. The cellular result of 300 survives because this JSON has no cellular entry.
        assertRate(parser.getVideoConfig().b, 2, 900);
        assertRate(parser.getVideoConfig().a, 2, 300);
    }

    @Test
    public void malformedRateEntryFailsTheParseButKeepsEarlierParts() {
        RtsConfig config = new RtsConfig();
        // The net object comes before the bad audio entry, so its p2p flag is kept while the audio
        // config stays null rather than half filled. A string that is not JSON gives false instead
        // of throwing.
        assertFalse(config.parse(MALFORMED));
        assertTrue(config.getNetConfig().p2p.enabled);
        assertNull(config.getAudioConfig());

        AVChatConfigParser parser = new AVChatConfigParser();
        assertFalse(parser.parseConfig(MALFORMED));
        assertTrue(parser.getNetConfig().f.a);
        assertNull(parser.getAudioConfig());

        assertFalse(new RtsConfig().parse("not json"));
    }

    @Test
    public void netDetectResultWritesIpAddressAndEmptyTexts() throws Exception {
        NetDetectResult result = new NetDetectResult();
        result.ipAddress = "10.0.0.1";
        result.ip = "10.9.9.9";
        result.loss = 3;
        result.rttAvg = 40;

        JSONObject json = new JSONObject(result.toJson());
        // The "ip" key carries ipAddress, not the field called ip. proxyip, never set, comes out
        // as an empty string, and ostype is left out.
        assertEquals("10.0.0.1", json.getString("ip"));
        assertEquals("", json.getString("proxyip"));
        assertFalse(json.has("ostype"));
        assertEquals(3, json.getInt("loss"));
        JSONObject summary = new JSONObject(result.toSummaryJson());
        // The summary holds exactly three keys, rttavg among them.
        assertEquals(3, summary.length());
        assertEquals(40, summary.getInt("rttavg"));
    }

    private static void assertSpan(NetworkConfig.Span span, int op, int rate) {
        assertEquals(op, span.op);
        assertEquals(rate, span.rate);
    }

    private static void assertRate(i.b rate, int op, int value) {
        assertEquals(op, rate.b);
        assertEquals(value, rate.a);
    }
}
