/*
 * Digital decoder block that keeps its configuration in the table byte stream at
 * DigitalDecoderField offsets and reuses the conversion inherited from DigitalDecoderBlock2.
 * cloneBlock wraps the given streams in a new DigitalDecoderBlock and passes it to
 * createGenericDigitalDecoderBlock. Because that method is overridden here, the GenericDoubleBlock
 * built by the superclass also receives the source's unique id and diagnostic module id. The
 * enabled-outputs byte and the input-set byte are each written and read through a matching pair of
 * overrides.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.nio.ByteBuffer;
import java.util.BitSet;

public class DigitalDecoderBlock extends DigitalDecoderBlock2 implements FunctionBlockMarker {

	private static final int INPUT_SIZE = 13;
	private static final int OUTPUT_SIZE = 16;

	public DigitalDecoderBlock(BlockWorkspace blockManager, byte uniqueId, int outputCnt) {
		super(blockManager, uniqueId, outputCnt);
	}

	public DigitalDecoderBlock(byte uniqueId, int outputCnt) {
		super(uniqueId, outputCnt);
	}

	public DigitalDecoderBlock(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		super(blockManager, tbs, tis);
	}

	@Override
	protected GenericDoubleBlock createGenericDigitalDecoderBlock(DigitalDecoderBlock2 digitalDecoderBlock, BlockWorkspace blockManager) {
		GenericDoubleBlock result = super.createGenericDigitalDecoderBlock(digitalDecoderBlock, blockManager);

		result.setUniqueId(digitalDecoderBlock.getUniqueId()); // take unique id from copy block!
		result.setDiagnosticModuleID(digitalDecoderBlock.getDiagnosticModuleID());

		return result;
	}

	@Override
	public void setOutputsEnabledConfig(BitSet enabledOutputs) {
		// Without the cardinality check an empty set would fail on toLongArray()[0]. Enabled
		// outputs {1, 3} store 10; a set bit at index 8 or above makes checkedCast throw
		// IllegalArgumentException.
		if (enabledOutputs.cardinality() > 0) {
			long config = enabledOutputs.toLongArray()[0];
			setTableByteStreamIndex(DigitalDecoderField.CONFIG_OUTPUT_ENABLE.getOffset(), UnsignedBytes.checkedCast(config));
		} else {
			setTableByteStreamIndex(DigitalDecoderField.CONFIG_OUTPUT_ENABLE.getOffset(), (byte) 0);
		}
	}
	
	@Override
	public void setInputSetConfig(boolean inputSet) {
		byte value = (inputSet ? (byte) 1 : (byte) 0);
		setTableByteStreamIndex(DigitalDecoderField.CONFIG_INPUT_SET.getOffset(), value);
	}

	@Override
	protected BitSet getOutputsEnabledConfig() {
		// Reads exactly the one byte at the output-enable offset back into a BitSet, so a stored
		// 10 gives bits {1, 3}.
		return BitSet.valueOf(ByteBuffer.wrap(getTableByteStream(), DigitalDecoderField.CONFIG_OUTPUT_ENABLE.getOffset(), 1));
	}

	@Override
	protected boolean getInputSetConfig() {
		// Only a stored 1 counts as set; any other byte value reads as false.
		return (UnsignedBytes.toInt(getTableByteStreamIndex(DigitalDecoderField.CONFIG_INPUT_SET.getOffset()))) == 1;
	}
	
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		return createGenericDigitalDecoderBlock(new DigitalDecoderBlock(blockManager, tbs, tis), blockManager);
	}
	
	@Override
	public int getPhysicalInputSize() {
		return INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize() {
		return OUTPUT_SIZE;
	}

	@Override
	public short getPhysicalModuleID() {
		return (short) 122;
	}
	
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	@Override
	public int getStartIndexOfInputsMb1() {
		return DigitalDecoderField.INPUT_0.getOffset();
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return DigitalDecoderField.OUTPUT_0.getOffset();
	}
}
