package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.BaseModuleTableV87;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cascading output block's inputs are counted by its inputs, not by its two outputs.
 */
public class CascadingOutputBlockTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
    }

    @Test
    public void anInputBeyondTheOneInputIsRefusedAndTheFirstIsSet() {
        GenericOutputBlockBuilder builder = CascadingOutputBlock.create(SafetyBlockType.CASCADING_OUTPUT_BLOCK, 1, 1, true);
        builder.blockManager(new BaseModuleTableV87(87).getBlockManager());
        CascadingOutputBlock block = builder.build();

        assertFalse(block.setByteInput((byte) 1, (byte) 0x10, (byte) 0x20));
        assertTrue(block.setByteInput((byte) 0, (byte) 0x10, (byte) 0xF0));
        assertArrayEquals(new int[] { 0x10, 0xF0 }, block.getIntInput((byte) 0));
        assertArrayEquals(new int[] { -16, -1 }, block.getIntInput((byte) 1));
    }
}
