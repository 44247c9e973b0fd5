package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Four-input AND with one output. It has no constructor that takes negated inputs or a negated
 * output; negation comes from HiddenNegationBlock.
 */
public class And4 extends HiddenNegationBlock {
	private static final long serialVersionUID = 6580621037166614413L;
	public static short physicalModuleId = (short) 114;
	/**
	 * Fixed at four regardless of the numberOfInputs a constructor receives.
	 */
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "AND4";
	
	public And4(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace, inputCounter, numberOfInputs);
	}
	
	public And4(byte inputCounter, int numberOfInputs){
		super( inputCounter, numberOfInputs);
	}
	
	
	public And4(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes){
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
	
	public String getInternalBlockName(){
		return internalBlockName;
	}

	/**returns the block type
	 * @return &emsp;the block type
	 */
	public SafetyBlockType getBlockType(){
		// Same type as And4WithNegation, so callers that need to tell them apart must use the
		// module ID or the internal name.
		return SafetyBlockType.AND;
	}
	
	/**returns a clone of the block
	 * @param workspace&emsp; the current BlockWorkspace
	 * @param positionBytes&emsp; the position bytes of the block
	 * @param logicBytes&emsp;the logic bytes of the block
	 * @return &emsp;TableBlock2
	 */
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes){
		// The copy is built from the supplied bytes and finished by createGenericLogicBlock in the
		// given workspace.
		return createGenericLogicBlock(new And4(workspace,positionBytes, logicBytes),workspace);
	}

}
