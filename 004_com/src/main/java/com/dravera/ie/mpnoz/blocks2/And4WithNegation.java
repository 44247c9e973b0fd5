package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Four-input AND whose inputs and output can be negated. It reports the same AND type as And4, so
 * module ID 210 and the internal name are what separate the two.
 */
public class And4WithNegation extends NegatableBlock {

	private static final long serialVersionUID = -2940661317729296177L;
	public static final short physicalModuleId = 210;
	private static int physicalInputSize = 4;
	/**
	 * Two outputs, against one for the HiddenNegationBlock AND blocks.
	 */
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "AND4WITHNEGATION";
	
	public And4WithNegation(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace, inputCounter, numberOfInputs);
	}
	
	/**
	 * negatedInputs and negatedOutput fix the negation pattern at creation. The other constructors
	 * leave it to NegatableBlock.
	 */
	public And4WithNegation(byte inputCounter, int numberOfInputs, boolean[] negatedInputs, boolean negatedOutput){
		super(inputCounter, numberOfInputs, negatedInputs, negatedOutput);
	}
	
	public And4WithNegation(byte inputCounter, int numberOfInputs){
		super( inputCounter, numberOfInputs);
	}
	
	public And4WithNegation(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
	}
	
	/**returns the block type
	 * @return &emsp;the block type
	 */
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.AND;
	}
	
	/**returns a clone of the block
	 * @param workspace&emsp; the current BlockWorkspace
	 * @param positionBytes&emsp; the position bytes of the block
	 * @param logicBytes&emsp;the logic bytes of the block
	 * @return &emsp;TableBlock2
	 */
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes){
		// The copy comes from the given bytes, not from this instance's state.
		return createGenericLogicBlock(new And4WithNegation(workspace, positionBytes, logicBytes),workspace);
	}
	
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
}
