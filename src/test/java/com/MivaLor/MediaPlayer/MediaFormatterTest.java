package com.MivaLor.MediaPlayer;

import static org.junit.Assert.assertEquals;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.utils.MediaFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaFormatterTest {

    @Test
    public void fileSizePicksItsUnitByPowersOf1024() {
        assertEquals("1.5" + StringDecoder.decode(111) + StringDecoder.decode(106), MediaFormatter.formatFileSize(1536));
        assertEquals("1" + StringDecoder.decode(111) + StringDecoder.decode(107), MediaFormatter.formatFileSize(1048576));
    }

    @Test
    public void sizesOfZeroOrLessTakeTheirOwnBranch() {
        assertEquals(StringDecoder.decode(104), MediaFormatter.formatFileSize(0));
        assertEquals(StringDecoder.decode(104), MediaFormatter.formatFileSize(-5));
    }
}
