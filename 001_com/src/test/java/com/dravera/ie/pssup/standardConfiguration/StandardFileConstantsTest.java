package com.dravera.ie.pssup.standardConfiguration;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The GSD export names a wireless unit's release V15 when a power supply follows a wireless remote
 * module in any of the unit's wireless groups.
 */
public class StandardFileConstantsTest {

    @Test
    public void aPowerSupplyInTheSecondWirelessGroupMakesTheUnitV15() {
        Vector<STConfiguredModule> modules = new Vector<STConfiguredModule>();
        modules.add(new STConfiguredModule("PSSu WR S IDN", 6));
        modules.add(new STConfiguredModule("PSSu E S 4DI", 513));
        modules.add(new STConfiguredModule("PSSu WR S IDN", 6));
        modules.add(new STConfiguredModule("PSSu E F PS1", 2048));

        assertTrue(StandardFileConstants.isWirelessV15(modules));
    }
}
