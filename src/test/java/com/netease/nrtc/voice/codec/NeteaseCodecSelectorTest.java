/*
 * Pins CodecSelector.selectCodec to the codec numbers it returns for a configured codec name and
 * for each CPU level. The tests set the shared AudioConfig singleton and the static CpuUtils.level
 * field directly, and the @After reset puts both back so that no test leaks its settings into the
 * next.
 */
package com.netease.nrtc.voice.codec;

import static org.junit.Assert.assertEquals;

import com.netease.nrtc.utility.AudioConfig;
import com.netease.nrtc.utility.CpuUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NeteaseCodecSelectorTest {
    @After
    public void reset() {
        AudioConfig.getInstance().customCodecEnabled = false;
        AudioConfig.getInstance().codecName = null;
        ReflectionHelpers.setStaticField(CpuUtils.class, "level", 0);
    }

    private static void cpuLevel(int level) {
        ReflectionHelpers.setStaticField(CpuUtils.class, "level", level);
    }

    @Test
    public void configuredCodecWinsAndAnUnknownNameGivesMinusOne() {
        cpuLevel(1);
        AudioConfig.getInstance().customCodecEnabled = true;
        AudioConfig.getInstance().codecName = "opus";
        // A configured name decides whatever the quality flag says: opus gives 4, g711 gives 2 and
        // ilbc gives 5. An unknown name gives -1 instead of falling back to the CPU choice.
        assertEquals(4, CodecSelector.selectCodec(true));
        AudioConfig.getInstance().codecName = "g711";
        assertEquals(2, CodecSelector.selectCodec(false));
        AudioConfig.getInstance().codecName = "ilbc";
        assertEquals(5, CodecSelector.selectCodec(true));
        AudioConfig.getInstance().codecName = "aac";
        assertEquals(-1, CodecSelector.selectCodec(true));

        // an empty name, or a name while custom codecs are off, leaves the choice to the CPU
        AudioConfig.getInstance().codecName = "";
        // At level 1 the CPU choice is 2 for high quality and 25 for normal, matching the first
        // row of the table below.
        assertEquals(2, CodecSelector.selectCodec(true));
        AudioConfig.getInstance().customCodecEnabled = false;
        AudioConfig.getInstance().codecName = "opus";
        assertEquals(25, CodecSelector.selectCodec(false));
    }

    @Test
    public void cpuLevelPicksTheCodec() {
        // Each row holds CPU level, high-quality result and normal result. Levels 2 and 3 differ
        // only in the normal result, and level 8 gives 4 for high quality where 2 and 3 give 5.
        int[][] expected = {{1, 2, 25}, {2, 5, 52}, {3, 5, 452}, {8, 4, 452}};
        for (int[] row : expected) {
            cpuLevel(row[0]);
            assertEquals("high quality, level " + row[0], row[1], CodecSelector.selectCodec(true));
            assertEquals("normal, level " + row[0], row[2], CodecSelector.selectCodec(false));
        }
    }
}
