/*
 * Describes the pulse-detection press block as an AbstractSwitchBlock: physical module 0x5E with 6
 * input bytes and 2 output bytes, one input, and MB1+ offsets 8 and 6. Inputs are stored as two
 * bytes each, and the workspace's table manager translates them to and from I/O names. Cloning
 * turns this table block into the generic PressPulseDetectionBlock from the blocks package through
 * its builder. The copy keeps position, inputs and I/O flags, and under MB1 support also the
 * unique id.
 */
package com.dravera.ie.mpnoz.j.a.a.press;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

public class PressPulseDetectionBlock extends AbstractSwitchBlock{
	
	/**
	 * This 0 is written into byte 5 whenever the block is rebuilt from byte arrays.
	 */
	private final byte CONFIG_BYTE = 0;
	private final int INPUT_OFFSET = 8;
	private final int OUTPUT_OFFSET = 6;
	private static final int configIndex = 5;
	private final int PHYSICAL_INPUT_SIZE = 6;
	private final int PHYSICAL_OUTPUT_SIZE = 2;
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
	}
	
	public PressPulseDetectionBlock(BlockWorkspace blockManager, final byte[] byte1, final byte[] byte2)
	{
		super(blockManager, byte1, byte2);
		// Runs after the superclass has loaded the stored bytes, so byte 5 always ends up 0 on
		// this path.
		this.setTableByteStreamIndex(configIndex, CONFIG_BYTE);
	}
	
	public PressPulseDetectionBlock(final byte moduleByte, final int x, final List<String> inputs)
	{
		super(moduleByte, x, inputs);
	}
	
	public PressPulseDetectionBlock(BlockWorkspace blockManager, final byte moduleByte, final int X_COORDINATE, final List<String> inputs)
	{
		super(moduleByte, X_COORDINATE, inputs);
	}
	
	// MB1+
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] byte1, final byte[] byte2) {
		 return createGenericPressPulseBlock(new PressPulseDetectionBlock(blockManager, byte1, byte2), blockManager);
	}
	

	/**
	 * If no workspace is given, it falls back to the one reached through the global middleware
	 * project, so callers may pass null. The builder receives only type, x, y and inputs. The
	 * unique id is copied only when the table manager supports MB1 or device programs and the
	 * source is MB1+, which this class always is. I/O flags are copied last.
	 */
	public com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock createGenericPressPulseBlock(final PressPulseDetectionBlock block, BlockWorkspace blockManager) {
		if(blockManager == null)
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		block.setBlockManager(blockManager);
		final PressPulseDetectionBlockBuilder clone = com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock.create(block.getBlockType(),block.getX(), block.getY(), block.getInputs());
		clone.blockManager(blockManager);
		final com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock newBlock = clone.build();
		if(blockManager.getTableManager().supportsmB1OrDevicePrograms() && block.isMB1PlusBlock())
			newBlock.setUniqueId(block.getUniqueId());
		newBlock.setIOFlagsToGenericBlock(block);
		return newBlock;
	}

	@Override
	public int getPhysicalInputSize() {
		return PHYSICAL_INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize() {
		return PHYSICAL_OUTPUT_SIZE;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return INPUT_OFFSET;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return OUTPUT_OFFSET;
	}
	
	@Override
	public short getPhysicalModuleID() {
		// Module ID 94, written in hex.
		return 0x5e; // 94
	}

	@Override
	public String getInternalBlockName() {
		// The name comes from the enum's physical block name rather than a constant in this class.
		return SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION.getPhysicalBlockName();
	}

	@Override
	public int getNumInputs() {
		return 1;
	}
	
	@Override
	public String getInput(final byte inputNum) {
		// byteToIO turns the stored two-byte pair into a name; a null result becomes an empty
		// string, so this method never returns null.
		final byte[] byteInput = this.getByteInput(inputNum);
		final String input = this.getBlockManager().getTableManager().byteToIO(byteInput[0], byteInput[1]);

		if (input == null)
			return "";

		return input;
	}

	@Override
	public void setInput(final int inputNum, final String input) {
		// The reverse of getInput: ioToByte converts the name, and its first two bytes are stored
		// for the given input.
		byte[] ioData = this.getBlockManager().getTableManager().ioToByte(input);
		this.setByteInput((byte) inputNum, ioData[0], ioData[1]);
	}

	@Override
	public byte getSwitchType() {
		return -1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
}
