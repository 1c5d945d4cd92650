package app.util.file;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.util.ParsableByteArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStreamUtilsTest {

    /** A packet whose id needs bit 8 (300 = 0x12C) still gives the timestamp of its adaptation field. */
    @Test
    public void packetIdAboveEightBitsGivesTimestamp() {
        byte[] packet = {
                0x47, 0x01, 0x2C, 0x20,           // sync byte, id 300, adaptation field only
                7, 0x10,                          // adaptation length 7, timestamp flag
                0x00, 0x00, (byte) 0xAF, (byte) 0xC8, 0x00, 0x00 // base 90000
        };

        assertEquals(90000L, FileStreamUtilsKt.parseTimestamp(new ParsableByteArray(packet), 0, 300));
    }
}
