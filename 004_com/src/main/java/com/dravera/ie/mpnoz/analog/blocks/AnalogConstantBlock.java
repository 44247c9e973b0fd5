/*
 * Block with no inputs and one output that keeps a user-entered constant as a float in the level-3
 * value store, reached through table index 7 by a Level3ValueAccessor bound to this block.
 * setConstantValue first binds a level-3 id to that index and then writes the float, and
 * getConstantValue reads it back. Cloning decodes stored table bytes into a temporary
 * AnalogConstantBlock and turns it into a generic ConstantBlock that carries the same value,
 * position, level-3 id, unique id and IO flags.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockBuilder;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * This block holds the user entered constant value.
 */
public class AnalogConstantBlock extends BaseLogicBlock {

	private static int inputSize = 5;
	private static int outputSize = 2;

	// Internal IJ Block Name for this Block
	private static String internalBlockName = "ANALOG CONSTANT BLOCK MB1";

	//Store the constant value as a reference inside values store in device.
	private static final int constantValueIndex = 7;
	
	//Index of the value to read in the table.
	private static final int outputStartIndex = 5; 


	/*
	 * Helper classes for processing the analog values.
	 */
	private static SizedIndex constantValueElement = IndexSizeFactory.of(constantValueIndex).create();
	/**
	 * Each instance gets its own accessor bound to itself; createGenericAnalogConstantElement uses
	 * the accessor of the block passed in, not the receiver's.
	 */
	protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);

	public AnalogConstantBlock(BlockWorkspace m_ijBlkManger, byte ioNumber, int m_iOnsetX) {
		super(m_ijBlkManger, ioNumber, m_iOnsetX);
	}

	public AnalogConstantBlock(byte iLockNumber, int ix) {
		super(iLockNumber,ix);
	}

	public AnalogConstantBlock(BlockWorkspace m_ijBlkManger, byte[] table, byte[] additionalInfo) {
		super(m_ijBlkManger, table, additionalInfo);
	}
	
	
	@Override
	public short getPhysicalModuleID() {
		return 112;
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

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace m_ijBlkManger, byte[] table, byte[] additionalInfo) {
		// The new AnalogConstantBlock only decodes the given bytes; the caller receives the
		// ConstantBlock built from it, not an AnalogConstantBlock.
		return createGenericAnalogConstantElement(new AnalogConstantBlock(m_ijBlkManger, table, additionalInfo), m_ijBlkManger);
		
	}

	
	/**
	 * Fetches the constant value as raw float value.
	 */
	public float getConstantValue() {
		return l3Solver.get(constantValueElement, Float.class);
	}
	
	
	
	public void setConstantValue(int l3BaseValue,float constantValue) {
		// The level-3 id is bound to the index pair 7 and 8 (index and index+1) before the float
		// is stored, and getIndex reads that id back when the block is cloned.
		l3Solver.setL3Index(constantValueElement.index(), constantValueElement.index()+1, l3BaseValue);
		l3Solver.set(constantValueElement,constantValue);
	}
	
	
	/**
	 * Creates a constant block with the value of the given
	 * AnalogConstantBlock and copies over its L3 id, unique id and IO flags.
	 */
	protected ConstantBlock createGenericAnalogConstantElement(AnalogConstantBlock analogConstantBlock,BlockWorkspace blockManager) {
		ConstantBlock constantBlock = null;
		
		// A null workspace falls back to the block manager of the current project's main program,
		// reached through MiddlewareHolder.
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager()
					.getBlockManager();
		}
		// The workspace is attached before any value is read, so the reads below run on a block
		// that has one.
		analogConstantBlock.setBlockManager(blockManager);

		SafetyBlockType blockType = analogConstantBlock.getBlockType();
		byte iLockNumber = analogConstantBlock.getX();
		int ix = analogConstantBlock.getY();
		final float constantValue = analogConstantBlock.getConstantValue();

		// The level-3 id bound to the constant's index; it is copied to the new block after
		// building because createConstantBlockData only takes type, value and position.
		final int customIdentifier = analogConstantBlock.l3Solver.getIndex(constantValueElement);	
		BlockBuilder blockDirector = ConstantBlock.createConstantBlockData(blockType,
				constantValue,
				iLockNumber, ix);
		blockDirector.blockManager(blockManager);
		constantBlock = blockDirector.build();

		// Unique id and IO flags are copied from the source block as well, so the generic block
		// keeps its identity and connections.
		constantBlock.setConstantL3Id(customIdentifier);
		constantBlock.setUniqueId(analogConstantBlock.getUniqueId());
		constantBlock.setIOFlagsToGenericBlock(analogConstantBlock);

		return constantBlock;
	}
	
	@Override
	public int getNumInputs() {
		// No inputs: the constant is only emitted on one output, whose bytes start at table index
		// 5 per getStartIndexOfOutputsMb1.
		return 0;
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
	public int getStartIndexOfOutputsMb1() {
		return outputStartIndex;
	}
		
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ANALOG_CONSTANT_BLOCK;
	}
}
