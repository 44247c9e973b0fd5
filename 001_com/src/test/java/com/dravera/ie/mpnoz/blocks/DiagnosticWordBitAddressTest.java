package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.ProjectFileV2;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A diagnostic word block that points at a block's diagnostic id may only name the bits that the
 * block's number of inputs gives it; any other bit address is marked invalid.
 */
public class DiagnosticWordBitAddressTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void aTwoInputBlockOffersBitsZeroToThirteenOnly() {
        LogicBlockBuilder builder = NegatableLogicBlock.createBuilder(SafetyBlockType.AND, 2, 0, 0);
        builder.blockManager(new ProjectFileV2(20).getBlockManager());
        NegatableLogicBlock block = builder.build();

        assertTrue(block.isBitAddressValid((byte) 13));
        assertFalse(block.isBitAddressValid((byte) 14));
    }
}
