package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockTagC;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * The Class SemiconductorBlock
 */
public abstract class SemiconductorBlock extends IndexedIoBlock implements BlockTagC {

	/**
	 * Constructors forward their arguments unchanged to IndexedIoBlock.
	 */
	public SemiconductorBlock(BlockWorkspace workspace, byte code,
			int xAddress, List<String> pageNames) {
		super(workspace, code, xAddress, pageNames);
	}

	public SemiconductorBlock(byte code, int xAddress,
			List<String> pageNames) {
		super(code, xAddress, pageNames);
	}

	public SemiconductorBlock(BlockWorkspace workspace, byte[] mbBytes,
			byte[] udtBytes) {
		super(workspace, mbBytes, udtBytes);
	}

	/**
	 * Gets the block type.
	 *
	 * @return the block type
	 */
	@Override
	public final SafetyBlockType getBlockType(){
		// This method is final, so every subclass reports SEMICONDUCTOR.
		return SafetyBlockType.SEMICONDUCTOR;
	}

	/**
	 * Checks if is mb 1plus block.
	 *
	 * @return true, if is mb 1plus block
	 */
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	/**
	 * With wire break monitoring.
	 *
	 * @return true, if successful
	 */
	@Override
	public boolean withWireBreakDetection(){
		// Unlike BipolarBlock, this type reports no wire-break detection.
		return false;
	}

}
