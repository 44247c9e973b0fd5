package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnectorBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.InputDummyTagBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

/**
 * Device program input connector block.
 *
 */
public class DeviceProgramInputConnector extends InputDummyTagBlock {

	private static final long serialVersionUID = -21312051193630154L;

	/**
	 * Byte-stream index of the safe/standard flag: 0 means safe and 1 means standard, as written
	 * by setIsSafe.
	 */
	private static final int STANDARD_FLAG_INDEX = 1;
	/**
	 * The output pair is stored at indices 2 and 3 of both the byte and int table streams.
	 */
	private static final int SAFE_FLAG_INDEX = 2;
	/** index of the first input byte in the table byte stream */
	private static final int CONFIG_FLAG_INDEX = 4;

	/**
	 * These match the values setIsSafe stores at STANDARD_FLAG_INDEX.
	 */
	public static final int SAFE_BYTE = 0;
	public static final int STANDARD_BYTE = 1;
	
	/**
	 * The module id is the icon value of COPY_MODULE_DUMMY_BLOCK_INPUT, narrowed to short.
	 */
	public static final short PHYSICAL_MODULE_ID = (short) SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT.getIconValue();
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "DEVICE PROGRAM INPUT CONNECTOR";


	
	/**
	 * Creates a new block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param outputNames A list of names for each output/input
	 * @param safe whether this block is a safe block. False denotes it to be a standard block.
	 */
	public DeviceProgramInputConnector(byte uniqueId, int number, List<String> outputNames, boolean safe) {
		super(uniqueId, number, outputNames);
		setIsSafe(safe);
	}
	
	
	/**
	 * Creates an object of this type by using the given table streams.
	 * @param blockManager block manager of the block
	 * @param tbs array with the byte block defining elements
	 * @param tis array with the integer block defining elements 
	 */
	public DeviceProgramInputConnector(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		// The safe flag is not set here; it comes from tbs[1].
		super(blockManager, tbs, tis);
	}
	
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		// The stream-built connector is only a source. The block returned is a new
		// com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector.
		return createGenericDPInputConnectorElement(new DeviceProgramInputConnector(blockManager, tbs, tis), blockManager);
	}
	
	
	/**
	 * 
	 * @param deviceProgramInputConnector this element's input name and output data will be taken over by the new one
	 * @param blockManager if null, the main program's block manager will be taken
	 * @return the new connector element
	 */
	protected com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector createGenericDPInputConnectorElement(DeviceProgramInputConnector deviceProgramInputConnector, BlockWorkspace blockManager) {
		if (blockManager == null) {
			// A null manager falls back to the main program's block manager.
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}

		// This must be set before the builder call below. getInput() reads the program name
		// through getBlockManager().
		deviceProgramInputConnector.setBlockManager(blockManager);

		DeviceProgramInputConnectorBuilder dpBuilder = com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector.createBlock(deviceProgramInputConnector.getBlockType(), deviceProgramInputConnector.getX(), deviceProgramInputConnector.getY(), deviceProgramInputConnector.getInput(), !deviceProgramInputConnector.isStandardBlock());
		dpBuilder.blockManager(blockManager);
		com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector result = dpBuilder.build();
		
		
		// copy output data
		List<byte[]> outputData = deviceProgramInputConnector.getByteOutputs();
		int size = outputData.size();
		// Each list entry must hold at least two bytes. Its list position becomes the port id on
		// the copy.
		for (byte i = 0; i < size; i++) {
			byte[] outputIdToData = outputData.get(i);
			result.setByteOutput(i, outputIdToData[0], outputIdToData[1]);
		}
		
		// The GUI int stream is rebuilt once, after all output pairs have been copied.
		result.formatGUIIntStream();

		return result;
	}
	
	
	@Override
	public boolean isStandardBlock() {
		// Only exactly 1 reads as standard. Any other byte, including garbage, counts as safe.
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
		// The input pair occupies byte-stream indices 4 and 5.
		setTableByteStreamIndex(CONFIG_FLAG_INDEX, first);
		setTableByteStreamIndex(CONFIG_FLAG_INDEX + 1, second);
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
		// Unlike setIntOutput, this also refreshes the GUI int stream so it follows the new bytes.
		setTableByteStreamIndex(SAFE_FLAG_INDEX, first);
		setTableByteStreamIndex(SAFE_FLAG_INDEX + 1, second);
		formatGUIIntStream();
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
	public String getInput() {
		// The block manager must be set, or this lookup has nothing to start from.
		String programName = getBlockManager().getTableManager().getProgramDataManager().getShortProgramName();
		byte[] config = getByteInput();
		// The shared buffer is cleared before use. The result is "<program>.i<second input byte>";
		// for program "P1" and byte 3 it is "P1.i3". The byte prints as a signed decimal.
		return BlockManager.SHARED_STRING_BUILDER.delete(0, BlockManager.SHARED_STRING_BUILDER.length()).append(programName).append(".i").append(config[1]).toString();
	}
	
}
