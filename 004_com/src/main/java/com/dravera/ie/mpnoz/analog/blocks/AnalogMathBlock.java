/*
 * Encodes an analog math block with two inputs and one output in a table byte stream, and converts
 * it to the generic AnalogMathBlock. The constructors that take settings write the function and
 * the absolute-value flag into the config byte at stream index 5. getMathFunctionTypeData and
 * isAbsoluteValueEnabled decode that byte. cloneBlock builds a stream-backed instance and passes
 * the decoded settings to the generic builder. Each input is read as two bytes starting at stream
 * index 8.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import static com.dravera.ie.mpnoz.util.ByteStreamUtils.clearBit;
import static com.dravera.ie.mpnoz.util.ByteStreamUtils.isBitSet;
import static com.dravera.ie.mpnoz.util.ByteStreamUtils.setBit;

import com.dravera.ie.mpnoz.blocks.AnalogMathBlockBuilder;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunction;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Support for Analog math Block
 * <p>
 * Inputs
 * <li>1st Safe Analog Value
 * <li>2nd Safe Analog Value
 * <p>
 * Outputs
 * <li>Function Result
 */
public class AnalogMathBlock extends BaseLogicBlock {
	private static int inputSize = 8;
	private static int outputSize = 2;
	private static String blockName = "Analog Math MB1";
	/**
	 * Stream position of the config byte: bits 0 to 2 select the function and bit 7
	 * (absoluteValueBit) holds the absolute-value flag.
	 */
	private static int configStreamIndex = 5;

	private static final byte absoluteValueBit = 7;
	// MB1
	private static final int outputStartIndex = 6;
	private static final int inputStartIndex = 8;

	/**
	 * The function bits are written before the flag, but the two touch separate bits of the config
	 * byte, so either order gives the same byte.
	 */
	public AnalogMathBlock(BlockWorkspace blockManager, AnalogMathFunction mathFunctionTypeData, boolean absoluteValueEnabled, byte x, int y) {
		super(blockManager, x, y);
		setMathFunctionTypeData(mathFunctionTypeData);
		setAbsoluteValue(absoluteValueEnabled);
	}

	public AnalogMathBlock(AnalogMathFunction mathFunctionTypeData, boolean absoluteValueEnabled, byte x, int y) {
		super(x, y);
		setMathFunctionTypeData(mathFunctionTypeData);
		setAbsoluteValue(absoluteValueEnabled);
	}

	public AnalogMathBlock(BlockWorkspace blockManager, byte[] blockType, byte[] threeByteId) {
		super(blockManager, blockType, threeByteId);
	}

	/**
	 * Only ever sets bit 7; a false argument leaves the config byte as it already is, and the
	 * other bits are kept.
	 */
	private void setAbsoluteValue(boolean absoluteValueEnabled) {
		if (absoluteValueEnabled) {
			byte config = getConfig();
			byte setAbsoluteValue = setBit(config, absoluteValueBit);
			setTableByteStreamIndex(configStreamIndex, setAbsoluteValue);
		}
	}

	protected boolean isAbsoluteValueEnabled() {
		return isBitSet(getConfig(), absoluteValueBit);
	}

	/**
	 * Rewrites only bits 0 to 2, read bit 2 first: ADDITION 000, SUBTRACTION 001, MULTIPLICATION
	 * 010, DIVISION 011, AVERAGE 100. A config of 0x80 given DIVISION becomes 0x83. A null
	 * argument or function type raises NullPointerException.
	 */
	private void setMathFunctionTypeData(AnalogMathFunction mathFunctionTypeData) {
		byte config = getConfig();
		AnalogMathFunctionType functionType = mathFunctionTypeData.getFunctionType();
		switch (functionType) {
		case AVERAGE:
			byte b = clearBit(config, (byte) 0);
			b = clearBit(b, (byte) 1);
			b = setBit(b, (byte) 2);
			config = b;
			break;
		case SUBTRACTION:
			b = setBit(config, (byte) 0);
			b = clearBit(b, (byte) 1);
			b = clearBit(b, (byte) 2);
			config = b;
			break;
		case DIVISION:
			b = setBit(config, (byte) 0);
			b = setBit(b, (byte) 1);
			b = clearBit(b, (byte) 2);
			config = b;
			break;
		case MULTIPLICATION:
			b = clearBit(config, (byte) 0);
			b = setBit(b, (byte) 1);
			b = clearBit(b, (byte) 2);
			config = b;
			break;
		case ADDITION:
			b = clearBit(config, (byte) 0);
			b = clearBit(b, (byte) 1);
			b = clearBit(b, (byte) 2);
			config = b;
			break;
		// Any other type, such as INVALID, leaves the byte unchanged, though it is still written
		// back below.
		default:
			break;
		}
		setTableByteStreamIndex(configStreamIndex, config);
	}

	private byte getConfig() {
		return getTableByteStreamIndex(configStreamIndex);
	}

	@Override
	public short getPhysicalModuleID() {
		return 111;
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
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] blockType, byte[] threeByteId) {
		AnalogMathBlock genericBlock = new AnalogMathBlock(blockManager, blockType, threeByteId);
		return createGenericMathElement(genericBlock, blockManager);
	}

	/**
	 * A null blockManager falls back to the main program's block manager, which is also set on
	 * mpBlock. The builder gets the function and flag decoded from mpBlock's stream, then unique
	 * id, diagnostic id and IO flags are copied across.
	 */
	protected com.dravera.ie.mpnoz.blocks.AnalogMathBlock createGenericMathElement(AnalogMathBlock mpBlock, BlockWorkspace blockManager) {
		BlockWorkspace bManager = blockManager;
		if (blockManager == null) {
			bManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mpBlock.setBlockManager(bManager);

		AnalogMathBlockBuilder analogBlock = com.dravera.ie.mpnoz.blocks.AnalogMathBlock.newBuilder(mpBlock.getBlockType(), mpBlock.getX(), mpBlock.getY())
				.withMathFunctionTypeData(mpBlock.getMathFunctionTypeData()).withAbsoluteValueEnabled(mpBlock.isAbsoluteValueEnabled());
		analogBlock.blockManager(bManager);
		com.dravera.ie.mpnoz.blocks.AnalogMathBlock genericAnalogMathBlock = analogBlock.build();

		genericAnalogMathBlock.setUniqueId(mpBlock.getUniqueId());
		genericAnalogMathBlock.setDiagnosticModuleID(mpBlock.getDiagnosticModuleID());
		genericAnalogMathBlock.setIOFlagsToGenericBlock(mpBlock);

		return genericAnalogMathBlock;

	}

	/**
	 * Decodes bits 0 to 2, the inverse of setMathFunctionTypeData. The patterns 101, 110 and 111
	 * match no branch, leave every flag false and decode as INVALID; for example, config 0x86
	 * (bits 1 and 2 set) gives INVALID.
	 */
	private AnalogMathFunction getMathFunctionTypeData() {
		byte configValue = getConfig();
		boolean bit0 = false;
		boolean bit1 = false;
		boolean bit2 = false;

		bit0 = isBitSet(configValue, (byte) 0);
		bit1 = isBitSet(configValue, (byte) 1);
		bit2 = isBitSet(configValue, (byte) 2);

		boolean average = false;
		boolean addition = false;
		boolean subtraction = false;
		boolean multiplication = false;
		boolean division = false;

		if (!bit2 && !bit1 && !bit0) {
			addition = true;
		} else if (!bit2 && !bit1 && bit0) {
			subtraction = true;
		} else if (bit2 && !bit1 && !bit0) {
			average = true;
		} else if (!bit2 && bit1 && !bit0) {
			multiplication = true;
		} else if (!bit2 && bit1 && bit0) {
			division = true;
		}

		// This ADDITION default is always replaced by one of the branches below.
		AnalogMathFunctionType functionType = AnalogMathFunctionType.ADDITION;
		if (addition) {
			functionType = AnalogMathFunctionType.ADDITION;
		} else if (subtraction) {
			functionType = AnalogMathFunctionType.SUBTRACTION;
		} else if (average) {
			functionType = AnalogMathFunctionType.AVERAGE;
		} else if (multiplication) {
			functionType = AnalogMathFunctionType.MULTIPLICATION;
		} else if (division) {
			functionType = AnalogMathFunctionType.DIVISION;
		} else {
			functionType = AnalogMathFunctionType.INVALID;
		}

		return AnalogMathFunction.newBuilder(functionType).build();
	}

	@Override
	public int getNumInputs() {
		return 2;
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

	/**
	 * Fixed regardless of stream content, and passed to the generic builder in
	 * createGenericMathElement.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ANALOG_MATH_BLOCK;
	}

	/**
	 * Each input takes two stream bytes, MSB first. With start index 8, input 0 reads bytes 8 and
	 * 9 and input 1 reads bytes 10 and 11. A negative index returns NO_CONNECTION_BYTES without
	 * reading the stream.
	 */
	@Override
	protected byte[] getByteInputMb1(byte index) {
		byte[] safetyBits = new byte[2];
		if (index < 0) {
			return NO_CONNECTION_BYTES;
		}
		int defaultStartIndexOfInputs = getStartIndexOfInputsMb1();

		byte firstInMSB = getTableByteStreamIndex(defaultStartIndexOfInputs + index * 2);
		byte firstInLSB = getTableByteStreamIndex(defaultStartIndexOfInputs + 1 + index * 2);

		safetyBits[0] = firstInMSB;
		safetyBits[1] = firstInLSB;
		return safetyBits;
	}

}
