/*
 * Provides the base for switch-type safety blocks that keep their settings in two byte streams
 * inherited from BlockStream. The table stream holds outputs, then inputs, then a trailing
 * two-byte bounce duration. The position stream holds an icon byte followed by a user-defined
 * block id. Constructors fill the icon byte after the superclass has built the streams, so
 * getBlockType, getSwitchType and withFilterTime must already answer at that point. Input access
 * converts between terminal names and two-byte addresses through the workspace's table manager.
 * The three create methods copy an existing block's settings into a builder for SwitchBlock,
 * AnalogRangeFunctionBlock or GenericStandstillBlock.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.AnalogFunctionBlock;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSwitchBlock extends BlockStream {

	private final static Logger LOG = LoggerFactory
			.getLogger(AbstractSwitchBlock.class);

	public static final byte ICON_MASK_3 = (byte) 0x03;
	/**
	 * Icon byte values for the position stream; getIconByteForPosition chooses among them from the
	 * block type, the switch type and the filter-time flag.
	 */
	public static final byte ICON_NONE = (byte) 0x00; // 0b00000000;
	public static final byte ICON_16 = (byte) 0x10; // 0b00010000;
	public static final byte ICON_32 = (byte) 0x20; // 0b00100000;
	public static final byte ICON_48 = (byte) 0x30; // 0b00110000;
	public static final byte ICON_64 = (byte) 0x40; // 0b01000000;
	public static final byte ICON_80 = (byte) 0x50; // 0b01010000;
	public static final byte ICON_96 = (byte) 0x60; // 0b01100000;
	public static final byte ICON_112 = (byte) 0x70; // 0b01110000;
	public static final byte ICON_NEG_112 = (byte) 0x90; // 0b10010000;
	public static final byte ICON_NEG_96 = (byte) 0xA0; // 0b10100000;
	public static final byte ICON_NEG_80 = (byte) 0xB0; // 0b10110000;
	public static final byte ICON_NEG_64 = (byte) 0xC0; // 0b11000000;
	public static final byte ICON_NEG_32 = (byte) 0xE0; // 0b11100000;

	protected static final byte TYPE_CODE_2 = 2;
	protected static final byte TYPE_CODE_1 = 1;
	/**
	 * Bit number that getBounceDuration clears in the high byte, so that bit never reaches the
	 * returned value.
	 */
	protected static final byte BYTE_MASK_7 = 7;

	protected String _theUserDefinedBlockName;
	/**
	 * Becomes true when the stream constructor finds a positive id, or when a caller sets it;
	 * createGenericFunctionBlock copies the id and name only while this is true.
	 */
	protected boolean _isBlockUserDefined = false;
	protected int _theUserDefinedBlockId = 0;

	/**
	 * Rebuilds a block from stored streams, recomputing the icon byte instead of keeping the
	 * stored one. The id is read only when the position stream length is 6 plus
	 * addIfFourDigitModuleID, and it is stored even when it is zero or negative.
	 */
	protected AbstractSwitchBlock(BlockWorkspace blockManager, byte[] blockBS, byte[] positionBS) {
		super(blockManager, blockBS, positionBS);
		setIconByteInPositionBS();
		int length = positionBS.length;

		// the user defined block id is the last byte of the position stream
		if (length == 6 + addIfFourDigitModuleID) {
			byte userDefinedBlockId = positionBS[length - 1];
			setUserDefinedBlockId(userDefinedBlockId);
			// Java bytes are signed, so stored ids from 128 to 255 arrive here as negative and
			// leave the block marked not user-defined.
			if (userDefinedBlockId > 0) {
				setIsBlockUserDefined(true);
			}
		}
	}

	/**
	 * Builds a new block from terminal names and then writes the icon byte into the stream that
	 * super has laid out.
	 */
	protected AbstractSwitchBlock(byte moduleID, int position,
			List<String> terminals) {

		super(moduleID, position, terminals);
		setIconByteInPositionBS();

	}

	/**
	 * Unlike the other constructors, this one neither writes the icon byte nor sets a bounce
	 * duration, so both keep whatever the superclass left.
	 */
	protected AbstractSwitchBlock(BlockWorkspace blockManager, byte moduleID,
			int position, List<String> terminals) {

		super(blockManager, moduleID, position, terminals);

	}

	/**
	 * Writes the bounce duration into the last two table-stream bytes, then writes the icon byte
	 * into the position stream.
	 */
	protected AbstractSwitchBlock(byte moduleID, int position,
			List<String> terminals, short bounceDuration) {

		super(moduleID, position, terminals);
		setBounceDuration(bounceDuration);
		setIconByteInPositionBS();

	}

	protected AbstractSwitchBlock(BlockWorkspace blockManager, byte moduleID,
			int position, List<String> terminals, short bounceDuration) {

		super(blockManager, moduleID, position, terminals);
		setBounceDuration(bounceDuration);
		setIconByteInPositionBS();

	}

	/**
	 * Writes the icon at position-stream index 4, or at index 5 when the module ID takes four
	 * digits, because that extra ID byte shifts every later field by one; positionByteStream must
	 * already be long enough.
	 */
	private void setIconByteInPositionBS() {
		boolean fourDigitModuleID = isFourDigitModuleIDForTableByteStream();
		byte iconByte = getIconByteForPosition();
		int fourDigitOffSet = 0;
		if (fourDigitModuleID) {
			fourDigitOffSet = 1;
		}
		int index = 4 + fourDigitOffSet;
		positionByteStream[index] = iconByte; // set the icon byte to the
												// position Byte Stream

	}

	@Override
	protected byte getIconByteForPosition() {
		byte result = 0x00;
		SafetyBlockType blockType = getBlockType();

		result = blockType.getIconValue();

		byte switchType = getSwitchType();

		if (blockType == SafetyBlockType.LIMIT_SWITCH) {
			switch (switchType) {
			case 16:
				if (withFilterTime()) {
					result = ICON_48;
				} else {
					result = ICON_16;
				}
				break;
			case 17:
				if (withFilterTime()) {
					result = ICON_64;
				} else {
					result = ICON_32;
				}

				break;
			}
		} else if (blockType == SafetyBlockType.TIP_SWITCH) {
			switch (switchType) {
			case 16:
				if (withFilterTime()) {
					result = ICON_NEG_64;
				} else {
					result = ICON_NEG_96;
				}
				break;
			case 17:
				if (withFilterTime()) {
					result = ICON_NEG_32;
				} else {
					result = ICON_NEG_80;
				}
				break;
			}
		} else if (blockType == SafetyBlockType.KEY_SWITCH) {
			switch (switchType) {
			case 16:
				if (withFilterTime()) {
					result = ICON_112;
				} else {
					result = ICON_80;
				}
				break;
			case 17:
				if (withFilterTime()) {
					result = ICON_NEG_112;
				} else {
					result = ICON_96;
				}
				break;
			}
		}

		return result;
	}

	public void setUserDefinedBlockName(String name) {
		this._theUserDefinedBlockName = name;
	}

	public String getUserDefinedBlockName() {
		return this._theUserDefinedBlockName;
	}

	public void setIsBlockUserDefined(boolean isBlockUserDefined) {
		this._isBlockUserDefined = isBlockUserDefined;
	}

	public boolean isBlockUserDefined() {
		return this._isBlockUserDefined;
	}

	public void setUserDefinedBlockId(int id) {
		this._theUserDefinedBlockId = id;
	}

	/**
	 * Writes the id just after the icon byte, at index 5 or at index 6 with a four-digit module
	 * ID. It updates neither _theUserDefinedBlockId nor the user-defined flag, so callers must set
	 * those separately.
	 */
	public void setUserDefinedBlockIdInPositionBS(byte id) {
		boolean isFourDigitModuleID = isFourDigitModuleIDForTableByteStream();
		int offset = 0;
		if (isFourDigitModuleID) {
			offset += 1;

		}

		int indexOfUserDefinedID = 5 + offset;

		positionByteStream[indexOfUserDefinedID] = id;
	}

	public int getUserDefinedBlockId() {
		return this._theUserDefinedBlockId;
	}

	public abstract MonitorMode getResetType();

	public abstract byte getSwitchType();

	public boolean isStartupTestOn() {
		return false;
	}

	public boolean areTestPulsesSuppressed() {
		return false;
	}

	/**
	 * True only for switch types 2 to 5 inclusive; getNumInputs subtracts one input for these.
	 */
	protected boolean hasSyncTimerValue() {
		byte switchType = getSwitchType();
		return (2 <= switchType) && (switchType <= 5);
	}

	@Override
	public int getNumInputs() {
		int ret = super.getNumInputs();

		if (supportsDelayTimeChanges()) {
			ret -= 2;
		}

		if (!hasSyncTimerValue()) {
			if (_supportsDoubleByteAddr) {
				ret /= 2;
			}

			return ret;
		}

		ret--;

		if (_supportsDoubleByteAddr) {
			ret /= 2;
		}

		return ret;
	}

	/**
	 * Writes the value into the last two table-stream bytes, high byte first, through a pooled
	 * two-byte buffer; clearing _isInUse only after both bytes are copied hands that buffer back
	 * to the pool.
	 */
	public void setBounceDuration(short value) {
		final int offset = getTableByteStream().length - 2;
		final ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
		final byte[] arr = wrapper._bytes;

		ByteStreamUtils.writeShort(value, arr);

		setTableByteStreamIndex(offset, arr[0]); // msb
		setTableByteStreamIndex(offset + 1, arr[1]); // lsb
		wrapper._isInUse = false;
	}

	@Override
	public short getBounceDuration() {
		final int length = getTableByteStream().length;
		final byte msb = getTableByteStreamIndex(length - 2);
		final byte lsb = getTableByteStreamIndex(length - 1);

		return (short) ByteStreamUtils.bytesToUnsignedShort(
				ByteStreamUtils.clearBit(msb, BYTE_MASK_7), lsb);
	}

	public boolean isDeactivationOn() {
		return false;
	}

	public boolean isAutomaticReset() {
		// Uses equals on the subclass's reset type, so getResetType must return a non-null value
		// here.
		return getResetType().equals(MonitorMode.AUTOMATIC_AS);
	}

	public boolean isResetInputAvailable() {
		return !isAutomaticReset();
	}

	public boolean isResetInputStandard() {
		return false;
	}

	/**
	 * Converts the two address bytes stored for this input into a terminal name; when the table
	 * manager knows no name, an empty string is returned instead of null.
	 */
	public String getInput(byte index) {
		final byte[] inputBytes = getByteInput(index);
		final String input = getBlockManager().getTableManager().byteToIO(
				inputBytes[0], inputBytes[1]);

		return (input == null) ? "" : input;
	}

	/**
	 * Returns one name per usable input in index order, so the list is as long as getNumInputs.
	 */
	public List<String> getInputs() {
		final int count = getNumInputs();
		final List<String> inputs = new ArrayList<String>();

		for (byte i = 0; i < count; ++i) {
			inputs.add(getInput(i));
		}

		return inputs;
	}

	@Override
	public void formatGUIIntStream() {
		formatIntOutputs();
	}

	/**
	 * Converts the terminal name to its two address bytes and stores them at the given index,
	 * after narrowing the index to a byte.
	 */
	public void setInput(int terminalIndex, String terminalName) {
		final byte[] inputBytes = getBlockManager().getTableManager()
				.ioToByte(terminalName);
		setByteInput((byte) terminalIndex, inputBytes[0], inputBytes[1]);
	}

	@Override
	public byte[] getByteInput(byte index) {
		if (isMB1PlusBlock()) {
			return getByteInputMb1(index);
		} else {
			final byte[] inputBytes = new byte[2];
			final int outputs = getNumInputs();
			int numOfOutputsAndReset = getNumOutputs();

			if (_is_mB0Block) {
				numOfOutputsAndReset *= 2;
			}

			if ((index >= 0) && (index < outputs)) {

				final int inputStart = 1 + addIfFourDigitModuleID
						+ numOfOutputsAndReset;

				if (_supportsDoubleByteAddr) {
					final int inputsDoubleIndex = index * 2;
					inputBytes[0] = getTableByteStreamIndex(inputStart
							+ inputsDoubleIndex);
					inputBytes[1] = getTableByteStreamIndex(inputStart
							+ inputsDoubleIndex + 1);
				} else {
					final int offset = inputStart + index;
					final byte b = getTableByteStreamIndex(offset);

					inputBytes[0] = (byte) 0xF0;
					inputBytes[1] = b;
				}

				return inputBytes;
			}

			return NO_CONNECTION_BYTES;
		}
	}

	public boolean withSimultaneity() {
		return false;
	}

	/**
	 * Uses the current program's workspace when none is given, while the other two create methods
	 * use the main program's. It copies the unique id, diagnostic module ID and IO flags onto the
	 * new block. When the new block has a manual reset wired to a device-program connector, the
	 * source's reset bytes are registered under that connector's input name.
	 */
	protected AnalogRangeFunctionBlock createGenericAnalogFunctionBlock(AnalogFunctionBlock analogFunctionBlock, BlockWorkspace blockManager) {

		if (blockManager == null) {
			ProgramTableManager tableManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager();
			BlockWorkspace blocksManager = tableManager.getBlockManager();
			blockManager = blocksManager;
		}

		analogFunctionBlock.setBlockManager(blockManager);

		SafetyBlockType blockType = analogFunctionBlock.getBlockType();
		byte moduleID = analogFunctionBlock.getX();
		int position = analogFunctionBlock.getY();
		MonitorMode resetType = analogFunctionBlock.getResetType();
		analogFunctionBlock.setResetType(resetType);
		List<String> terminals = analogFunctionBlock.getInputs();
		// Here the reset terminal bytes come from input 0 of the source block, whereas
		// createGenericFunctionBlock takes them from the last input.
		byte[] resetTerminal = analogFunctionBlock.getByteInput((byte) 0);
		boolean isResetInputStandard = analogFunctionBlock.isResetInputStandard();
		CircuitRangeLimits rangeMonitoring = analogFunctionBlock.getRangeMonitoring();
		final AnalogBlockBuilder builder = AnalogRangeFunctionBlock
				.create(blockType, moduleID, position, terminals)
				.rangeMonitoring(rangeMonitoring).resetType(resetType)
				.withStandardReset(isResetInputStandard);

		builder.blockManager(blockManager);
		final AnalogRangeFunctionBlock analogRangefunctionBlock = builder.build();

		int uid = analogFunctionBlock.getUniqueId();
		analogRangefunctionBlock.setUniqueId(uid);

		String resetInput = analogRangefunctionBlock.getResetInput();

		if (!analogRangefunctionBlock.isAutomaticReset()) {
			ProgramTableManager tm = blockManager.getTableManager();
			if (tm.isDeviceProgramConnectorIO(resetInput)) {
				DpConnectorManager dpcm = tm.getDeviceProgramConnectorsManager();
				dpcm.addDPConnectorResetToMap(resetInput, resetTerminal);
			}
		}

		int diagnosticModuleID = analogFunctionBlock.getDiagnosticModuleID();
		analogRangefunctionBlock.setDiagnosticModuleID(diagnosticModuleID);

		analogRangefunctionBlock.setIOFlagsToGenericBlock(analogFunctionBlock);

		return analogRangefunctionBlock;
	}

	/**
	 * Copies every switch setting the builder accepts, reading the reset terminal bytes from the
	 * source before the new block exists. It then carries over the coupling type, unique id,
	 * diagnostic module ID and IO flags. A device-program connector reset is registered in the
	 * same way as for analog blocks.
	 */
	protected SwitchBlock createGenericFunctionBlock(AbstractSwitchBlock switchBlock, BlockWorkspace blockManager) {
		if (blockManager == null) {
			final ProgramTableManager tableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
			final BlockWorkspace blocksManager = tableManager.getBlockManager();
			blockManager = blocksManager;
		}

		switchBlock.setBlockManager(blockManager);

		SafetyBlockType blockType = switchBlock.getBlockType();
		byte moduleID = switchBlock.getX();
		int position = switchBlock.getY();
		List<String> terminals = switchBlock.getInputs();
		byte switchType = switchBlock.getSwitchType();
		boolean isStartupTestOn = switchBlock.isStartupTestOn();
		MonitorMode resetType = switchBlock.getResetType();
		boolean isResetInputStandard = switchBlock.isResetInputStandard();
		boolean isWithSimultaniety = switchBlock.withSimultaneity();
		boolean isDelayTimeSupported = switchBlock.supportsDelayTimeChanges();
		// Stays all zero for automatic reset, the case in which no reset input exists to read.
		byte[] resetTerminal = { 0x00, 0x00 };
		if (!switchBlock.isAutomaticReset()) {
			// the reset terminal is the last input
			byte resetByte = (byte) (switchBlock.getNumInputs() - (byte) 1);
			resetTerminal = switchBlock.getByteInput(resetByte);
		}
		boolean isWithFilterTime = switchBlock.withFilterTime();
		boolean isBlockUserDefined = switchBlock.isBlockUserDefined();

		final BlockBuilder4 builder = SwitchBlock
				.newBuilder(blockType, moduleID, position, terminals)
				.switchType(switchType).resetType(resetType)
				.withStandardReset(isResetInputStandard);
		builder.blockManager(blockManager);
		builder.startupTest(isStartupTestOn);
		builder.withSimultaneity(isWithSimultaniety);
		builder.withFilterTime(isWithFilterTime);

		// Copies the bounce duration only under the same condition for which getNumInputs drops
		// two inputs.
		if (isDelayTimeSupported) {
			short bounceDuration = switchBlock.getBounceDuration();
			builder.bounceDuration(bounceDuration);
		}

		builder.deactivationOn(switchBlock.isDeactivationOn());
		builder.suppressTestPulses(switchBlock.areTestPulsesSuppressed());
		// Passes the id and name only for user-defined blocks, so any id held by a block that is
		// not user-defined is not carried over.
		if(isBlockUserDefined) {
			int userDefinedBlockId = switchBlock.getUserDefinedBlockId();
			String userDefinedBlockName = switchBlock.getUserDefinedBlockName();
			builder.isUserDefinedBlock(isBlockUserDefined);
			builder.userDefinedBlockId(userDefinedBlockId);
			builder.userDefinedBlockName(userDefinedBlockName);
		}
		
		SwitchBlock switchfunctionBlock = builder.build();
		switchfunctionBlock.setCouplingType(switchBlock.getCouplingType());
		switchfunctionBlock.setUniqueId(switchBlock.getUniqueId());

		int diagnosticModuleID = switchBlock.getDiagnosticModuleID();
		switchfunctionBlock.setDiagnosticModuleID(diagnosticModuleID);

		// Reads the reset input name from the newly built block, while the bytes registered with
		// it come from the source block.
		String resetInput = switchfunctionBlock.getResetInput();

		if (!switchfunctionBlock.isAutomaticReset()) {
			ProgramTableManager tm = blockManager.getTableManager();
			if (tm.isDeviceProgramConnectorIO(resetInput)) {
				DpConnectorManager dpcm = tm.getDeviceProgramConnectorsManager();
				dpcm.addDPConnectorResetToMap(resetInput, resetTerminal);
			}
		}

		switchfunctionBlock.setIOFlagsToGenericBlock(switchBlock);
		
		return switchfunctionBlock;

	}

	/**
	 * Requires switchBlock to implement MovementLimits, because the cast throws ClassCastException
	 * otherwise. Unlike the other create methods, it copies no unique id or diagnostic module ID
	 * and registers no connector reset.
	 */
	protected GenericStandstillBlock createGenericStandstillMonitoringElement(AbstractSwitchBlock switchBlock, BlockWorkspace blockManager) {
		
		if (blockManager == null) {
			final ProgramTableManager tableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
			final BlockWorkspace blocksManager = tableManager.getBlockManager();
			blockManager = blocksManager;
		}

		switchBlock.setBlockManager(blockManager);

		SafetyBlockType blockType = switchBlock.getBlockType();
		byte moduleID = switchBlock.getX();
		int position = switchBlock.getY();
		List<String> terminals = switchBlock.getInputs();
		MovementLimits movementLim = (MovementLimits) switchBlock;
		double tmove = movementLim.getTMoveValue();
		double t_still = movementLim.getTStillValue();
		boolean withReset = movementLim.withReset();
		
		final GenericStandstillBlockBuilder builder = GenericStandstillBlock
				.newBuilder(blockType, moduleID, position, terminals, tmove, t_still, withReset);
		
		builder.blockManager(blockManager);
		GenericStandstillBlock standstillBlock = builder.build();
		
		standstillBlock.setIOFlagsToGenericBlock(switchBlock);

		return standstillBlock;

	}

}
