/*
 * Keeps the settings of an MB1 PITmode touch block at fixed offsets of the inherited table byte
 * stream and int stream, and converts the block into the generic PitModeBlock2. The working area,
 * operating modes, option bits, bounce duration, device indexes, memory addresses and MB1 input
 * and output pairs are read and written directly by index. The service mode, key-remove action and
 * key-remove fallback delay live in L3 configuration slots reached through a Level3ValueAccessor.
 * cloneBlock wraps a stream pair in a new instance and passes it to
 * createGenericPitModeTouchBlock, which reads those values, resolves the device indexes to
 * equipment ids and feeds a builder.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.primitives.SignedBytes;
import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PitModeTouchBlockBuilder;
import com.dravera.ie.mpnoz.blocks.TouchConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.j.a.a.b.pittouch.PitTouchOptions;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueStore;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Optional;

/**
 * MB1 PITmode touch block, stored in the table byte stream.
 */
public class PitModeTouchBlock extends AbstractSwitchBlock {

	private static int physicalInputSize = 32;
	private static int physicalOutputSize = 16;
	private static String internalBlockNameText = "PitMode Touch Block MB1";
	/* fixed indexes */
	private static final int WORKING_AREA_INDEX = 5;
	private static final int OPERATING_MODES_INDEX = 6;
	private static final int CONFIG_OPTIONS_INDEX = 7;
	private static final int BOUNCE_DURATION_INDEX = 8;//2 bytes
	private static final int unusedIndex10 = 10;
	private static final int unusedIndex12= 12;
	private static final int unusedIndex14= 14;
	/**
	 * Byte layout from here: reader device index at 16, reader address at 17 to 20, touch device
	 * index at 21, in-area address at 22 to 25, out-area address at 26 to 29, then MB1 output
	 * pairs from 30 up to 45 and input pairs from 46.
	 */
	private static final int CONNECTION_PIT_READER_INDEX= 16;
	private static final int COM_MEMORY_ADDRESS_READER_INDEX= 17;//4 bytes
	private static final int CONNECTION_PIT_TOUCH_INDEX= 21;
	private static final int IN_WORKING_AREA_COM_MEMORY_INDEX= 22;//4 bytes
	private static final int OUT_WORKING_AREA_COM_MEMORY_INDEX= 26;//4 bytes
	private static final int OUTPUTS_MB1_START_INDEX= 30;
		private static final int INPUTS_MB1_START_INDEX= 46;
	// Marker value of an unset L3 configuration value
	private static final int defaultConfigValue = ByteBuffer.wrap(Level3FixValueStore.MISSING_VALUE).getInt();
	/**
	 * Count of non-empty connected input names when the block is built from a list; the stream
	 * constructor leaves it at 0, so getNumInputs derives it from the int stream.
	 */
	private int _inputSize;
	/**
	 * Each MB1 input or output occupies two consecutive stream entries, so entry n starts at its
	 * start index + 2n.
	 */
	private static final int mb1ByteLength = 2;
	/**
	 * Reads and writes this block's L3 configuration values and their slot ids; every constructor
	 * creates one.
	 */
	private Level3ValueAccessor _l3Solver;	

	/**
	 * Counts the non-empty input names, then stores -1 in both device-index bytes, which
	 * createGenericPitModeTouchBlock reads as no device, and sets the operating modes to bit 0
	 * only, a stored byte value of 1.
	 */
	public PitModeTouchBlock(BlockWorkspace myBlockManager, byte systemVariablesSize, int systemVariablesIndex,
			List<String> connectedInputs) {

		super(myBlockManager, systemVariablesSize, systemVariablesIndex, connectedInputs);
		_inputSize = (int) connectedInputs.stream().filter(s -> !s.isEmpty()).count();
		_l3Solver = new Level3ValueAccessor(this);
		// default valid values for blk init
		setConnectionPitReaderIndex(-1);
		setConnectionPitTouchIndex(-1);
		BitSet mode = new BitSet(8);
		mode.set(0);//checked - enabled
		setOperatingModes(mode);		
	}

	/**
	 * Counts inputs the same way but writes no default device indexes or operating modes, so those
	 * bytes keep whatever the superclass stream holds.
	 */
	public PitModeTouchBlock(byte systemVariablesSize, int systemVariablesIndex, List<String> connectedInputs) {
		super(systemVariablesSize, systemVariablesIndex, connectedInputs);
		_inputSize = (int)connectedInputs.stream().filter(s -> !s.isEmpty()).count();
		_l3Solver = new Level3ValueAccessor(this);
	}


	/**
	 * _inputSize stays 0 here, so getNumInputs computes it from the stored input pairs when it is
	 * first called.
	 */
	public PitModeTouchBlock(BlockWorkspace myBlockManager, byte[] tableByteStream, byte[] tableIntStream) {
		super(myBlockManager, tableByteStream, tableIntStream);
		_l3Solver = new Level3ValueAccessor(this);
	}

	/**
	 * Returns a PitModeBlock2, not a PitModeTouchBlock: the streams are wrapped in an intermediate
	 * instance only so they can be converted.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace myBlockManager, byte[] tableByteStream, byte[] tableIntStream) {

		PitModeTouchBlock genericModel = new PitModeTouchBlock(myBlockManager, tableByteStream, tableIntStream);
		return createGenericPitModeTouchBlock(genericModel, myBlockManager);
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}
	@Override
	public short getPhysicalModuleID() {
		return (short) 116;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockNameText;
	}

	/**
	 * Only the low 8 bits of area are kept, and getWorkingArea reads the byte as unsigned, so 200
	 * reads back as 200 while 300 reads back as 44.
	 */
	public void setWorkingArea(int area) {
		setTableByteStreamIndex(WORKING_AREA_INDEX, (byte) area);
	}

	public int getWorkingArea() {
		return UnsignedBytes.toInt(getTableByteStreamIndex(WORKING_AREA_INDEX));
	}

	/**
	 * Stored as four big-endian bytes at 17 to 20; the getter wraps the same range with
	 * ByteBuffer, which reads big-endian by default, so values read back unchanged.
	 */
	public void setComMemoryAddressReader(int id) {
		byte[] array = ByteStreamUtils.intToBytesBigEndian(id);
		setArrayIntoTableByteStream(COM_MEMORY_ADDRESS_READER_INDEX, array);
	}

	public int getComMemoryAddressReader() {
		return ByteBuffer.wrap(getTableByteStream(), COM_MEMORY_ADDRESS_READER_INDEX, 4).getInt();
	}
	/**
	 * The in-area address uses the same four-byte big-endian scheme at 22 to 25, and the out-area
	 * address below uses it at 26 to 29.
	 */
	public void setINWorkingAreadComMemoryAddress(int ID) {
		byte[] array = ByteStreamUtils.intToBytesBigEndian(ID);
		setArrayIntoTableByteStream(IN_WORKING_AREA_COM_MEMORY_INDEX, array);
	}
	public int getINWorkingAreaComMemoryAddress() {
		return ByteBuffer.wrap(getTableByteStream(), IN_WORKING_AREA_COM_MEMORY_INDEX, 4).getInt();
	}
	public void setOUTWorkingAreadComMemoryAddress(int ID) {
		byte[] array = ByteStreamUtils.intToBytesBigEndian(ID);
		setArrayIntoTableByteStream(OUT_WORKING_AREA_COM_MEMORY_INDEX, array);
	}
	public int getOUTWorkingAreaComMemoryAddress() {
		return ByteBuffer.wrap(getTableByteStream(), OUT_WORKING_AREA_COM_MEMORY_INDEX, 4).getInt();
	}

	/**
	 * Set the operating modes bit set
	 * 
	 * @param mode
	 *            valid BitSet
	 */
	public void setOperatingModes(BitSet mode) {
		// mode must have at least one word and fit in bits 0 to 7: an empty BitSet gives an empty
		// long array, so indexing [0] throws, and a value above 255 makes checkedCast throw
		// IllegalArgumentException.
		setTableByteStreamIndex(OPERATING_MODES_INDEX, UnsignedBytes.checkedCast(mode.toLongArray()[0]));
	}

	/**
	 * get Bitset that represents the operating modes
	 * 
	 * @return BitSet
	 */
	public BitSet getOperatingModes() {
		// Wrapping with offset and length 1 limits the buffer to that one byte, so valueOf decodes
		// only it, with bit 0 as the lowest bit; a stored 5 gives bits {0, 2}.
		return BitSet.valueOf(ByteBuffer.wrap(getTableByteStream(), OPERATING_MODES_INDEX, 1));
	}

	/**
	 * Set configOption (ack,lock,mode)
	 * 
	 * @param options
	 *            to save
	 */
	public void setConfigOptions(byte options) {
		setTableByteStreamIndex(CONFIG_OPTIONS_INDEX, options);
	}

	/**
	 * get configOption Bits(ack,lock,mode)
	 */
	public byte getConfigOptions() {
		// Read as a signed byte; createGenericPitModeTouchBlock decodes it with
		// PitTouchOptions.fromByteValue to get the ack, lock and service-mode flags.
		return ByteBuffer.wrap(getTableByteStream(), CONFIG_OPTIONS_INDEX, 1).get();
	}

	@Override
	public void setBounceDuration(short value) {
		// ByteBuffer writes big-endian, so 0x0102 is stored as 0x01 at byte 8 and 0x02 at byte 9,
		// the order getBounceDuration reads back.
		ByteBuffer shortInBytes = ByteBuffer.allocate(2);
		shortInBytes.putShort(value);
		setArrayIntoTableByteStream(BOUNCE_DURATION_INDEX, shortInBytes.array());
	}

	@Override
	public short getBounceDuration() {
		return ByteBuffer.wrap(getTableByteStream(), BOUNCE_DURATION_INDEX, 2).getShort();
	}

	/**
	 * Private, but createGenericPitModeTouchBlock calls it on its input instance. The local marker
	 * shadows the static field with the same value, and an unset L3 value maps to action 0.
	 */
	private int getConfigKeyRemoveAction() {
		final int defaultConfigValue = ByteBuffer.wrap(Level3FixValueStore.MISSING_VALUE).getInt();
		int actionId = _l3Solver.get(L3ConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getConfig(), Integer.class);
		if (actionId == defaultConfigValue) {// if no index, set to ZERO as default
			return 0;
		} else {
			return actionId;
		}
	}

	public void setConfigKeyRemoveAction(int value) {
		_l3Solver.set(L3ConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getConfig(), value);
	}

	private int getConfigKeyRemoveActionL3Id() {
		return _l3Solver.getIndex(L3ConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getConfig());
	}

	/**
	 * Writes the L3 slot id for the remove-action key, passing the key's start index and the index
	 * after it to setL3Index; the two other L3 id setters follow the same pattern.
	 */
	public void setConfigKeyRemoveActionL3Id(int index) {
		int startIndex = L3ConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getIndex();
		_l3Solver.setL3Index(startIndex, startIndex + 1, index);
	}

	/**
	 * An unset value reads as 0, and createGenericPitModeTouchBlock passes the service mode to the
	 * builder only when it is non-zero.
	 */
	public int getServiceMode() {
		int configValue = _l3Solver.get(L3ConfigKey.SERVICEMODE_CONFIG.getConfig(), Integer.class);
		if (configValue == defaultConfigValue) {// if no index, set to ZERO as default
			return 0;
		} else {
			return configValue;
		}
	}

	public void setServiceMode(int value) {
		_l3Solver.set(L3ConfigKey.SERVICEMODE_CONFIG.getConfig(), value);
	}

	private int getServiceModeL3Id() {
		return _l3Solver.getIndex(L3ConfigKey.SERVICEMODE_CONFIG.getConfig());
	}

	public void setServiceModeL3Id(int configId) {
		int startIndex = L3ConfigKey.SERVICEMODE_CONFIG.getIndex();
		_l3Solver.setL3Index(startIndex, startIndex + 1, configId);
	}

	/**
	 * An unset delay also reads as 0, which stays 0 after the conversion's division by 1000.
	 */
	public int getConfigKeyRemoveDelay() {
		int configValue = _l3Solver.get(L3ConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getConfig(), Integer.class);		
		if (configValue == defaultConfigValue) {// if no index, set to ZERO as default
			return 0;
		} else {
			return configValue;
		}
	}

	public void setConfigKeyRemoveDelay(int value) {
		_l3Solver.set(L3ConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getConfig(), value);
	}

	private int getConfigKeyRemoveFallbackDelayL3Id() {
		return _l3Solver.getIndex(L3ConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getConfig());
	}

	public void setConfigKeyRemoveFallbackDelayL3Id(int configId) {
		int startIndex = L3ConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getIndex();
		_l3Solver.setL3Index(startIndex, startIndex + 1, configId);
	}
	/**
	 * Transforms the MB1 PitMode touch block into the generic PitMode block
	 * 
	 * @return resulting generic block
	 */
	protected PitModeBlock2 createGenericPitModeTouchBlock(PitModeTouchBlock input, BlockWorkspace blkMgr) {
		// Without a manager, falls back to the block manager of the current project's main
		// program, reached through the middleware holder.
		if(blkMgr == null) {				
			blkMgr = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		// The input is attached to the resolved manager before any of its values are read.
		input.setBlockManager(blkMgr);		
		SafetyBlockType blktype = input.getBlockType();
		byte x = input.getX();
		int y = input.getY();
		HardwareConfigManager hwMgr = blkMgr.getTableManager().getHardwareModuleManager();
		String connectingPitReader = "";
		String connectingPitTouch = "";
		int fromPitDeviceIndex = input.getConnectionPitReaderIndex();
		// -1 means no reader; an entry that is null or is not a PitModeReader also yields an empty
		// equipment id.
		if(fromPitDeviceIndex != -1) {
			connectingPitReader = Optional.ofNullable(hwMgr.getPitModeConnectedDevices().get(fromPitDeviceIndex)).filter(item -> (item instanceof PitModeReader)).map(item -> item.getEquipmentId() ).orElse("");
		}
		// The same variable is reused for the touch device index, which must resolve to a
		// PitModeTouchModule.
		fromPitDeviceIndex = input.getConnectionPitTouchIndex();

		if(fromPitDeviceIndex != -1) {		
			connectingPitTouch = Optional.ofNullable(hwMgr.getPitModeConnectedDevices().get(fromPitDeviceIndex)).filter(item -> (item instanceof PitModeTouchModule)).map(item -> item.getEquipmentId() ).orElse("");		
		}
		//convert values
		TouchConfigKeyRemoveAction configKey = TouchConfigKeyRemoveAction.fromAction(input.getConfigKeyRemoveAction());
		PitTouchOptions configOptions = PitTouchOptions.fromByteValue(input.getConfigOptions());
		// The fallback delay is divided by 1000 with integer division before it reaches the
		// builder, so a stored 2500 becomes 2.
		PitModeTouchBlockBuilder myscanner = PitModeBlock2.create(blktype,x, y,connectingPitReader,connectingPitTouch, input.getWorkingArea())
				.withAckInput(input.getAckInput()).withLockInput(input.getLockInput()).withAckEnabled(configOptions.isAckEnabled())
				.withLockEnabled(configOptions.isLockEnabled()).withOperatingModes(input.getOperatingModes()).withServiceModeEnabled(configOptions.isServiceModeEnabled())
				.withConfigKeyRemoveAction(configKey).withConfigKeyRemoveFallbackDelay(input.getConfigKeyRemoveDelay()/1000).withBounceDuration(input.getBounceDuration());		
		// A service mode of 0, including an unset L3 value, leaves the builder's own default in
		// place.
		int serviceMode = input.getServiceMode();
		// optional
		if(serviceMode != 0) {
			myscanner.withServiceMode(serviceMode);
		}		
		myscanner.blockManager(blkMgr);
		PitModeBlock2 blk = myscanner.build();
		// After build, the unique id, diagnostic module id, IO flags and the three L3 slot ids are
		// copied, so the generic block carries the same L3 slot ids as the source.
		blk.setUniqueId(input.getUniqueId());
		blk.setDiagnosticModuleID(input.getDiagnosticModuleID());
		blk.setIOFlagsToGenericBlock(input);
		blk.setConfigKeyRemoveActionL3Id(input.getConfigKeyRemoveActionL3Id());
		blk.setServiceModeL3Id(input.getServiceModeL3Id());
		blk.setConfigKeyRemoveFallbackDelayL3Id(input.getConfigKeyRemoveFallbackDelayL3Id());
		blk.setDiagnosticModuleID(input.getDiagnosticModuleID());
		return blk;
	}

	@Override
	public int[] getIntInputMb1(byte inputIdx) {		
		// Input n spans int-stream entries 46 + 2n and 47 + 2n, so input 1 reads entries 48 and
		// 49; no range check is made here.
		int offset = inputIdx * mb1ByteLength  ;	
    	return new int[] { getTableIntStreamIndex(INPUTS_MB1_START_INDEX+offset),  getTableIntStreamIndex(INPUTS_MB1_START_INDEX+offset+1)};
	}

	@Override
	public byte[] getByteInputMb1(byte inputIdx) {

		// Same arithmetic on the byte stream: input 0 reads bytes 46 and 47.
		int offset = inputIdx * mb1ByteLength  ;	
		return new byte[] { getTableByteStreamIndex(INPUTS_MB1_START_INDEX+offset), getTableByteStreamIndex(INPUTS_MB1_START_INDEX+offset+1) };
	}

	@Override
	public byte[] getByteOutputMb1(byte outputIdx) {

		byte[] bytes;
		// Indexes outside 0 to getNumOutputs() - 1 return NO_CONNECTION_BYTES without reading the
		// stream; output 2 reads bytes 34 and 35.
		if ((outputIdx >= 0) && (outputIdx < getNumOutputs())) {// if connections exists
			bytes = new byte[] { getTableByteStreamIndex(OUTPUTS_MB1_START_INDEX + outputIdx * 2),
					getTableByteStreamIndex(OUTPUTS_MB1_START_INDEX + outputIdx * 2 + 1) };
		} else {// no connections
			bytes = NO_CONNECTION_BYTES;
		}
		return bytes;
	}

	@Override
	public int[] getIntOutputMb1(byte outputIdx) {
		int[] bytes;
		// Int-stream counterpart of getByteOutputMb1, with the same bounds and NO_CONNECTION_INTS
		// for an index out of range.
		if ((outputIdx >= 0) && (outputIdx < getNumOutputs())) {// if connection exists
			bytes = new int[] { getTableIntStreamIndex(OUTPUTS_MB1_START_INDEX + outputIdx * 2),
					getTableIntStreamIndex(OUTPUTS_MB1_START_INDEX + outputIdx * 2 + 1) };
		} else {// no connection exists
			bytes = NO_CONNECTION_INTS;
		}
		return bytes;

	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PITMODE_TOUCH_BLOCK;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	/**
	 * Index of the connected pit reader device
	 */

	public int getConnectionPitReaderIndex() {
		// The byte is sign-extended, so a stored 0xFF reads back as -1, the no-device value.
		return  getTableByteStreamIndex(CONNECTION_PIT_READER_INDEX);
	}
	public int getConnectionPitTouchIndex() {
		return  getTableByteStreamIndex(CONNECTION_PIT_TOUCH_INDEX);
	}

	public boolean setConnectionPitReaderIndex(int moduleInNetwork) {
		// SignedBytes.checkedCast throws IllegalArgumentException for values outside -128 to 127;
		// the method returns true whenever it completes.
		setTableByteStreamIndex(CONNECTION_PIT_READER_INDEX, SignedBytes.checkedCast(moduleInNetwork));
		return true;
	}
	public boolean setConnectionPitTouchIndex(int moduleInNetwork) {	
		setTableByteStreamIndex(CONNECTION_PIT_TOUCH_INDEX, SignedBytes.checkedCast(moduleInNetwork));
		return true;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return INPUTS_MB1_START_INDEX;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return OUTPUTS_MB1_START_INDEX;
	}

	/**
	 * Input 0 supplies the ack input and input 1 the lock input to the builder in
	 * createGenericPitModeTouchBlock.
	 */
	public String getAckInput() {
		return getInput((byte)0);//ACK LOCK		
	}

	public String getLockInput() {
		return getInput((byte)1);//ACK LOCK		
	}

	/**
	 * An output is not available when its bytes hold the collective code array
	 * @return boolean validity of output
	 */	
	@Override
	public boolean isOutputAvailable(byte outputIn) {
		// Reads the output pair directly, output 0 at bytes 30 and 31, and reports false only when
		// the pair equals BlockCodes.CODE_ARRAY_01.
		boolean valid = true;//default
		byte[] bytes = new byte[] { getTableByteStreamIndex(OUTPUTS_MB1_START_INDEX + outputIn* 2),
		getTableByteStreamIndex(OUTPUTS_MB1_START_INDEX + outputIn*2 + 1) };
		if (Arrays.equals(bytes, BlockCodes.CODE_ARRAY_01)) {
			valid = false;
		} 
		return valid;
	}
	@Override
	public void setByteInputMb1(byte index, byte byte1, byte byte2) {
		int offset = getStartIndexOfInputsMb1();
		// Only indexes 0 and 1 are written; any other index leaves the stream unchanged and raises
		// no error.
		if(index >=0 && index < 2 ) {//mb size 
			setTableByteStreamIndex(offset + index * 2 , byte1) ;
			setTableByteStreamIndex(offset + index * 2 + 1, byte2);
		}
	}
	@Override
	public int getNumInputs() {
		// An input whose int pair equals {0,0} or {0,-1} counts as unconnected.
		int[] x = {0,0};
		int[] y = {0,-1};
		// The count is derived only when an int stream exists and no count is stored yet; a
		// non-zero result is cached in _inputSize, while a result of 0 is computed again on the
		// next call.
		if (_tableIntStream != null && _inputSize == 0) {
			// The outer test passes when either input matches neither marker, and the inner test
			// yields 2 only when both inputs do; input 0 {3,5} with input 1 {0,-1} gives 1.
			if ((!Arrays.equals(getIntInput((byte) 0), x) && !Arrays.equals(getIntInput((byte) 0), y))
					|| (!Arrays.equals(getIntInput((byte) 1), x)) && !Arrays.equals(getIntInput((byte) 1), y)) {
				if ((!Arrays.equals(getIntInput((byte) 0), x) && !Arrays.equals(getIntInput((byte) 1), x))
						&& (!Arrays.equals(getIntInput((byte) 0), y) && !Arrays.equals(getIntInput((byte) 1), y))) {
					_inputSize = 2;
				} else {
					_inputSize = 1;
				}
			} else {

				_inputSize = 0;
			}
		}

		return _inputSize;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public byte getSwitchType(){
		// Cast to a byte, 255 is held as -1.
		return (byte) 255;
	}	

}
