package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Two-input OR with one output. It has no constructor for negated inputs or output; negation comes
 * from HiddenNegationBlock.
 */
public class Or2 extends HiddenNegationBlock {
	private static final long serialVersionUID = -6633256752753089335L;
	/**
	 * The plain OR blocks use 116 to 118 for two to four inputs.
	 */
	public static short physicalModuleId = (short) 116;
	/**
	 * Fixed at two whatever numberOfInputs a constructor receives.
	 */
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "OR2";

	public Or2(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace,inputCounter, numberOfInputs);
	}
	
	public Or2(byte inputCounter, int numberOfInputs){
		super( inputCounter, numberOfInputs);
	}
	
	public Or2(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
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
		// Same type as Or2WithNegation; the module ID and internal name separate them.
		return SafetyBlockType.OR;
	}
	
	/**returns a clone of the block
	 * @param workspace&emsp; the current BlockWorkspace
	 * @param positionBytes&emsp; the position bytes of the block
	 * @param logicBytes&emsp;the logic bytes of the block
	 * @return &emsp;TableBlock2
	 */
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes){
		// The copy is rebuilt from the given bytes and finished by createGenericLogicBlock in the
		// same workspace.
		return createGenericLogicBlock(new Or2(workspace, positionBytes, logicBytes),workspace);
	}

}
