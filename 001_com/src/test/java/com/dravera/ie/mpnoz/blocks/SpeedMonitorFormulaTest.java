package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.ProjectFileV2;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A speed monitor's formula data is saved with the project and read back when it is opened.
 */
public class SpeedMonitorFormulaTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void aDistancePerRotationUpToTheMaximumReadsBackAsSaved() {
        SpeedMonitorBlockManager blockManager = (SpeedMonitorBlockManager) new ProjectFileV2(20).getBlockManager();
        short maximum = blockManager.getTableManager().getMaximumLeadScrewPitch();
        byte[] formulaData = new byte[blockManager.getNumBytesForDistancePerRotation()];

        blockManager.setDistancePerRotation(0, maximum, formulaData);

        assertEquals(maximum, blockManager.getDistancePerRotation(0, formulaData));
    }
}
