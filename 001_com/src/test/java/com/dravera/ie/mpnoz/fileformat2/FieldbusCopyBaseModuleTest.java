package com.dravera.ie.mpnoz.fileformat2;

import static org.junit.Assert.assertArrayEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.FieldbusCopyBaseModule;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A project's fieldbus equipment IDs, as the file holds them, are kept in the record layout that
 * the fieldbus modules are built from again: hardware byte, product code, ID length, ID.
 */
public class FieldbusCopyBaseModuleTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
        // no serial ports
        ProgramTableManager.setMultiLiteActive(true);
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
    }

    @Test
    public void aModuleWithoutAnEquipmentIdKeepsItsZeroLength() {
        FieldbusCopyBaseModule table = new FieldbusCopyBaseModule(106);
        table.setFieldbusHardwareModulesTextBS(new byte[] {
            5, 0, 0, 0, 7, 0, 0,
            5, 0, 0, 0, 8, 2, 'F', 'B', 1, 'L' });

        assertArrayEquals(new byte[] { 5, 0, 0, 0, 7, 0, 5, 0, 0, 0, 8, 2, 'F', 'B' },
                table.getFieldbusHardwareModulesBS());
    }
}
