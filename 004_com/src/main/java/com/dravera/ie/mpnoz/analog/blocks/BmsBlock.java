package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.core.logic.blocks.burner.BurnerBlock;

/**
 * MB1 burner management block. Table layout: version at 5, ten outputs from 6, thirteen inputs
 * from 26, the 32 step times from 52, burner type at 180 and the settings at 181 to 184.
 */
public class BmsBlock extends BurnerBlock {

	private static final String internalBlockName = "BMS Block MB1";
	private static final int outputStartIndex = 6;
	private static final int inputStartIndex = 26;

	public BmsBlock(byte x, int y) {
		super(x, y);
	}

	public BmsBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		super(blockManager, table, position);
	}

	/**
	 * 41 + 10 + 128 + 1 puts the burner type at 180, right after the step table at 52.
	 */
	@Override
	protected void adjustIndices() {
		super.adjustIndices();
		inputSize = 41;
		outputSize = 142;
		versionIndex = 5;
		burnerTypeIndex = inputSize + 10 + 128 + 1;
		burnerSettingsIndex = inputSize + 10 + 128 + 2;
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		return createGenericBMSElementBlock(new BmsBlock(blockManager, table, position), blockManager);
	}

	@Override
	public short getPhysicalModuleID() {
		return 172;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return inputStartIndex;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return outputStartIndex;
	}
}
