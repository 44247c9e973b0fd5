/*
 * Defines an increment/decrement counter block with automatic reset on top of BaseSensorBlock. It
 * reports six physical inputs, two outputs, module id 0xa8 and an AUTOMATIC_AS reset type. Its
 * constructors take two index values, where the increment-only counter takes one, and forward
 * everything to the superclass. cloneBlock rebuilds the block from id arrays and converts it with
 * the inherited createGenericEventCounterBlock, the same path the other counters use.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockAttribute;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncDecCounterAutoResetBlock extends BaseSensorBlock implements BlockAttribute {
    private static short moduleId = (short) 0xa8;
    private static int inputSize = 6;
    private static int outputSize = 2;
    private static String blockName = "INC DEC COUNTER AUTO RESET";

    /**
     * The basic block definition of an INC DEC Counter.
     */
    public IncDecCounterAutoResetBlock(BlockWorkspace blockManager, byte inModuleID, int inIndex1,
	    int inIndex2, int inNumber) {
	super(blockManager, inModuleID, inIndex1, inIndex2, inNumber);
    }

    /**
     * The basic block definition of an INC DEC Counter.
     */
    public IncDecCounterAutoResetBlock(byte inModuleID, int inIndex1, int inIndex2, int inNumber) {
	super(inModuleID, inIndex1, inIndex2, inNumber);
    }

    /**
     * The basic block definition of an INC DEC Counter.
     */
    public IncDecCounterAutoResetBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds) {
	super(blockManager, myIds, theirIds);
    }

    @Override
    public short getPhysicalModuleID() {
	return moduleId;
    }

    @Override
    public int getPhysicalInputSize() {
	return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
	return outputSize;
    }

    @Override
    public String getInternalBlockName() {
	return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds)
    {
	IncDecCounterAutoResetBlock incDecCounterAutoResetBlock = new IncDecCounterAutoResetBlock(
    	blockManager, myIds, theirIds);
	return createGenericEventCounterBlock(incDecCounterAutoResetBlock, blockManager);
    }

    @Override
    public MonitorMode getResetType() {
	return MonitorMode.AUTOMATIC_AS;
    }
}
