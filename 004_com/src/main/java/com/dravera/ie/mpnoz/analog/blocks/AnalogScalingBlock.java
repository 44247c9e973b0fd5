/*
 * Converts the analog scaling block between its generic form and the MB1 table form. A block built
 * from the four range limits derives a factor and an offset in setScalingFactorAndOffset and
 * stores them as level 3 fix values referenced from the table. A block built from a table is
 * turned back into a generic block by cloneBlock, which reads those two values. The ids of both
 * values travel in the generic block's map, so repeated conversions reuse them.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.ScalingKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * MB1 analog scaling block. Table layout: output at 5, input at 7, level 3 references of the
 * scaling factor at 9 and of the offset at 11.
 */
public class AnalogScalingBlock extends BaseLogicBlock {

	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String internalBlockName = "ANALOG SCALING BLOCK MB1";
	/**
	 * The output at 5 with size 2 ends at 6, so the input starts at 7.
	 */
	private static final int outputStartIndex = 5;
	private static final int inputStartIndex = 7;
	private static SizedIndex factorElement = IndexSizeFactory.of(9).create();
	private static SizedIndex offsetElement = IndexSizeFactory.of(11).create();

	protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);
	private float _valueRangeLowerLimit;
	private float _valueRangeUpperLimit;
	private float _scaledRangeLowerLimit;
	private float _scaledRangeUpperLimit;

	public AnalogScalingBlock(float valueRangeLowerLimit, float valueRangeUpperLimit, float scaledRangeLowerLimit,
			float scaledRangeUpperLimit, byte x, int y) {
		super(x, y);
		_valueRangeLowerLimit = valueRangeLowerLimit;
		_valueRangeUpperLimit = valueRangeUpperLimit;
		_scaledRangeLowerLimit = scaledRangeLowerLimit;
		_scaledRangeUpperLimit = scaledRangeUpperLimit;
	}

	public AnalogScalingBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		super(blockManager, table, position);
	}

	/**
	 * Scaled value = factor * value + offset, so the value range maps onto the scaled range. Ids
	 * that are 0 are registered anew and written back into the source block's map.
	 */
	public void setScalingFactorAndOffset(com.dravera.ie.mpnoz.blocks.AnalogScalingBlock block, Level3FixValueAccess fixValueAccess) {
		// Example: value range 4 to 20 onto 0 to 100 gives factor 100 / 16 = 6.25 and offset 0 -
		// 6.25 * 4 = -25, so 4 maps to 0 and 20 to 100. The division is in float, so equal value
		// limits give an infinite or NaN factor instead of an exception.
		float factor = (_scaledRangeUpperLimit - _scaledRangeLowerLimit) / (_valueRangeUpperLimit - _valueRangeLowerLimit);
		float offset = _scaledRangeLowerLimit - factor * _valueRangeLowerLimit;
		setL3Value(block, ScalingKey.SCALING_FACTOR_KEY, factorElement, factor, fixValueAccess);
		setL3Value(block, ScalingKey.SCALING_OFFSET_KEY, offsetElement, offset, fixValueAccess);
	}

	private void setL3Value(com.dravera.ie.mpnoz.blocks.AnalogScalingBlock block, ScalingKey key, SizedIndex element,
			float value, Level3FixValueAccess fixValueAccess) {
		// An id already in the map is reused, so each call overwrites the same fix value instead
		// of registering another one.
		int l3Index = block.getL3Id(key);
		if (l3Index == 0) {
			l3Index = fixValueAccess.registerLevel3FixValue();
			block.putL3Id(key, l3Index);
		}
		// The reference is placed at the element's index and the one after it, so the factor's
		// reference spans 9 and 10 and the offset's spans 11 and 12.
		l3Solver.setL3Index(element.index(), element.index() + 1, l3Index);
		l3Solver.set(element, value);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		return createGenericAnalogScalingElement(new AnalogScalingBlock(blockManager, table, position), blockManager);
	}

	/**
	 * Only factor and offset are stored, so the generic block gets the value range 0 to 1 and the
	 * scaled range that this map gives for it.
	 */
	protected com.dravera.ie.mpnoz.blocks.AnalogScalingBlock createGenericAnalogScalingElement(AnalogScalingBlock mpBlock,
			BlockWorkspace blockManager) {
		// Without a given workspace, the block manager of the current project's main program is
		// used.
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mpBlock.setBlockManager(blockManager);
		// Round trip with factor 6.25 and offset -25: the generic block gets value range 0 to 1
		// and scaled range -25 to -18.75, and from these the same factor and offset are derived
		// again.
		float factor = mpBlock.l3Solver.get(factorElement, Float.class);
		float offset = mpBlock.l3Solver.get(offsetElement, Float.class);
		com.dravera.ie.mpnoz.blocks.AnalogScalingBlock genericBlock = com.dravera.ie.mpnoz.blocks.AnalogScalingBlock
				.newBuilder(mpBlock.getBlockType(), mpBlock.getX(), mpBlock.getY()).withValueRangeLowerLimit(0)
				.withValueRangeUpperLimit(1).withScaledRangeLowerLimit(offset).withScaledRangeUpperLimit(factor + offset).build();
		genericBlock.setBlockManager(blockManager);
		// The level 3 ids, unique id, diagnostic module id and I/O flags are carried over, so the
		// generic block keeps the MB1 block's identity and its references.
		genericBlock.putL3Id(ScalingKey.SCALING_FACTOR_KEY, mpBlock.l3Solver.getIndex(factorElement));
		genericBlock.putL3Id(ScalingKey.SCALING_OFFSET_KEY, mpBlock.l3Solver.getIndex(offsetElement));
		genericBlock.setUniqueId(mpBlock.getUniqueId());
		genericBlock.setDiagnosticModuleID(mpBlock.getDiagnosticModuleID());
		genericBlock.setIOFlagsToGenericBlock(mpBlock);
		return genericBlock;
	}

	@Override
	public short getPhysicalModuleID() {
		return 106;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	/**
	 * This is the logical count of inputs, not the physical input size.
	 */
	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public int getNumOutputs() {
		return 1;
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

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ANALOG_SCALING_BLOCK;
	}
}
