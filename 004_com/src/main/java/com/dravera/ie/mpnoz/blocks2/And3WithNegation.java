package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * AND block with three physical inputs whose inputs and output can be negated. getBlockType
 * reports plain AND, so only module ID 209 and the internal name set it apart from the AND blocks
 * built on HiddenNegationBlock.
 */
public class And3WithNegation extends NegatableBlock {

	public static final short physicalModuleId = 209;
	private static int physicalInputSize = 3;
	/**
	 * Two outputs here, where the HiddenNegationBlock AND blocks have one.
	 */
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "AND3WITHNEGATION";
	
	
	/**
	 * The physical sizes stay fixed whatever numberOfInputs is passed in.
	 */
	public And3WithNegation(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace, inputCounter, numberOfInputs);
	}
	
	public And3WithNegation(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
	}
	
	public And3WithNegation(byte inputCounter, int numberOfInputs, boolean[] negatedInputs, boolean negatedOutput){
		super(inputCounter, numberOfInputs, negatedInputs, negatedOutput);
	}
	
	public And3WithNegation(byte inputCounter, int numberOfInputs){
		super( inputCounter, numberOfInputs);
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
		// The copy is rebuilt from the given bytes, not from this instance's fields.
		// createGenericLogicBlock then finishes it in the same workspace.
		return createGenericLogicBlock(new And3WithNegation(workspace, positionBytes, logicBytes),workspace);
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
