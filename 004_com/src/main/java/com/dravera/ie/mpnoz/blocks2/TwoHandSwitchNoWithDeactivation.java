/*
 * Describes the two-hand switch variant with deactivation: module ID 73, six input slots, one
 * output and the name "2NO_WithDeactivation". Like TwoHandSwitchNo it reports switch type 7,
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

public class TwoHandSwitchNoWithDeactivation extends AbstractSwitchBlock {
    public static short PHYSICAL_MODULE_ID = 73;
    /**
     * Six input slots against two in TwoHandSwitchNo, which this variant otherwise mirrors.
     */
    private static int PHYSICAL_INPUT_SIZE = 6;
    private static int PHYSICAL_OUTPUT_SIZE = 1;
    private static String INTERNAL_BLOCK_NAME = "2NO_WithDeactivation";


    public TwoHandSwitchNoWithDeactivation(BlockWorkspace blockManager, byte x, int y, List<String> init) {
        super(blockManager, x, y, init);
    }

    public TwoHandSwitchNoWithDeactivation(byte x, int y, List<String> init) {
        super(x, y, init);
    }

    public TwoHandSwitchNoWithDeactivation(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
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
        return 7;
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
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        // The copy is built from the memory and buildup bytes first, so createGenericFunctionBlock
        // receives a block of this class that holds the stored state.
        return createGenericFunctionBlock(new TwoHandSwitchNoWithDeactivation(blockManager, memoryValues, buildupInfo), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TWO_HAND_SWITCH;
    }
}
