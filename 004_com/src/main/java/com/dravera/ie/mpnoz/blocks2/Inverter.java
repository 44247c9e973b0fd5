package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Defines no module ID, sizes or internal name of its own. It adds only the block type and cloning
 * to InverterBlock.
 */
public class Inverter extends InverterBlock {


	public Inverter(BlockWorkspace workspace, byte inputCounter, int numberOfInputs) {
		super(workspace, inputCounter, numberOfInputs);
	}

	public Inverter(byte inputCounter, int numberOfInputs) {
		super(inputCounter, numberOfInputs);
	}

	public Inverter(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
	}

	/**
	 * returns a clone of the block
	 * 
	 * @param workspace
	 *            &emsp; the current BlockWorkspace
	 * @param positionBytes
	 *            &emsp; the position bytes of the block
	 * @param logicBytes
	 *            &emsp;the logic bytes of the block
	 * @return &emsp;TableBlock2
	 */
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		// Uses createGenericLogicBlock, while HiddenNegationA and HiddenNegationB, also
		// InverterBlock subclasses, use createGenericHiddenNegationLogicElement.
		return createGenericLogicBlock(new Inverter(workspace, positionBytes, logicBytes), workspace);
	}

	/**
	 * returns the block type
	 * 
	 * @return &emsp;the block type
	 */
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.INVERTER;
	}

}
