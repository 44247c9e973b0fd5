package com.dravera.ie.mpnoz.core.program.blocks.modules.analog;

import static org.junit.Assert.assertNotEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.Tolerance;
import com.dravera.ie.mpnoz.blocks.ToleranceModeKey;
import com.dravera.ie.mpnoz.blocks.ToleranceType;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.project.MotionMonitoringProgramTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Converting a plausibility block binds its tolerance slots to level 3 fix value ids.
 */
public class AnalogPlausibilityBlockTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void anAbsoluteToleranceDoesNotBindTheFreedPercentIdToASecondSlot() {
        MotionMonitoringProgramTable table = new MotionMonitoringProgramTable(5);
        Level3FixValueAccess l3 = table.getFailSafeL3FixValueTableMgr();
        Tolerance absolute = Tolerance.builder(ToleranceType.ABSOLUTE).build();
        absolute.putL3Id(ToleranceModeKey.PERCENTAGE_TOLERANCE_KEY, l3.registerLevel3FixValue());
        AnalogPlausibilityBlock block = new AnalogPlausibilityBlock(table.getBlockManager(), absolute, (byte) 0, 0);

        block.setToleranceTypeData(absolute, l3);

        byte[] stream = block.getTableByteStream();
        // the absolute slot at 6-7 and the percent slot at 8-9
        assertNotEquals((stream[6] << 8) | (stream[7] & 0xFF), (stream[8] << 8) | (stream[9] & 0xFF));
    }
}
