package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/*  A class that defines an equivalence block.
*
*/
public class Equ2 extends NegatableBlock {

	private static final long serialVersionUID = 5380729582738522939L;
	/**
	 * Equ2 to Equ5 use module IDs 224 to 227, rising with the input count.
	 */
	public static final short physicalModuleId = 224;
	private static int physicalInputSize = 2;
	/**
	 * Two outputs, like every NegatableBlock class shown.
	 */
	private static int physicalOutputSize = 2;
	/**
	 * getInternalBlockName returns this string, not the class name.
	 */
	private static String internalBlockName = "EQUN2";

	public Equ2(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace,inputCounter, numberOfInputs);
	}
	
	/**
	 * Unlike the AND and OR negatable blocks, there is no workspace-free constructor that leaves
	 * negation unset. This is the only one without a workspace.
	 */
	public Equ2(byte inputCounter, int numberOfInputs, boolean[] negatedInputs, boolean negatedOutput){
		super(inputCounter, numberOfInputs, negatedInputs, negatedOutput);
	}
	
	public Equ2(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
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

	/**returns the block type
	 * @return &emsp;the block type
	 */
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.EQU;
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
		return createGenericLogicBlock(new Equ2(workspace, positionBytes, logicBytes),workspace);
	}

}
