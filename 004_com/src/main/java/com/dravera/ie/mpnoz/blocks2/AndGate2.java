package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * A standard AND gate with two inputs.
 */
public class AndGate2 extends HiddenNegationBlock {
	

	/**
	 * Module ID 112, with two inputs and one output under the name AND2.
	 */
	public static final short PHYSICAL_MODULE_ID = 112;
	private static int PHYSICAL_INPUT_SIZE = 2;
	private static int PHYSICAL_OUTPUT_SIZE = 1;
    private static String INTERNAL_BLOCK_NAME = "AND2";

	/**
	 * Creates a new block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param x
	 *            The x row value
	 * @param y
	 *            The y row value
	 */
	public AndGate2(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
	}
	
	/**
	 * Creates a new block
	 * 
	 * @param x
	 *            The x row value
	 * @param y
	 *            The y row value
	 */
	public AndGate2(byte x, int y) {
        super(x, y);
    }

	/**
	 * Creates a new block from stored data
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param memoryValues
	 *            The memory values
	 * @param buildupInfo
	 *            The buildup info
	 */
	public AndGate2(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
		super(blockManager, memoryValues, buildupInfo);
	}

	/**
	 * Returns the physical module id
	 * 
	 * @return The physical module id
	 */
	@Override
	public short getPhysicalModuleID() {
		return PHYSICAL_MODULE_ID;
	}

	/**
	 * Returns the physical input size
	 * 
	 * @return The physical input size
	 */
	@Override
	public int getPhysicalInputSize() {
		return PHYSICAL_INPUT_SIZE;
	}

	/**
	 * Returns the physical output size
	 * 
	 * @return The physical output size
	 */
	@Override
	public int getPhysicalOutputSize() {
		return PHYSICAL_OUTPUT_SIZE;
	}

	/**
	 * Returns the internal block name
	 * 
	 * @return The internal block name
	 */
	@Override
	public String getInternalBlockName() {
		return INTERNAL_BLOCK_NAME;
	}

	/**
	 * Returns the field friendly safetyblock type
	 * 
	 * @return The field safetyblock type
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.AND;
	}

    /**
     * Clones go through createGenericLogicBlock, unlike the switch blocks, which use
     * createGenericFunctionBlock.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo){
        
        return createGenericLogicBlock(new AndGate2(blockManager, memoryValues, buildupInfo), blockManager);
    }
}
