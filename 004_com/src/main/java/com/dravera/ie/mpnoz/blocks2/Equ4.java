package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/*  A class that defines an equivalence block.
*
*/
public class Equ4 extends NegatableBlock {

	private static final long serialVersionUID = -798954324108129015L;
	/**
	 * Equ2 to Equ5 use 224 to 227 in input order, so this one is 226.
	 */
	public static final short physicalModuleId = 226;
	private static int physicalInputSize = 4;
	/**
	 * Two outputs, as in every NegatableBlock class shown.
	 */
	private static int physicalOutputSize = 2;
	/**
	 * getInternalBlockName returns this string, not the class name.
	 */
	private static String internalBlockName = "EQUN4";
	
	
	public Equ4(BlockWorkspace workspace, byte inputCounter, int numberOfInputs){
		super(workspace,inputCounter, numberOfInputs);
	}
	
	/**
	 * The only constructor without a workspace, and it always takes the negation pattern.
	 */
	public Equ4(byte inputCounter, int numberOfInputs, boolean[] negatedInputs, boolean negatedOutput){
		super(inputCounter, numberOfInputs, negatedInputs, negatedOutput);
	}
	
	public Equ4(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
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
		return createGenericLogicBlock(new Equ4(workspace, positionBytes, logicBytes),workspace);
	}

}
