package com.dravera.ie.mpnoz.hardware;

import static org.junit.Assert.assertArrayEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A fieldbus output module's outputs hold the flags of the modules on the right; removing one of
 * those modules renumbers the flags of the modules above it.
 */
public class FieldbusOutputModuleTest {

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
    public void removingAModuleMovesTheFlagsAboveItDownByOneModule() {
        HardwareConfigManager hardware = TableRegistry.getTableForVersion(81, false).getHardwareModuleManager();
        byte[] outputs = new byte[25];
        outputs[0] = 24;
        outputs[1] = (byte) 128;
        outputs[2] = 100;
        FieldbusOutputModule module = new FieldbusOutputModule(hardware, outputs, 0, null);

        module.updateFieldbusConfigurationAfterRemove((byte) 2);

        assertArrayEquals(new byte[] { 24, 112, 100, 0 },
                Arrays.copyOf(module.getConfigurationByteStream(true), 4));
    }
}
