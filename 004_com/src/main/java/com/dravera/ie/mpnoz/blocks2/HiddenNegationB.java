package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * InverterBlock that stores an extra inv byte in its position stream and is cloned as a
 * hidden-negation element.
 */
public class HiddenNegationB extends InverterBlock {

	public HiddenNegationB(BlockWorkspace workspace, byte inv, byte inputCounter, int numberOfInputs) {
		super(workspace, inputCounter, numberOfInputs);
		// Replaces the super constructor's value at index 4. The stream needs at least five bytes,
		// or ArrayIndexOutOfBoundsException is thrown.
		positionByteStream[4] = inv;
	}

	public HiddenNegationB(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		// Index 4 is taken from positionBytes unchanged.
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
		return createGenericHiddenNegationLogicElement(new HiddenNegationB(workspace, positionBytes, logicBytes),
				workspace);
	}

}
