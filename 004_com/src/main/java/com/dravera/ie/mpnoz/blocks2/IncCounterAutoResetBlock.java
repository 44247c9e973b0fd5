/*
 * Defines an incrementing counter block with automatic reset, built on AutomaticResetBlock, that
 * reports three physical inputs, one output, module id 0xa6 and its internal name. Its three
 * constructors pass their arguments straight to the superclass. cloneBlock makes a new instance
 * from id arrays and converts it through the inherited createGenericEventCounterBlock. No reset
 * type is chosen here, so that value comes from the superclass.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockAttribute;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncCounterAutoResetBlock extends AutomaticResetBlock implements BlockAttribute {
    /**
     * Static but not final, unlike the public final module ids of the diagnostic and
     * display-message blocks.
     */
    private static short moduleId = (short) 0xa6;
    private static int inputSize = 3;
    private static int outputSize = 1;
    private static String blockName = "INC COUNTER AUTO RESET";

    /**
     * The basic block definition of an INC Counter.
     */
    public IncCounterAutoResetBlock(BlockWorkspace blockManager, byte inModuleID, int inIndex,
	    int inNumber) {
	super(blockManager, inModuleID, inIndex, inNumber);
    }

    /**
     * The basic block definition of an INC Counter.
     */
    public IncCounterAutoResetBlock(byte inModuleID, int inIndex, int inNumber) {
	super(inModuleID, inIndex, inNumber);
    }

    /**
     * The basic block definition of an INC Counter.
     */
    public IncCounterAutoResetBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds) {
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
	IncCounterAutoResetBlock incCounterAutoResetBlock = new IncCounterAutoResetBlock(
    	blockManager, myIds, theirIds);
	return createGenericEventCounterBlock(incCounterAutoResetBlock, blockManager);
    }
}
