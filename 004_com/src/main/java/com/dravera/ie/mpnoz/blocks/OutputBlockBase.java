/*
 * Shared base for blocks that drive one output. It keeps one input address and one output address
 * in the block's table byte and int streams, and translates the output address to and from an I/O
 * identifier string through the workspace's table manager. The input sits at position 1 +
 * addIfFourDigitModuleID, plus the next slot when _supportsDoubleByteAddr holds, and the output
 * follows all inputs at 1 + addIfFourDigitModuleID + getNumInputs(). Protected factory methods
 * copy a block into generic, loop, copy-module or fieldbus output blocks, and they set a block
 * manager first because getOutput reads through it.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Base class for output blocks
 */
@SuppressWarnings("serial")
public abstract class OutputBlockBase extends BurnerBlockBase {

	protected OutputBlockBase(BlockWorkspace blockManager, byte safetyDataLevel, int safetyDataInstance, List<String> initialValues) {
		super(blockManager, safetyDataLevel, safetyDataInstance, initialValues);
	}
	
	protected OutputBlockBase(byte safetyDataLevel, int safetyDataInstance, List<String> initialValues) {
		super(safetyDataLevel, safetyDataInstance, initialValues);
	}	

	/**
	 * Unlike the other workspace constructors, this passes no manager to super and attaches it
	 * afterwards with setBlockManager.
	 */
	protected OutputBlockBase(BlockWorkspace blockManager, byte safetyDataLevel, int safetyDataInstance) {
		super(safetyDataLevel, safetyDataInstance);
		setBlockManager(blockManager);
	}

	protected OutputBlockBase(byte safetyDataLevel, int safetyDataInstance) {
		super(safetyDataLevel, safetyDataInstance);
	}
	
	protected OutputBlockBase(BlockWorkspace blockManager, byte[] safetyData, byte[] safetyAddressW) {
		super(blockManager, safetyData, safetyAddressW);
	}	
		
	/**
	 * Reads the stored output byte pair and maps it to an I/O identifier, giving an empty string
	 * rather than null when the pair maps to nothing. It needs a block manager, since the lookup
	 * goes through its table manager.
	 */
	public String getOutput() {
		byte [] outputs = getByteOutput();
		String outputID = getBlockManager().getTableManager().byteToIO(outputs[0], outputs[1]);
		return outputID == null ? "" : outputID; 
	}
	
	/**
	 * Converts the identifier to a two-byte pair and hands it to setByteOutput, which stores only
	 * the second byte; the first arrives as pos and is not used.
	 */
	public void setOutput(String outputID) {
		byte [] safetyDataPortNumber = getBlockManager().getTableManager().ioToByte(outputID);		
		setByteOutput(safetyDataPortNumber[0], safetyDataPortNumber[1]);
	}
	
	/**
	 * The position is ignored because the block has a single output.
	 */
	public void setOutput(int pos, String outputID) {
		setOutput(outputID);
	}
	
	@Override
	public boolean isStandardBlock() {
		return true;
	}
	
	@Override
	public int[] getIntOutput() {
		// The output slot follows slot 1, the optional four-digit module slot and all inputs; with
		// addIfFourDigitModuleID 0 and two inputs it is index 3.
		int inputPosition = 1 + addIfFourDigitModuleID + getNumInputs();
		int addr = getTableIntStreamIndex(inputPosition);
		return new int[] {-16, addr};
	}
	
	@Override
	public byte[] getByteInput() {
		// Reads only slot 1; the flag byte marks the input as connected when the stored address is
		// non-zero.
		byte addr = getTableByteStreamIndex(1);
		return new byte[] {getHighByteForInputFlagConnection(0, addr != 0), addr};
	}	

	@Override
	public int[] getIntInput() {
		int addr = getTableIntStreamIndex(1);
		return new int[] {getHighByteForInputFlagConnection(0, addr != 0), addr};
	}

	@Override
	public boolean setIntInput(int type, int pos, int val) {
	    // The type argument is ignored and the call always reports success; the same holds for the
	    // other three-argument setters below.
	    setIntInput(pos, val);
	    return true;
	}
	
	@Override
	public boolean setByteOutput(byte type, byte pos, byte addr) {
		setByteOutput(pos, addr);
		return true;
	}

	@Override
	public boolean setIntOutput(byte type, int pos, int addr) {
		setIntOutput(pos, addr);
		return true;
	}

	@Override
	public void setByteOutput(byte pos, byte addr) {
		setTableByteStreamIndex(1 + addIfFourDigitModuleID + getNumInputs(), addr);
	}
	
	@Override
	public void setByteInput(byte pos, byte addr) {
		// With double-byte addressing the position goes into the input slot and the address into
		// the next one, otherwise only the address is stored; with addIfFourDigitModuleID 1 that
		// means slots 2 and 3.
		int inputPosition = 1 + addIfFourDigitModuleID;
		if (_supportsDoubleByteAddr) {
			setTableByteStreamIndex(inputPosition, pos);
			setTableByteStreamIndex(inputPosition + 1, addr);
		}
		else setTableByteStreamIndex(inputPosition, addr);
		// Rebuilds the int stream after the byte table changes; the int setters below do not do
		// this.
		formatGUIIntStream();
	}
	
	@Override
	public byte[] getByteOutput() {
		byte addr = getTableByteStreamIndex(1 + addIfFourDigitModuleID + getNumInputs());
		return new byte[] {-16, addr};
	}	

	@Override
	public boolean setByteInput(byte type, byte pos, byte addr) {
		setByteInput(pos, addr);
		return true;
	}	
		
	@Override
	public void setIntOutput(int pos, int addr) {
		// Moves a signed byte value into 0..255, so -1 becomes 255 and -128 becomes 128, while
		// non-negative values are stored unchanged.
		if (addr < 0) addr += 256;
		setTableIntStreamIndex(1 + addIfFourDigitModuleID + getNumInputs(), addr);
	}

	@Override
	public void setIntInput(int pos, int addr) {
		if (addr < 0) addr += 256;
		int inputPosition = 1 + addIfFourDigitModuleID;
		if (_supportsDoubleByteAddr) {
			setTableIntStreamIndex(inputPosition, pos);
			setTableIntStreamIndex(inputPosition + 1, addr);
		}
		else setTableIntStreamIndex(inputPosition, addr);	
	}

	/**
	 * The sub-position is ignored, as there is one output.
	 */
	public String getOutput(int arraySubPos) {
		return getOutput();
	}

	@Override
	public void formatGUIIntStream() {
		formatIntInputs();
	}

	@Override
	public boolean withFilterTime() {
		return false;
	}
	
	@Override
	public String getInput() {
		// Output blocks expose no input identifier here, so this always gives an empty string.
		return "";
	}	
	
	protected GenericOutputBlock createGenericCopyModuleUserProgramOutputBlock(OutputBlockBase block, BlockWorkspace blockManager) {
		// Falls back to the main program's block manager when none is passed, and attaches it to
		// the source block so its getOutput lookup works.
		if (blockManager == null) blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		block.setBlockManager(blockManager);
		SafetyBlockType blockType = block.getBlockType();
		byte displayY = block.getX();
		int displayX = block.getY();
		String outputID = block.getOutput();			
		
		// isStandardBlock returns true in this class, so the copy is built with isSafe(false)
		// unless a subclass overrides it.
		boolean isUserProgramCM = !block.isStandardBlock();
		GenericOutputBlockBuilder2 builder = GenericOutputBlock.newBuilder(blockType, displayY, displayX, outputID).isSafe(isUserProgramCM);
		builder.blockManager(blockManager);
		GenericOutputBlock temp = builder.build();		
		// The unique id is carried over only when the table manager supports these programs and
		// the source is an MB1 plus block.
		if (blockManager.getTableManager().supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) temp.setUniqueId(block.getUniqueId());
		List <byte[]> inputs = block.getByteInputs();
		int numInputs = inputs.size();
		// Copies each input's byte pair in list order, using the list index as the input position;
		// the counter is a byte to match setByteInput's position parameter.
		for (byte i = 0; i < numInputs; i++) {
			byte[] safetyDataPortNumber = inputs.get(i);
			temp.setByteInput(i, safetyDataPortNumber[0], safetyDataPortNumber[1]);
		}
		// Rebuilds the int stream once all inputs are set.
		temp.formatGUIIntStream();
		return temp;		
	}	
		
	/**
	 * Same copy steps as the generic copy above, except that the loop builder takes the output
	 * identifier directly and no safety flag is set.
	 */
	protected LoopOutputBlock createGenericLOOPOutputBlock(OutputBlockBase block, BlockWorkspace blockManager) {
		if (blockManager == null) blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		block.setBlockManager(blockManager);
		LOOPOutputBlockBuilder loopOutput = LoopOutputBlock.createOutputBuilder(block.getBlockType(), block.getX(), block.getY(), block.getOutput());
		loopOutput.blockManager(blockManager);
		LoopOutputBlock modOut = loopOutput.build();
		if (blockManager.getTableManager().supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) modOut.setUniqueId(block.getUniqueId());
		List <byte[]> inputs = block.getByteInputs();
		int numInputs = inputs.size();
		for (byte i = 0; i < numInputs; i++) {
			byte [] safetyDataPortNumber = inputs.get(i);
			modOut.setByteInput(i, safetyDataPortNumber[0], safetyDataPortNumber[1]);
		}
		modOut.formatGUIIntStream();
		return modOut;	
	}	
	
	protected CopyOutputBlock createGenericCopyModuleOutputBlock(OutputBlockBase block, BlockWorkspace blockManager) {
		if (blockManager == null) blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		block.setBlockManager(blockManager);
		BlockBuilder3 builder3 = CopyOutputBlock.create(block.getBlockType(), block.getX(), block.getY(), block.getOutput());
		builder3.blockManager(blockManager);
		CopyOutputBlock modOut = builder3.build();
		// Unlike the loop copy, this one also carries over the coupling type.
		modOut.setCouplingType(block.getCouplingType());
		if (blockManager.getTableManager().supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) modOut.setUniqueId(block.getUniqueId());
		List <byte[]> inputs = block.getByteInputs();
		int numInputs = inputs.size();
		for (byte i = 0; i < numInputs; i++) {
			byte[] safetyDataPortNumber = inputs.get(i);
			modOut.setByteInput(i, safetyDataPortNumber[0], safetyDataPortNumber[1]);
		}
		modOut.formatGUIIntStream();
		return modOut;	
	}		
	
	protected FieldbusCopyBlock2 createGenericCopyModuleFieldbusOutputBlock(OutputBlockBase block, BlockWorkspace blockManager) {
		if (blockManager == null) blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		block.setBlockManager(blockManager);
		SafetyBlockType blockType = block.getBlockType();
		byte displayY = block.getX();
		int displayX = block.getY();
		String outputID = block.getOutput();		
		String filterShortPulses = outputID;
		// When the output is temporary on setup, the builder receives TableBlock2.TEMP_STRING as
		// its identifier, and the real identifier is stored with setTempValue after the build.
		boolean isTempOutput = blockManager.getTableManager().getHardwareModuleManager().isFieldbusOutputTempOnSetup(outputID);		
		if (isTempOutput) filterShortPulses = TableBlock2.TEMP_STRING;
		CopyModuleFieldbusOutputBlockBuilder builder = FieldbusCopyBlock2.create(blockType, displayY, displayX, filterShortPulses);
		builder.blockManager(blockManager);
		FieldbusCopyBlock2 modOut = builder.build();
		modOut.setCouplingType(block.getCouplingType());		
		if (isTempOutput) modOut.setTempValue(outputID);		
		// Same unique id rule as in the other copies.
		if (blockManager.getTableManager().supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) modOut.setUniqueId(block.getUniqueId());
		List <byte[]> inputs = block.getByteInputs();
		int numInputs = inputs.size();
		for (byte i = 0; i < numInputs; i++) {
			byte[] safetyDataPortNumber = inputs.get(i);
			modOut.setByteInput(i, safetyDataPortNumber[0], safetyDataPortNumber[1]);
		}
		modOut.formatGUIIntStream();
		return modOut;	
	}		
}
