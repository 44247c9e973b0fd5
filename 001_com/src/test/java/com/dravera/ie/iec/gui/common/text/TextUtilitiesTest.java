package com.dravera.ie.iec.gui.common.text;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Edit > Find in an instruction list: the search of the find dialog finds what it is asked for,
 * as a regular expression without matching case and ignoring spaces.
 */
public class TextUtilitiesTest
{
    @Test
    public void theFindDialogsSearchFindsTheMatch()
    {
        String lines = "U I0.0\nUN I0.1";
        // a negated class keeps its meaning when case is not matched
        assertArrayEquals(new int[] {3, 5}, TextUtilities.findStartAndEndIndex(lines, "\\S\\.", false, false, true, 0));
        assertArrayEquals(new int[] {3, 5}, TextUtilities.findLastStartAndEndIndex("U I0.0", "\\S\\.", false, false, true));
        // ignoring spaces: a space before the last character, and a match right after its first character
        assertArrayEquals(new int[] {0, 3}, TextUtilities.findStartAndEndIndex("a b", "ab", true, true, false, 0));
        assertArrayEquals(new int[] {1, 3}, TextUtilities.findStartAndEndIndex("UUN", "UN", true, true, false, 0));
    }
}
