package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnectorBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.OutputDummyBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

/**
 * Device program output connector block.
 *
 */
public class DeviceProgramOutputConnector extends OutputDummyBlock {	
	/**
	 * Identifies the serialized form of this class.
	 */
	private static final long serialVersionUID = 4924884266820019150L;

	/**
	 * Byte-stream index of the flag: 1 means standard and any other value means safe.
	 */
	private static final int STANDARD_FLAG_INDEX = 1;
	/**
	 * The output pair sits at indices 2 and 3. getOutput() takes its name number from index 3.
	 */
	private static final int SAFE_FLAG_INDEX = 2;
	/** index of the first input byte in the table byte stream */
	private static final int CONFIG_FLAG_INDEX = 4;
	
	/**
	 * These are the two values setIsSafe can write at STANDARD_FLAG_INDEX.
	 */
	public static final int SAFE_BYTE = 0;
	public static final int STANDARD_BYTE = 1;
	
	/**
	 * The module id is the icon value of COPY_MODULE_DUMMY_BLOCK_OUTPUT, narrowed to short.
	 */
	public static final short PHYSICAL_MODULE_ID = (short) SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT.getIconValue();
	/**
	 * These sizes are the reverse of the input connector's: three output and two input.
	 */
	private static int physicalOutputSize = 3;
	private static int physicalInputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "DEVICE PROGRAM OUTPUT CONNECTOR";
	

	
	/**
	 * Creates a new block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param inputNames A list of names for each output/input
	 * @param safe whether this block is a safe block. False denotes it to be a standard block.
	 */
	public DeviceProgramOutputConnector(byte uniqueId, int number, List<String> inputNames, boolean safe) {
		super(uniqueId, number, inputNames);
		setIsSafe(safe);
	}
	
	
	/**
	 * Creates an object of this type by using the given table streams.
	 * @param blockManager block manager of the block
	 * @param tbs array with the byte block defining elements
	 * @param tis array with the integer block defining elements 
	 */
	public DeviceProgramOutputConnector(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		// No safe flag is applied here; tbs[1] decides standard or safe.
		super(blockManager, tbs, tis);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		// The returned block is a com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector, not an instance of this class.
		return createGenericDPOutputConnectorElement(new DeviceProgramOutputConnector(blockManager, tbs, tis), blockManager);
	}
		
	/**
	 * 
	 * @param deviceProgramOutputConnector this element's output name and input data will be taken over by the new one
	 * @param blockManager if null, the main program's block manager will be taken
	 * @return the new connector element
	 */
	protected com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector createGenericDPOutputConnectorElement(DeviceProgramOutputConnector deviceProgramOutputConnector, BlockWorkspace blockManager) {
		if (blockManager == null) {
			// With no manager given, the main program's block manager is used.
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}

		// This is set before the builder runs, because getOutput() needs getBlockManager() for the
		// program name.
		deviceProgramOutputConnector.setBlockManager(blockManager);

		DeviceProgramOutputConnectorBuilder dpBuilder = com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector.create(deviceProgramOutputConnector.getBlockType(), deviceProgramOutputConnector.getX(), deviceProgramOutputConnector.getY(), deviceProgramOutputConnector.getOutput(), !deviceProgramOutputConnector.isStandardBlock());
		dpBuilder.blockManager(blockManager);
		com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector result = dpBuilder.build();
		
		
		// copy input data
		List<byte[]> inputData = deviceProgramOutputConnector.getByteInputs();
		int size = inputData.size();
		// The list index is the port id on the new block. Each entry needs at least two bytes.
		for (byte i = 0; i < size; i++) {
			byte[] inputIdToData = inputData.get(i);
			result.setByteInput(i, inputIdToData[0], inputIdToData[1]);
		}
		
		// The GUI int stream is rebuilt after every input pair is in place.
		result.formatGUIIntStream();

		return result;
	}
	
	
	@Override
	public boolean isStandardBlock() {
		return getTableByteStreamIndex(STANDARD_FLAG_INDEX) == 1;
	}
	
	public void setIsSafe(boolean safe) {
		setTableByteStreamIndex(STANDARD_FLAG_INDEX, (byte) (safe ? 0 : 1));
	}
	
	@Override
	public short getPhysicalModuleID() {
		return PHYSICAL_MODULE_ID;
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
	public String getInternalBlockName() {
		return INTERNAL_BLOCK_NAME;
	}
	
	@Override
	public void setByteInput(byte first, byte second) {
		// The input pair is stored at byte-stream indices 4 and 5.
		setTableByteStreamIndex(CONFIG_FLAG_INDEX, first);
		setTableByteStreamIndex(CONFIG_FLAG_INDEX + 1, second);
		// In this class it is the input setter, not the output setter, that refreshes the GUI int
		// stream.
		formatGUIIntStream();
	}
	
	@Override
	public void setIntInput(int first, int second) {
		setTableIntStreamIndex(CONFIG_FLAG_INDEX, first);
		setTableIntStreamIndex(CONFIG_FLAG_INDEX + 1, second);
	}

	@Override
	public byte[] getByteInput() {
		byte[] config = new byte[2];
		config[0] = getTableByteStreamIndex(CONFIG_FLAG_INDEX);
		config[1] = getTableByteStreamIndex(CONFIG_FLAG_INDEX + 1);

		return config;
	}
	
	@Override
	public int[] getIntInput() {
		int[] config = new int[2];
		config[0] = getTableIntStreamIndex(CONFIG_FLAG_INDEX);
		config[1] = getTableIntStreamIndex(CONFIG_FLAG_INDEX + 1);
		
		return config;
	}
	
	@Override
	public void setByteOutput(byte first, byte second) {
		setTableByteStreamIndex(SAFE_FLAG_INDEX, first);
		setTableByteStreamIndex(SAFE_FLAG_INDEX + 1, second);
	}
	
	@Override
	public void setIntOutput(int first, int second) {
		setTableIntStreamIndex(SAFE_FLAG_INDEX, first);
		setTableIntStreamIndex(SAFE_FLAG_INDEX + 1, second);
	}

	@Override
	public boolean setByteOutput(byte portId, byte first, byte second) { // portID is meaningless for this block
		setByteOutput(first, second);
		return true;
	}
	
	@Override
	public boolean setIntOutput(byte portId, int first, int second) { // portID is meaningless for this block
		setIntOutput(first, second);
		return true;
	}

	@Override
	public byte[] getByteOutput() {
		byte[] masterIONumbers = new byte[2];
		masterIONumbers[0] = getTableByteStreamIndex(SAFE_FLAG_INDEX);
		masterIONumbers[1] = getTableByteStreamIndex(SAFE_FLAG_INDEX + 1);
		
		return masterIONumbers;
	}
	
	
	@Override
	public int[] getIntOutput() {
		int[] masterIONumbers = new int[2];
		masterIONumbers[0] = getTableIntStreamIndex(SAFE_FLAG_INDEX);
		masterIONumbers[1] = getTableIntStreamIndex(SAFE_FLAG_INDEX + 1);

		return masterIONumbers;
	}
	
	@Override
	public String getOutput() {
		// This needs the block manager set, since the program name is read through it.
		String programName = getBlockManager().getTableManager().getProgramDataManager().getShortProgramName();
		byte[] config = getByteOutput();
		// The shared buffer is emptied first. The name is "<program>.o<byte at index 3>"; for "P1"
		// and 5 that gives "P1.o5". Bytes above 127 print as negative numbers.
		return BlockManager.SHARED_STRING_BUILDER.delete(0, BlockManager.SHARED_STRING_BUILDER.length()).append(programName).append(".o").append(config[1]).toString();
	}

	
}
