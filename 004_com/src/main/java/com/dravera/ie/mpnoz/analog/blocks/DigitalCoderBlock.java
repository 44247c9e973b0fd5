/*
 * Stores a digital coder's settings in the table byte stream at the offsets named in
 * DigitalCoderField, and converts a block rebuilt from table streams into a GenericDigitalBlock.
 * cloneBlock wraps the given streams in a temporary DigitalCoderBlock.
 * createGenericDigitalCoderBlock then reads that block's type, position, enabled-inputs byte and
 * error-output byte and feeds them to a GenericDigitalBlockBuilder. Because the setters and
 * getters share those two configuration bytes, whatever setInputsEnabledConfig and
 * setErrorOutputConfig write is what a later clone sees.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.AbstractDigitalCoderBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericDigitalBlock;
import com.dravera.ie.mpnoz.blocks.GenericDigitalBlockBuilder;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.nio.ByteBuffer;
import java.util.BitSet;

public class DigitalCoderBlock extends AbstractDigitalCoderBlock implements FunctionBlockMarker {
	
	public static final short PHYSICAL_MODULE_ID = (short) 121;
	private static final int PHYSICAL_INPUT_SIZE = 21;
	
	public DigitalCoderBlock(BlockWorkspace blockManager, byte uniqueId, int inputCount) {
		super(blockManager, uniqueId, inputCount);
	}

	public DigitalCoderBlock(byte uniqueId, int inputCount) {
		super(uniqueId, inputCount);
	}
		
	public DigitalCoderBlock(BlockWorkspace blockManager, byte[] tbth, byte[] tith) {
		super(blockManager, tbth, tith);
	}
		
	@Override
	public short getPhysicalModuleID() {
		return PHYSICAL_MODULE_ID;
	}
	
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	@Override
	public int getPhysicalInputSize() {
		return PHYSICAL_INPUT_SIZE;
	}
	

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		return createGenericDigitalCoderBlock(new DigitalCoderBlock(blockManager, tbs, tis), blockManager);
	}
	
	/**
	 * The source gets the chosen block manager before any of its getters are read; unique id,
	 * diagnostic module id and I/O flags are set on the result only after build().
	 */
	protected GenericDigitalBlock createGenericDigitalCoderBlock(DigitalCoderBlock digitalCoderBlock, BlockWorkspace blockManager) {
		GenericDigitalBlock result = null;

		// A null manager falls back to the block manager of the current project's main program.
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}

		digitalCoderBlock.setBlockManager(blockManager);
		
		GenericDigitalBlockBuilder builder = GenericDigitalBlock.newBuilder(digitalCoderBlock.getBlockType(), digitalCoderBlock.getX(), digitalCoderBlock.getY());			
		builder.blockManager(blockManager);
		builder.withInputsEnabled(digitalCoderBlock.getInputsEnabledConfig());
		// Only a stored value of exactly 1 enables the error output; 0 or any other byte leaves it
		// off.
		builder.withErrorOutput((digitalCoderBlock.getErrorOutputConfig() == 1));
		result = builder.build();

		result.setUniqueId(digitalCoderBlock.getUniqueId()); // take unique id from copy block!
		result.setDiagnosticModuleID(digitalCoderBlock.getDiagnosticModuleID());
		result.setIOFlagsToGenericBlock(digitalCoderBlock);

		return result;
	}
	
	@Override
	public void setErrorOutputConfig(byte errorOutputConfig) {
		setTableByteStreamIndex(DigitalCoderField.CONFIG_ERROR_OUTPUT.getOffset(), errorOutputConfig);
	}
	
	/**
	 * @return 1 if the error output is in use, 0 otherwise.
	 */
	public int getErrorOutputConfig() {
		return UnsignedBytes.toInt(getTableByteStreamIndex(DigitalCoderField.CONFIG_ERROR_OUTPUT.getOffset()));
	}
	
	@Override
	public void setInputsEnabledConfig(BitSet enabledInputs) {
		// The cardinality check keeps toLongArray()[0] from failing on an empty set, whose long
		// array has no elements. Bits 0 to 7 become the stored byte, so enabled inputs {0, 2}
		// store 5; a set bit at index 8 or above makes checkedCast throw IllegalArgumentException.
		if (enabledInputs.cardinality() > 0) {
			long config = enabledInputs.toLongArray()[0];
			setTableByteStreamIndex(DigitalCoderField.CONFIG_INPUT_ENABLE.getOffset(), UnsignedBytes.checkedCast(config));
		} else {
			setTableByteStreamIndex(DigitalCoderField.CONFIG_INPUT_ENABLE.getOffset(), (byte) 0);
		}
	}
	
	public BitSet getInputsEnabledConfig() {
		// Wraps exactly the one byte at the input-enable offset, so a stored 5 reads back as bits
		// {0, 2}, matching setInputsEnabledConfig.
		return BitSet.valueOf(ByteBuffer.wrap(getTableByteStream(), DigitalCoderField.CONFIG_INPUT_ENABLE.getOffset(), 1));
	}
	
	@Override
	public int getStartIndexOfInputsMb1() {
		return DigitalCoderField.INPUT_0.getOffset();
	}
	
	@Override
	public int getStartIndexOfOutputsMb1() {
		return DigitalCoderField.OUTPUT_0.getOffset();
	}
	
	
}
