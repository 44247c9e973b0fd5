/*
 * Models an analog-channel function block as a byte table with fixed offsets for a config byte,
 * the analog channel number, two-byte output and input pairs, and an inactive-input marker. The
 * four range-monitoring limits are kept as level-3 float values reached through l3Solver. The two
 * channel constructors write the reset mode and the channel, and every constructor then marks the
 * inactive input. Input pair 0 serves as the optional reset input, which getInputs, getNumInputs
 * and isResetInputStandard read back. setRangeMonitoring and getRangeMonitoring move limits
 * between a CircuitRangeLimits object and the level-3 slots.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CircuitRangeLimits;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.RangeMonitoringKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;
import java.util.Map;

public class AnalogFunctionBlock extends BlockStream {

	/**
	 * Module id and physical sizes are class-wide constants that the matching getters return
	 * unchanged.
	 */
	private static short physicalModuleId = 105;
	private static int inputSize = 21;
	private static int outputSize = 2; 
	// Table input indexes for this block.
	private static int configIndex = 5;
	/**
	 * Outputs and inputs are stored as (bit, value) byte pairs, so pair n starts at base + 2n;
	 * input 1 lands at 21 + 2 = 23, the same pair disableInactiveInput writes.
	 */
	private static int analogChannelIndex = 6;
	private static int outputsBaseIndex = 19;
	private static int inputsBaseIndex  = 21;
	private static int inactiveInputIndex  = 23;
	
	// Config options available for the block which is stored in config bits.
	public static final byte ZERO_CODE = 0;
	/**
	 * setResetType passes ZERO_CODE and ONE_CODE to setBit as bit numbers: bit 0 for MONITORED_MS
	 * and bit 1 for MANUAL_NS.
	 */
	public static final byte ONE_CODE = 1;
	public static final byte TWO_CODE = 2;
	public static final byte THREE_CODE = 3;
	
	
	// L3 value indexes of the range monitoring limits.
	private static int openCircuitIndex = 7;
	/**
	 * Each limit's level-3 id takes two table slots, index and index+1, so open circuit uses 7–8
	 * and short circuit uses 13–14, filling 7 through 14.
	 */
	private static int underRangeIndex = 9;
	private static int overRangeIndex = 11;
	private static int shortCircuitIndex = 13;

	/**
	 * Bound to this block, so every limit value read or written goes through this block's own
	 * table.
	 */
	protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);

	/*
	 * Helper classes for processing the analog values.
	 */
	
	private static SizedIndex openCircuitElement = IndexSizeFactory.of(openCircuitIndex).create();
	/**
	 * Built once from the offsets above and shared by all instances; each one names where its
	 * limit's level-3 id lives.
	 */
	private static SizedIndex underRangeElement = IndexSizeFactory.of(underRangeIndex).create();
	private static SizedIndex overRangeElement = IndexSizeFactory.of(overRangeIndex).create();
	private static SizedIndex shortCircuitElement = IndexSizeFactory.of(shortCircuitIndex).create();

	private static String internalBlockName = "ANALOG-MB1";
	
	

	/**
	 * resetType must not be null, because a switch on a null enum throws NullPointerException.
	 * Only the first channel name is used, and an empty list leaves the channel byte as the table
	 * holds it.
	 */
	public AnalogFunctionBlock(BlockWorkspace blockManager, byte ioNumber, int ix, MonitorMode resetType,List<String> analogChannel) {
		super(blockManager,ioNumber,ix,analogChannel);

		setResetType(resetType);

		if (analogChannel.size() > 0) 
			setAnalogChannel(analogChannel.get(0));
		disableInactiveInput();
		
	}

	public AnalogFunctionBlock(byte ioNumber, int ix, MonitorMode resetType,List<String> analogChannel) {
		super(ioNumber,ix,analogChannel);

		setResetType(resetType);

		if (analogChannel.size() > 0) 
			setAnalogChannel(analogChannel.get(0));
		disableInactiveInput();
		
		

	}

	/**
	 * Reset mode and channel come from the stored table as given; only the inactive-input pair is
	 * rewritten.
	 */
	public AnalogFunctionBlock(BlockWorkspace ijBlkManager, byte[] table, byte[] additionalInfo) {
		super(ijBlkManager,table,additionalInfo);
		disableInactiveInput();
		
	}
	
	
	
	
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] table, byte[] additionalInfo) {
		// The copy is built from the same table bytes and then passed through
		// createGenericAnalogFunctionBlock with the target workspace.
		return createGenericAnalogFunctionBlock(new AnalogFunctionBlock(blockManager, table,additionalInfo), blockManager);
	}
	
	
	
	/**
	 * Sets the monitoring type for this block.
	 * 
	 * @param resetType
	 *            -- value, must make sure that {@code null} is not permitted.
	 */
	public void setResetType(MonitorMode resetType) {
		// Bits are only set here, never cleared, so bits already in the config byte stay as read;
		// any other mode writes the byte back unchanged.
		byte configurationByte = getConfig();
		
		switch (resetType) {
		case MONITORED_MS:
			configurationByte = ByteStreamUtils.setBit(configurationByte,ZERO_CODE);
 			break;
		case MANUAL_NS:
			 configurationByte = ByteStreamUtils.setBit(configurationByte,ONE_CODE);
			 
			break;
		default:
			break;
		}
		setTableByteStreamIndex(configIndex, configurationByte);
	}
	@Override
	public MonitorMode getResetType() {
		// Decoded from the config byte by the inherited getResetTypeForThisBlock.
		return getResetTypeForThisBlock(getConfig());
	}
	


	private void setAnalogChannel(String channelName) {
		byte analogAddress = (byte) 0;
		// TEMP_STRING maps to channel 8; any other name is parsed by extractIONumberFromString and
		// narrowed to a byte.
		if (channelName.equals(TableBlock2.TEMP_STRING)) 
			analogAddress = 8;
		else
			analogAddress = (byte) MPNOZUtil.extractIONumberFromString(channelName);

		setTableByteStreamIndex(analogChannelIndex, analogAddress);
	}

	private byte getAnnalogChannel() {
		return getTableByteStreamIndex(analogChannelIndex);
	}

	@Override
	public List<String> getInputs() {

		List<String> inputs = Lists.newArrayList();
		String equipmentName = getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
		byte analogChannelNumber = getAnnalogChannel();
		
		// The first entry is the equipment id joined to ".i" and the channel number, so channel 3
		// on equipment EQ gives "EQ.i3".
		inputs.add(equipmentName.concat(".i").concat(Byte.toString(analogChannelNumber)));

		/*
		 * Check if reset has been selected.
		 */

		if (isResetInputAvailable()) {
			// The reset source is looked up from input pair 0, the same pair setResetInputFlag
			// writes.
			byte byteInput0[] = getByteInput((byte) 0);
			
			String getDPInputAssociatedWithFlag = getBlockManager().getTableManager().getDPInputAssociatedWithFlag(byteInput0);
			inputs.add(getDPInputAssociatedWithFlag);
		}

		return inputs;
	}
	
	
	/**
	 * Replaces the whole byte, including the reset-mode bits and the range-monitoring bit 2.
	 */
	public void setConfig(byte config) {
		setTableByteStreamIndex(configIndex, config);
	}
	@Override
	public byte getConfig() {
		return getTableByteStreamIndex(configIndex);
	}
	
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ANALOG_FUNCTION_BLOCK;
	}

	@Override
	public boolean isResetInputStandard() {

		boolean success = false;
		// Returns true only when a reset input exists and the first byte of input pair 0 equals
		// -64; otherwise it returns false.
		if (isResetInputAvailable()) {
			final byte[] byteInput = getByteInput((byte) 0);

			if (byteInput[0] == -64)
				success = true;
		}
		return success;
	}

	@Override
	public boolean setByteOutput(byte outputNumber, byte bitNumber, byte value) {
		// Unlike getByteOutput, no range check is made: output n writes to 19 + 2n and 20 + 2n,
		// and the method always reports success.
		final int index = outputNumber * 2;
		setTableByteStreamIndex(outputsBaseIndex + index, bitNumber);
		setTableByteStreamIndex(outputsBaseIndex + index + 1, value);
		return true;
	}

	@Override
	public byte[] getByteOutput(byte outputNumber) {
		
		byte[] output = new byte[2];
		int numOutputs = getNumOutputs();

		// Numbers outside 0..getNumOutputs()-1 return NO_CONNECTION_BYTES without reading the
		// table.
		if (outputNumber < 0 || outputNumber >= numOutputs) 
			return NO_CONNECTION_BYTES;
		

		final int index = outputNumber * 2;
		output[0] = getTableByteStreamIndex(outputsBaseIndex + index);
		output[1] = getTableByteStreamIndex(outputsBaseIndex + index + 1);

		return output;

	}

	@Override
	public boolean setIntOutput(byte outputNumber, int bitNumber, int value) {
		
		// Same pair layout as setByteOutput, applied to the int stream, with no range check.
		final int index = outputNumber * 2;
		setTableIntStreamIndex(outputsBaseIndex + index, bitNumber);
		setTableIntStreamIndex(outputsBaseIndex + index + 1, value);

		return true;
	}
	@Override
	public int[] getIntOutput(byte outputNumber) {

		int[] output = new int[2];
		int numOutputs = getNumOutputs();
		// Out-of-range numbers return NO_CONNECTION_INTS instead of reading the int stream.
		if (outputNumber < 0 || outputNumber >= numOutputs) {
			return NO_CONNECTION_INTS;
		}

		final int index = outputNumber * 2;
		output[0] = getTableIntStreamIndex(outputsBaseIndex + index);
		output[1] = getTableIntStreamIndex(outputsBaseIndex + index + 1);
		return output;
	}

	/**
	 * Sets the given bytes as the reset input flag.
	 */
	public void setResetInputFlag(byte[] resetFlag) {
		// resetFlag must hold at least two bytes; they are stored as input pair 0 at offsets 21
		// and 22.
		setByteInput((byte) 0, resetFlag[0], resetFlag[1]);

	}


	@Override
	public boolean setByteInput(byte inputNumber, byte bitNumber, byte value) {
		
		// No range check: input 0 writes to 21–22 and input 1 to 23–24.
		final int index = inputNumber * 2;
		setTableByteStreamIndex(inputsBaseIndex + index, bitNumber);
		setTableByteStreamIndex(inputsBaseIndex + index + 1, value);
		return true;
	}

	@Override
	public byte[] getByteInput(byte inputNumber) {
		// Reads the pair at 21 + 2n with no range check, so any input number maps to a table
		// offset.
		byte[] input = new byte[2];
		final int index = inputNumber * 2;
		input[0] = getTableByteStreamIndex(inputsBaseIndex + index);
		input[1] = getTableByteStreamIndex(inputsBaseIndex + index + 1);

		return input;

	}


	@Override
	public boolean setIntInput(int inputNumber, int bitNumber, int value) {
		// Int-stream counterpart of setByteInput, with the same offsets.
		final int index = inputNumber * 2;
		setTableIntStreamIndex(inputsBaseIndex + index, bitNumber);
		setTableIntStreamIndex(inputsBaseIndex + index + 1, value);
		return true;
	}

	@Override
	public int[] getIntInput(byte inputNumber) {
		int[] input = new int[2];
		final int index = inputNumber * 2;
		input[0] = getTableIntStreamIndex(inputsBaseIndex + index);
		input[1] = getTableIntStreamIndex(inputsBaseIndex + index + 1);

		return input;
	}

	
	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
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
	public byte getSwitchType() {
		// -1 is returned unconditionally for this block type.
		return -1;
	}
	
	
	public float getL3Value(SizedIndex analogValue) {
		// The float is read from the level-3 entry whose id sits at the given SizedIndex.
		return l3Solver.get(analogValue, Float.class);
	}
	
	public void setL3ConfigValue(SizedIndex configKey,int l3BaseValue,float analogValue) {
		// Writes the level-3 id into the two table slots starting at the key's index, then stores
		// the float under that id.
		l3Solver.setL3Index(configKey.index(), configKey.index()+1, l3BaseValue);
		l3Solver.set(configKey, analogValue);
	}
	
	
	public void setRangeMonitoring(CircuitRangeLimits limits, Level3FixValueAccess l3FixService) {
		byte[] values = new byte[4];
		float openCircuit = limits.getOpenCircuit();
		float underRange = limits.getUnderRange();
		float overRange = limits.getOverRange();
		float shortCircuit = limits.getShortCircuit();
		// Bit 2 is set when limits are active and cleared when they are inactive. When inactive,
		// over-range and short-circuit are replaced by Current.MAX_CURRENT, while open circuit and
		// under-range keep their given values.
		if (limits.limitsActive()) {
			byte configByte = ByteStreamUtils.setBit(getConfig(), (byte) 2);
			setTableByteStreamIndex(configIndex, configByte);
		} else {
			setTableByteStreamIndex(configIndex, (byte) (getConfig() & ~(1 << 2)));
			overRange = Current.MAX_CURRENT.value();
			shortCircuit = Current.MAX_CURRENT.value();
		}

		// Each limit, in the order open, under, over, short, reuses its id from the map; a missing
		// or zero id triggers registration of a new level-3 fixed value, which is also written
		// back into limits.
		Map<RangeMonitoringKey, Integer> littleL3Map = limits.getRangeMonitoringL3Map();
		Integer littleL3Id = littleL3Map.get(RangeMonitoringKey.R1_OPEN_CIRCUIT_KEY);
		if (littleL3Id == null || littleL3Id == 0) {
			littleL3Id = l3FixService.registerLevel3FixValue();
			limits.putL3Id(RangeMonitoringKey.R1_OPEN_CIRCUIT_KEY, littleL3Id);
		}
		setL3ConfigValue(openCircuitElement,littleL3Id,openCircuit);

		littleL3Id = littleL3Map.get(RangeMonitoringKey.R2_UNDER_RANGE_KEY);
		if (littleL3Id == null || littleL3Id == 0) {
			littleL3Id = l3FixService.registerLevel3FixValue();
			limits.putL3Id(RangeMonitoringKey.R2_UNDER_RANGE_KEY, littleL3Id);
		}
		setL3ConfigValue(underRangeElement,littleL3Id,underRange);
		
		
		littleL3Id = littleL3Map.get(RangeMonitoringKey.R3_OVER_RANGE_KEY);
		if (littleL3Id == null || littleL3Id == 0) {
			littleL3Id = l3FixService.registerLevel3FixValue();
			limits.putL3Id(RangeMonitoringKey.R3_OVER_RANGE_KEY, littleL3Id);
		}
		
		setL3ConfigValue(overRangeElement,littleL3Id,overRange);


		littleL3Id = littleL3Map.get(RangeMonitoringKey.R4_SHORT_CIRCUIT_KEY);
		if (littleL3Id == null || littleL3Id == 0) {
			littleL3Id = l3FixService.registerLevel3FixValue();
			limits.putL3Id(RangeMonitoringKey.R4_SHORT_CIRCUIT_KEY, littleL3Id);
		}
		
		setL3ConfigValue(shortCircuitElement,littleL3Id,shortCircuit);
	}

	public CircuitRangeLimits getRangeMonitoring() {
		// Values and ids are read back from the level-3 slots, so after an inactive write
		// over-range and short-circuit return the MAX_CURRENT value that was stored.
		float openCircuit = l3Solver.get(openCircuitElement, Float.class);
		int openCircuitL3Id = l3Solver.getIndex(openCircuitElement);
		
		float underRange = l3Solver.get(underRangeElement, Float.class);
		int underRangeL3Id = l3Solver.getIndex(underRangeElement);
		
		float overRange = l3Solver.get(overRangeElement, Float.class);
		int overRangeL3Id = l3Solver.getIndex(overRangeElement);
		
		float shortCircuit = l3Solver.get(shortCircuitElement, Float.class);
		int shortCircuitL3Id = l3Solver.getIndex(shortCircuitElement);
		
		
		
		CircuitRangeLimits rangeLimits = new CircuitRangeLimits();
		rangeLimits.setOpenCircuit(openCircuit);
		rangeLimits.setUnderRange(underRange);
		rangeLimits.setOverRange(overRange);
		rangeLimits.setShortCircuit(shortCircuit);
		
		
		
		rangeLimits.putL3Id(RangeMonitoringKey.R1_OPEN_CIRCUIT_KEY, openCircuitL3Id);
		rangeLimits.putL3Id(RangeMonitoringKey.R2_UNDER_RANGE_KEY, underRangeL3Id);
		rangeLimits.putL3Id(RangeMonitoringKey.R3_OVER_RANGE_KEY, overRangeL3Id);
		rangeLimits.putL3Id(RangeMonitoringKey.R4_SHORT_CIRCUIT_KEY, shortCircuitL3Id);
		return rangeLimits;

		
	}

	
	@Override
	public int getNumInputs() {
		// Input 1 is the analog channel and a reset input makes it 2; with no table yet, the count
		// stays at 1 without checking for a reset input.
		int nums = 1;
		if (getTableByteStream() == null)
			return nums;
		if (isResetInputAvailable())
			nums = 2;
		return nums;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	
	@Override
	public ConnectionType2 getConnectionTypeOnOutput(byte outputNumber) {
		// Output 1 carries a numeric value; every other output number is reported as SAFE_ONLY.
		ConnectionType2 connectionType = ConnectionType2.SAFE_ONLY;
		if (outputNumber == (byte)1) 
			connectionType = ConnectionType2.NUMERIC;
		return connectionType;
	}
	
	private void disableInactiveInput() {
		// Input pair 1 (23–24) is set to 0 and -1 to mark it as the inactive input.
		setTableByteStreamIndex(inactiveInputIndex, (byte)0);
		setTableByteStreamIndex(inactiveInputIndex+1, (byte)-1);
	}
}
