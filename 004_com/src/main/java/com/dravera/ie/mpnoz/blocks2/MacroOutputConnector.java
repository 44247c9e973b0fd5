/*
 * Models the connector that carries one signal out of a nested macro, stored in the table streams.
 * Slot 1 holds the single input value, and slot 1 + getPhysicalInputSize() (2 here) holds the
 * single output value. The input high byte comes from getHighByteForInputFlagConnection, and the
 * output high byte is always 0xF0. isStandardBlock always returns false. cloneBlock decodes a copy
 * and rebuilds it as the GUI MacroOutputConnector of the blocks package, copying the byte inputs
 * across.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GuiOutputConnectorBuilder;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacroOutputConnector extends OutputDummyBlock implements IoAddressable {

	private static final Logger LOGGER = LoggerFactory.getLogger(MacroOutputConnector.class);
	private static final long serialVersionUID = 3535009864926737828L;
	/**
	 * With one input, the output slot index is 1 + 1 = 2.
	 */
	private static int physicalOutputSize = 1;
	private static int physicalInputSize = 1;

	public MacroOutputConnector(byte x, int y, List<String> output, boolean isStandard) {
		super(x, y, output);
	}

	public MacroOutputConnector(BlockWorkspace blockManager, byte x, int y, List<String> output, boolean isStandard) {
		super(blockManager, x, y, output);
	}

	public MacroOutputConnector(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		MacroOutputConnector cpy = new MacroOutputConnector(blockManager, bytes, identification);
		return createGenericMacroOutputConnectorElement(cpy, blockManager);
	}

	/**
	 * The return type is the blocks-package class of the same simple name, so it is fully
	 * qualified to tell it apart from this class.
	 */
	protected com.dravera.ie.mpnoz.blocks.MacroOutputConnector createGenericMacroOutputConnectorElement(MacroOutputConnector macroConnector, BlockWorkspace blockManagerOfInstance) {
		// A null workspace falls back to the main program's block manager, so the copy always gets
		// a manager.
		if (blockManagerOfInstance == null)
			blockManagerOfInstance = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		macroConnector.setBlockManager(blockManagerOfInstance);
		// Since isStandardBlock always returns false here, the builder's last argument is always
		// true.
		GuiOutputConnectorBuilder newBuilder = com.dravera.ie.mpnoz.blocks.MacroOutputConnector.create(macroConnector.getBlockType(), macroConnector.getX(),
				macroConnector.getY(), macroConnector.getOutput(), !macroConnector.isStandardBlock());
		newBuilder.blockManager(blockManagerOfInstance);
		com.dravera.ie.mpnoz.blocks.MacroOutputConnector newBlock = newBuilder.build();

		List<byte[]> tmp = macroConnector.getByteInputs();
		int byteInputSize = tmp.size();
		// Inputs are copied pair by pair using the loop counter as the index; the byte counter
		// limits this loop to 127 entries.
		for (byte i = 0; i < byteInputSize; i++) {
			byte[] b = tmp.get(i);
			newBlock.setByteInput(i, b[0], b[1]);
		}

		// Formatting runs after the inputs are copied, so the GUI stream includes them.
		newBlock.formatGUIIntStream();
		return newBlock;
	}

	@Override
	public boolean isStandardBlock() {
		// Fixed false for every instance, whatever the constructors received.
		return false;
	}

	@Override
	public byte getIoIndex() {
		// Returns -1 instead of a real IO index.
		return -1;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public void setByteInput(byte ioIndex, byte value) {
		// Restriction that each macro has only a single internal input index
		setTableByteStreamIndex(1, value);
	}

	@Override
	public void setIntInput(int ioIndex, int value) {
		// Restriction that each macro has only a single internal input index
		setTableIntStreamIndex(1, value);
	}

	@Override
	public byte[] getByteInput() {
		byte bytes[] = new byte[2];
		byte value = this.getTableByteStreamIndex(1);
		// A stored value of 0 is passed as unconnected; otherwise the inherited helper picks the
		// high byte.
		bytes[0] = getHighByteForInputFlagConnection(0, value != 0);
		bytes[1] = value;
		return bytes;
	}

	@Override
	public int[] getIntInput() {
		int ints[] = new int[2];
		int value = this.getTableIntStreamIndex(1);
		ints[0] = getHighByteForInputFlagConnection(0, value != 0);
		ints[1] = value;
		return ints;
	}

	@Override
	public void setByteOutput(byte ioIndex, byte value) {
		// The slot follows the inputs, so changing getPhysicalInputSize moves the stored output.
		setTableByteStreamIndex(1 + getPhysicalInputSize(), value);
	}

	@Override
	public void setIntOutput(int ioIndex, int value) {
		setTableIntStreamIndex(1 + getPhysicalInputSize(), value);
	}

	@Override
	public byte[] getByteOutput() {
		byte bytes[] = new byte[2];
		byte value = this.getTableByteStreamIndex(1 + getPhysicalInputSize());
		// The output high byte is the constant 0xF0 regardless of the stored value.
		bytes[0] = (byte) 0xF0;
		bytes[1] = value;
		return bytes;
	}

	@Override
	public int[] getIntOutput() {
		int ints[] = new int[2];
		int value = this.getTableIntStreamIndex(1 + getPhysicalInputSize());
		// Casting 0xF0 to byte first makes ints[0] equal to -16 after widening to int.
		ints[0] = (byte) 0xF0;
		ints[1] = value;
		return ints;
	}

	@Override
	public byte[] getByteOutput(byte index) {
		return getByteOutput();
	}

	@Override
	public int[] getIntOutput(byte index) {
		return getIntOutput();
	}

	@Override
	public String getIOString() {
		// The IO string is the output label, built from the output slot.
		return getOutput();
	}

	@Override
	public String getOutput() {
		byte[] high = getByteOutput();
		// The shared builder is reset before use. Example: output value 7 gives "o7", and a byte
		// above 127 prints as negative.
		return BlockManager.SHARED_STRING_BUILDER.delete(0, BlockManager.SHARED_STRING_BUILDER.length()).append("o").append(high[1]).toString();
	}
}
