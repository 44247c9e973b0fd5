package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockTagC;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * The Class BipolarBlock.
 */
public abstract class BipolarBlock extends IndexedIoBlock implements BlockTagC {


	/**
	 * Instantiates a new bipolar block.
	 *
	 * @param workspace the workspace
	 * @param code the tag code
	 * @param xAddress the x address
	 * @param pageNames the page names
	 */
	public BipolarBlock(BlockWorkspace workspace, byte code,
			int xAddress, List<String> pageNames) {
		// Constructors forward their arguments unchanged to IndexedIoBlock.
		super(workspace, code, xAddress, pageNames);
	}

	/**
	 * Instantiates a new bipolar block.
	 *
	 * @param code the tag code
	 * @param xAddress the x address
	 * @param pageNames the page names
	 */
	public BipolarBlock(byte code, int xAddress,
			List<String> pageNames) {
		super(code, xAddress, pageNames);
	}

	/**
	 * Instantiates a new bipolar block.
	 *
	 * @param workspace the workspace
	 * @param mbBytes the mb bytes
	 * @param udtBytes the udt bytes
	 */
	public BipolarBlock(BlockWorkspace workspace, byte[] mbBytes,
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
		// This method is final, so every subclass reports BIPOLAR. The fixed answers below go with
		// that type: redundant divers, wire-break detection and dual-pole output.
		return SafetyBlockType.BIPOLAR;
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
	 * With redundant divers.
	 *
	 * @return true, if successful
	 */
	@Override
	public boolean withRedundantDivers() {
		return true;
	}

	/**
	 * With wire break detection.
	 *
	 * @return true, if successful
	 */
	@Override
	public boolean withWireBreakDetection() {
		return true;
	}

	/**
	 * Gets the output pole type.
	 *
	 * @return the output pole type
	 */
	@Override
	public PoleType getOutputPoleType() {
		// This block type always reports a dual-pole output.
		return PoleType.DUAL_POLE;
	}

}
