/*
 * Fixes the block type of an abstract output block as bipolar and its output pole type as dual
 * pole. It also reports wire-break detection as on, and feedback, redundant drivers and double
 * output as off. Each of the three constructors only forwards to the output block base. Two of
 * them build a new table row from a column, a row and output names, and one rebuilds the block
 * from stored byte and int rows.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.core.model.blocks.BipolarOutput;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class BipolarBlock extends AbstractOutputBlock implements BipolarOutput {

	public BipolarBlock(final byte columnIndex, final int rowIndex, final List<String> outputBlockNames) {
		super(columnIndex, rowIndex, outputBlockNames);
	}

	public BipolarBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow, final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
	}

	public BipolarBlock(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames);
	}

	@Override
	public final SafetyBlockType getBlockType() {
		return SafetyBlockType.BIPOLAR;
	}

	@Override
	public boolean withWireBreakDetection() {
		return true;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean withRedundantDivers() {

		return false;
	}

	@Override
	public boolean isDoubleOut() {

		return false;
	}

	@Override
	public PoleType getOutputPoleType() {
		return PoleType.DUAL_POLE;
	}
}
