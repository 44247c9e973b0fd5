/*
 * Converts an analog limit block between a stream-backed form, whose limit and off values live in
 * level 3 storage, and the generic AnalogLimitBlock. cloneBlock builds a stream-backed instance
 * and hands it to createGenericAnalogLimitElement. That method reads the two values and their
 * level 3 indices back through l3Solver and builds the generic block. setLimitData works the other
 * way: it pushes this block's values into level 3 and records the indices on the generic block.
 * Every instance shares the static limit and off offsets, while each block has its own l3Solver.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.LimitValueKey;
import com.dravera.ie.mpnoz.blocks.PressValveBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;

import java.util.Map;

/**
 * This implementation of the Analog Limit block uses level 3 blocks to get the required
 * comparison values.
 */
public class AnalogLimitBlock2 extends AnalogLimitBlock {

	private static int inputSize = 10;
	private static String blockName = "ANALOG LIMIT GT LT BLOCK MB1";
	/**
	 * The limit index takes stream positions 6 and 7 and the off index takes 8 and 9, because
	 * setL3ConfigValue writes index and index+1. Both sit ahead of the outputs at 10 and the
	 * inputs at 14.
	 */
	private static final int limitStartIndex = 6;
	private static final int offStartIndex = 8;
	private static final int outputStartIndex = 10;
	private static final int inputStartIndex = 14;
	/**
	 * Built once and shared by every instance, so all blocks read and write the same offsets.
	 */
	private static SizedIndex limitConfig = IndexSizeFactory.of(limitStartIndex).create();
	private static SizedIndex offConfig = IndexSizeFactory.of(offStartIndex).create();

	/**
	 * Bound to this block, so level 3 reads and writes go through the indices stored in this
	 * block's stream.
	 */
	protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);
	/**
	 * Set only by the value constructor; blocks made by the other constructors keep 0 here and in
	 * _offValue.
	 */
	private float _limitValue;
	private float _offValue;

	public AnalogLimitBlock2(BlockWorkspace blockManager, ComparisonType comparisonType, byte x, int y) {
		super(blockManager, comparisonType, x, y);
	}

	public AnalogLimitBlock2(ComparisonType comparisonType, float limitValue, float ltOffValue, float gtOffValue, boolean isOutputValidationEnabled,
			byte x, int y) {
		super(comparisonType, isOutputValidationEnabled, x, y);
		// Only one off value is kept: the GT one for GT comparisons and the LT one for every other
		// type. For example, LT with ltOff 2.0 and gtOff 3.0 keeps 2.0.
		float offValueToSet = ltOffValue;
		if (comparisonType == ComparisonType.GT) {
			offValueToSet = gtOffValue;
		}
		_limitValue = limitValue;
		_offValue = offValueToSet;
	}

	public AnalogLimitBlock2(BlockWorkspace blockManager, byte[] blockType, byte[] threeByteId) {
		super(blockManager, blockType, threeByteId);
	}

	/**
	 * An index that is missing or 0 counts as unassigned, so a new fixed value is registered and
	 * recorded on the generic block. A later call then reuses that index instead of registering
	 * another.
	 */
	public void setLimitData(com.dravera.ie.mpnoz.blocks.AnalogLimitBlock block, Level3FixValueAccess fixValueFactory) {
		Map<LimitValueKey, Integer> l3IndicesMap = block.getLimitValueL3Map();
		Integer limitIndex = l3IndicesMap.get(LimitValueKey.LIMIT_KEY);
		if (limitIndex == null || limitIndex == 0) {
			limitIndex = fixValueFactory.registerLevel3FixValue();
			block.putL3Id(LimitValueKey.LIMIT_KEY, limitIndex);
		}
		setL3ConfigValue(limitConfig, limitIndex, _limitValue);

		Integer offIndex = l3IndicesMap.get(LimitValueKey.OFF_KEY);
		if (offIndex == null || offIndex == 0) {
			offIndex = fixValueFactory.registerLevel3FixValue();
			block.putL3Id(LimitValueKey.OFF_KEY, offIndex);
		}
		setL3ConfigValue(offConfig, offIndex, _offValue);
	}

	/**
	 * Records level3Index against the two stream positions starting at the config offset, such as
	 * 6 and 7 for the limit. It then writes the value through the solver.
	 */
	public void setL3ConfigValue(SizedIndex sizedIndex, int level3Index, float value) {
		// set indices for this block
		l3Solver.setL3Index(sizedIndex.index(), sizedIndex.index() + 1, level3Index);
		// set value of this block in level 3
		l3Solver.set(sizedIndex, value);
	}

	@Override
	public short getPhysicalModuleID() {
		return 108;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] blockType, byte[] threeByteId) {
		AnalogLimitBlock2 genericBlock = new AnalogLimitBlock2(blockManager, blockType, threeByteId);
		return createGenericAnalogLimitElement(genericBlock, blockManager);
	}

	/**
	 * For GT, the stored off value becomes the builder's off value and the on value stays 0. For
	 * any other type it becomes the on value and the off value stays 0, so LT with 5.0 gives on
	 * 5.0 and off 0. A null blockManager falls back to the main program's block manager, which is
	 * also set on mpBlock.
	 */
	protected com.dravera.ie.mpnoz.blocks.AnalogLimitBlock createGenericAnalogLimitElement(AnalogLimitBlock2 mpBlock, BlockWorkspace blockManager) {
		float onValue = 0;
		float offValue = 0;
		float limitValue = mpBlock.l3Solver.get(limitConfig, Float.class);
		int limitIndex = mpBlock.l3Solver.getIndex(limitConfig);
		float gtOrLtOffValue = mpBlock.l3Solver.get(offConfig, Float.class);
		int offIndex = mpBlock.l3Solver.getIndex(offConfig);
		if (mpBlock.getConfigValue() == ComparisonType.GT) {
			offValue = gtOrLtOffValue;
		} else {
			onValue = gtOrLtOffValue;
		}

		BlockWorkspace bManager = blockManager;
		if (blockManager == null) {
			bManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mpBlock.setBlockManager(bManager);

		PressValveBlock analogBlock = com.dravera.ie.mpnoz.blocks.AnalogLimitBlock.builder(mpBlock.getBlockType(), mpBlock.getX(), mpBlock.getY(), mpBlock.getConfigValue(),
				limitValue, onValue, offValue).withOutputValidationEnabled(mpBlock.isOutputValidationEnabled());
		analogBlock.blockManager(bManager);
		com.dravera.ie.mpnoz.blocks.AnalogLimitBlock genericAnalogLimitBlock = analogBlock.build();

		// Carrying the indices over lets a later setLimitData reuse the same level 3 entries
		// rather than register new ones.
		genericAnalogLimitBlock.putL3Id(LimitValueKey.LIMIT_KEY, limitIndex);
		genericAnalogLimitBlock.putL3Id(LimitValueKey.OFF_KEY, offIndex);

		// Unique id, diagnostic id and IO flags are copied so the generic block stands for the
		// same block.
		genericAnalogLimitBlock.setUniqueId(mpBlock.getUniqueId());
		genericAnalogLimitBlock.setDiagnosticModuleID(mpBlock.getDiagnosticModuleID());
		genericAnalogLimitBlock.setIOFlagsToGenericBlock(mpBlock);

		return genericAnalogLimitBlock;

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
