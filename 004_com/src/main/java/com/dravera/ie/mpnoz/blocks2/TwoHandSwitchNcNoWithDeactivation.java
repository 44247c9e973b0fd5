/*
 * Describes the two-hand switch variant with deactivation: module ID 72, ten input slots, one
 * output and the name "2NCNO_WithDeactivation". Like TwoHandSwitchNcNo it reports switch type 6,
 * automatic reset and no startup test. It also turns on deactivation and double-byte addressing.
 * cloneBlock rebuilds the block from stored bytes and passes it to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class TwoHandSwitchNcNoWithDeactivation extends AbstractSwitchBlock {
    public static short PHYSICAL_MODULE_ID = 72;
    /**
     * Ten input slots against four in TwoHandSwitchNcNo, which this variant otherwise mirrors.
     */
    private static int PHYSICAL_INPUT_SIZE = 10;
    private static int PHYSICAL_OUTPUT_SIZE = 1;
    private static String INTERNAL_BLOCK_NAME = "2NCNO_WithDeactivation";


    public TwoHandSwitchNcNoWithDeactivation(BlockWorkspace blockManager, byte x, int y, List<String> init) {
        super(blockManager, x, y, init);
    }

    public TwoHandSwitchNcNoWithDeactivation(byte x, int y, List<String> init) {
        super(x, y, init);
    }

    public TwoHandSwitchNcNoWithDeactivation(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        super(blockManager, memoryValues, buildupInfo);
    }

    @Override
    public short getPhysicalModuleID() {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }

    @Override
    public String getInternalBlockName() {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public byte getSwitchType() {
        return 6;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public boolean isStartupTestOn() {
        return false;
    }

    @Override
    public boolean isDeactivationOn() {
        // Deactivation is turned on here, while the startup test stays off and reset stays
        // automatic.
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        // The copy is built from the memory and buildup bytes first, so createGenericFunctionBlock
        // receives a block of this class that holds the stored state.
        return createGenericFunctionBlock(new TwoHandSwitchNcNoWithDeactivation(blockManager, memoryValues, buildupInfo), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TWO_HAND_SWITCH;
    }
}
