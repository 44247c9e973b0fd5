/*
 * Defines the increment/decrement counter with manual reset, extending AbstractCounterStartBlock.
 * It reports seven physical inputs, two outputs, module id 0xa7 and a MANUAL_NS reset type, one
 * input more than the automatic-reset counter. Its constructors forward to the superclass.
 * cloneBlock rebuilds the block from id arrays before converting it through the inherited
 * createGenericEventCounterBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockAttribute;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncDecCounterManualResetBlock extends AbstractCounterStartBlock implements BlockAttribute {

    private static short moduleId = (short) 0xa7;
    private static int inputSize = 7;
    private static int outputSize = 2;
    private static String blockName = "INC DEC COUNTER MANUAL RESET";

    /**
     * The basic block definition of an INC DEC Counter.
     */
    public IncDecCounterManualResetBlock(BlockWorkspace blockManager, byte inModuleID, int inIndex1,
	    int inIndex2, int inNumber) {
	super(blockManager, inModuleID, inIndex1, inIndex2, inNumber);
    }
    
    /**
     * The basic block definition of an INC DEC Counter.
     */
    public IncDecCounterManualResetBlock(byte inModuleID, int inIndex1, int inIndex2, int inNumber) {
	super(inModuleID, inIndex1, inIndex2, inNumber);
    }

    /**
     * The basic block definition of an INC DEC Counter.
     */
    public IncDecCounterManualResetBlock(BlockWorkspace blockManager, byte[] theirIds, byte[] myIds) {
	// The arrays are forwarded in the order received, so the superclass gets them in the same
	// positions. cloneBlock passes its myIds as the first array and its theirIds as the second.
	super(blockManager, theirIds, myIds);
    }

    public static void main(String[] args) {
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
	IncDecCounterManualResetBlock incCounterManualResetBlock = new IncDecCounterManualResetBlock(
    	blockManager, myIds, theirIds);
	return createGenericEventCounterBlock(incCounterManualResetBlock, blockManager);
    }

    @Override
    public MonitorMode getResetType() {
	return MonitorMode.MANUAL_NS;
    }
}
