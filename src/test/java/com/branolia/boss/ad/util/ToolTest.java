/*
 * Checks the size labels and the date switch in Tool.
 */
package com.branolia.boss.ad.util;

import com.branolia.boss.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sizes the video lists show and the date that turns 查看 into 编辑. */
public class ToolTest extends AppTestCase {

    @Test
    public void sizeUnitsAndDateGate() {
        assertEquals("1023B", Tool.getFormatSize(1023));
        assertEquals("1.0KB", Tool.getFormatSize(1024));
        assertEquals("1.5KB", Tool.getFormatSize(1536));
        assertEquals("1.0MB", Tool.getFormatSize(1L << 20));
        // 5 << 29 is 2.5 × 2^30, so 2.5GB; 2^41 shows GB is the largest unit.
        assertEquals("2.5GB", Tool.getFormatSize(5L << 29));
        assertEquals("2048.0GB", Tool.getFormatSize(1L << 41));

        String ymd = Constants.YMD;
        // YMD is a mutable static, and the finally block restores it for later tests.
        try {
            Constants.YMD = "31/12/2000";
            // A past YMD passes and a far-future one does not.
            assertTrue(Tool.isDatePass());
            Constants.YMD = "01/01/2999";
            assertFalse(Tool.isDatePass());
        } finally {
            Constants.YMD = ymd;
        }
    }
}
