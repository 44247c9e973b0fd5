package com.dravera.ie.mpnoz.hardware;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.FieldbusBaseModule;
import com.dravera.ie.mpnoz.project.FieldbusCopyBaseModule;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The fieldbus modules of an mB0 or mB1 project are built again from the file's fieldbus records:
 * a record whose hardware byte names no module is skipped, and the records after it still load.
 */
public class FieldbusRecordsTest {

    // an unknown hardware byte (125), then a fieldbus module (48), each with its ID and location
    private static final byte[] RECORDS = { 125, 0, 0, 0, 7, 2, 'F', 'A', 1, 'L', 48, 0, 0, 0, 8, 2, 'F', 'B', 1, 'M' };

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
    public void anMB1SkipsARecordOfAnUnknownModule() {
        ProgramTableManager table = new FieldbusCopyBaseModule(106);
        table.setFieldbusHardwareModulesTextBS(RECORDS);
        HardwareIOTable hardware = (HardwareIOTable) table.getHardwareModuleManager();

        hardware.populateHardwareByteStream(new byte[] { (byte) 0xFF }, false);

        assertEquals(1, hardware.getFieldbusCommsModules().size());
    }

    @Test
    public void anMB0SkipsARecordOfAnUnknownModule() {
        ProgramTableManager table = new FieldbusBaseModule(105);
        table.setFieldbusHardwareModulesTextBS(RECORDS);
        HardwareIOTable hardware = (HardwareIOTable) table.getHardwareModuleManager();

        hardware.populateHardwareByteStream(new byte[] { (byte) 0xFF }, false);

        assertEquals(1, hardware.getFieldbusCommsModules().size());
    }
}
