/*
 * Describes a two-hand switch block through fixed physical parameters: module ID 28, four input
 * slots, one output and the name "2NCNO". It reports switch type 6, automatic reset (AUTOMATIC_AS)
 * and no startup test, and its block type is TWO_HAND_SWITCH. cloneBlock rebuilds the block from
 * stored bytes and hands it to createGenericFunctionBlock together with the given manager.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class TwoHandSwitchNcNo extends AbstractSwitchBlock {
    private static short PHYSICAL_MODULE_ID = 28;
    /**
     * Four physical input slots, while the deactivation variant of this switch uses ten.
     */
    private static int PHYSICAL_INPUT_SIZE = 4;
    private static int PHYSICAL_OUTPUT_SIZE = 1;
    private static String INTERNAL_BLOCK_NAME = "2NCNO";

    public TwoHandSwitchNcNo(BlockWorkspace blockManager, byte x, int y, List<String> init) {
        super(blockManager, x, y, init);
    }

    public TwoHandSwitchNcNo(byte x, int y, List<String> init) {
        super(x, y, init);
    }

    public TwoHandSwitchNcNo(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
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
    public String getInternalBlockName() {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public byte getSwitchType() {
        // Switch type 6 is also returned by TwoHandSwitchNcNoWithDeactivation; the two differ in
        // input size, double-byte addressing and the deactivation flag.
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
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo){
        // The copy is first built from the memory and buildup bytes, so createGenericFunctionBlock
        // works on a block of this class that holds the stored state.
        return createGenericFunctionBlock(new TwoHandSwitchNcNo(blockManager, memoryValues, buildupInfo), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TWO_HAND_SWITCH;
    }
}
