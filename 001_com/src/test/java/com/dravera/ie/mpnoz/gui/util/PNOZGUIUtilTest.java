package com.dravera.ie.mpnoz.gui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Wrapping a palette tooltip keeps its last line when that line fills the width exactly.
 */
public class PNOZGUIUtilTest {

    @Test
    public void wrapKeepsALastLineOfExactlyTheWidth() {
        // cut hard, no break character
        assertEquals("abcd\nefgh", PNOZGUIUtil.getWrappedStringAfterXChars("abcdefgh", 4));
        // broken at a space
        assertEquals("ab\ncdef", PNOZGUIUtil.getWrappedStringAfterXChars("ab cdef", 4));
    }
}
