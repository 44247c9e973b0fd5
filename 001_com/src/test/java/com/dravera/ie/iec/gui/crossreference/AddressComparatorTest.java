package com.dravera.ie.iec.gui.crossreference;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Orders the two addresses of a cross reference range as the manager does before it queries the
 * project: by the byte number, then by the bit number as a number.
 */
public class AddressComparatorTest
{
    @Test
    public void bitTenComesAfterBitsOneAndNine()
    {
        AddressComparator comparator = new AddressComparator();
        assertTrue(comparator.compare("1.1", "1.10") < 0);
        assertTrue(comparator.compare("1.9", "1.10") < 0);
        assertTrue(comparator.compare("1.10", "1.1") > 0);
    }
}
