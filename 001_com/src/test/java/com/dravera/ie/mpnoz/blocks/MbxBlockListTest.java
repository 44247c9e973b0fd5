package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An mB1 program's temporary output blocks, which removing its last left-hand module removes too,
 * hold each temporary interface output block once, however many blocks the table holds.
 */
public class MbxBlockListTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        ExportImportStubTest.userSettingsFolder();
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
    }

    @Test
    public void aTemporaryInterfaceOutputIsListedOnce() throws Exception {
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(116, "a1", "", null));
        MbxBlockList table = (MbxBlockList) middle.currentProject.getMainProgram().getTableManager().getBlockManager();
        table.addBlockToVector(output(table, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, 7, 1, "a1.o0"));
        table.addBlockToVector(output(table, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, 7, 2, "a1.o1"));
        CopyOutputBlock supply = output(table, SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK, 7, 3, TableBlock2.TEMP_STRING);
        table.addPowerSupplyBlock(supply);

        assertEquals(Collections.singletonList(supply), table.getTempMBXOutputBlocks());
    }

    private static CopyOutputBlock output(BlockWorkspace table, SafetyBlockType type, int x, int y, String output) {
        BlockBuilder3 builder = CopyOutputBlock.create(type, x, y, output);
        builder.blockManager(table);
        return builder.build();
    }
}
