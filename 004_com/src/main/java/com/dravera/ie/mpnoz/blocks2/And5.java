package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Five-input AND with one output. It has no constructor for negated inputs or output; negation
 * comes from HiddenNegationBlock.
 */
public class And5 extends HiddenNegationBlock {
	private static final long serialVersionUID = 8722927489682126223L;
	public static short physicalModuleId = (short) 115;
	/**
	 * Fixed at five whatever numberOfInputs a constructor receives.
	 */
	private static int physicalInputSize = 5;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "AND5";
	
	
	public And5(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super( workspace, inputCounter, numberOfInputs);
	}
	
	public And5(byte inputCounter, int numberOfInputs){
		super( inputCounter, numberOfInputs);
	}
	
	public And5(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
	}

	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	/**returns the block type
	 * @return &emsp;the block type
	 */
	public SafetyBlockType getBlockType(){
		// Shared with And5WithNegation; only the module ID and internal name tell them apart.
		return SafetyBlockType.AND;
	}
	
	/**returns a clone of the block
	 * @param workspace&emsp; the current BlockWorkspace
	 * @param positionBytes&emsp; the position bytes of the block
	 * @param logicBytes&emsp;the logic bytes of the block
	 * @return &emsp;TableBlock2
	 */
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes){
		// The copy is rebuilt from the given bytes and finished by createGenericLogicBlock.
		return createGenericLogicBlock(new And5(workspace,positionBytes, logicBytes),workspace);
	}
}
