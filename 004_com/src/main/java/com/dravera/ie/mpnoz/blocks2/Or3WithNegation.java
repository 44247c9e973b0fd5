/*
 * An OR block with negatable inputs and output. It always reports module id 213, three physical
 * inputs, two physical outputs and the name OR3WITHNEGATION. All construction and state handling
 * is left to NegatableBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Or3WithNegation extends NegatableBlock {

	private static final long serialVersionUID = -162594499972686702L;
	public static final short physicalModuleId = 213;
	/**
	 * The size fields are static and not final, so any change applies to every instance. The
	 * getters return them no matter what numberOfInputs a constructor was given.
	 */
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "OR3WITHNEGATION";

	public Or3WithNegation(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace, inputCounter, numberOfInputs);
	}
	
	public Or3WithNegation(byte inputCounter, int numberOfInputs){
		super( inputCounter, numberOfInputs);
	}
	
	public Or3WithNegation(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
	}
	
	/**
	 * The negation flags go straight to NegatableBlock, and their length is not checked against
	 * the three inputs here.
	 */
	public Or3WithNegation(byte inputCounter, int numberOfInputs, boolean[] negatedInputs, boolean negatedOutput){
		super(inputCounter, numberOfInputs, negatedInputs, negatedOutput);
	}
	
	/**returns the block type
	 * @return &emsp;the block type
	 */
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.OR;
	}
	
	/**returns a clone of the block
	 * @param workspace&emsp; the current BlockWorkspace
	 * @param positionBytes&emsp; the position bytes of the block
	 * @param logicBytes&emsp;the logic bytes of the block
	 * @return &emsp;TableBlock2
	 */
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes){
		// Builds a fresh instance from the given byte arrays instead of copying this object's
		// state. It then returns whatever createGenericLogicBlock makes of that instance and the
		// workspace.
		return createGenericLogicBlock(new Or3WithNegation(workspace, positionBytes, logicBytes),workspace);
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

}
