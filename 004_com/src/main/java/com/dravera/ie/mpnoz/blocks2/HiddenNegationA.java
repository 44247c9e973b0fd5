package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * InverterBlock that stores an extra inv byte in its position stream and is cloned as a
 * hidden-negation element.
 */
public class HiddenNegationA extends InverterBlock {
	private static final long serialVersionUID = -1238947264711352538L;

	public HiddenNegationA(BlockWorkspace workspace, byte inv, byte inputCounter, int numberOfInputs) {
		super(workspace, inputCounter, numberOfInputs);
		// Overwrites whatever the super constructor put at index 4. The stream must hold at least
		// five bytes, or this throws ArrayIndexOutOfBoundsException.
		positionByteStream[4] = inv;
	}

	public HiddenNegationA(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		// Index 4 is taken from positionBytes as given; no inv byte is applied here.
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
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		return createGenericHiddenNegationLogicElement(new HiddenNegationA(workspace, positionBytes, logicBytes),
				workspace);
	}

}
