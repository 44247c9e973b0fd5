/*
 * Fixes the block type of an abstract output block as relay and reports wire-break detection as
 * off. It also exposes the public byte constants highByteOffset and lowByteOffset. Each of the
 * three constructors only forwards to the output block base, and the one without a workspace is
 * protected, so only subclasses can use it.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockAnnotation;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class RelayBlock extends AbstractOutputBlock implements BlockAnnotation {

	public static final byte highByteOffset = 32;
	public static final byte lowByteOffset = 5;

	protected RelayBlock(final byte columnIndex, final int rowIndex, final List<String> outputBlockNames) {
		super(columnIndex, rowIndex, outputBlockNames);
	}

	public RelayBlock(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames);
	}

	public RelayBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow, final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
	}

	@Override
	public final SafetyBlockType getBlockType() {
		return SafetyBlockType.RELAY;
	}

	@Override
	public boolean withWireBreakDetection() {
		return false;
	}
}
