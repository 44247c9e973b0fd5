/*
 * Models the connector that brings one signal into a nested macro, storing everything in the
 * block's table byte and int streams. Slot STANDARD_BYTE (1) holds the standard-or-safe flag, slot
 * 2 holds the single output value, and the single input value sits after all outputs. Getters pair
 * the stored value with a high byte: the input always gets 0xF0, and the output gets 0xC0 or 0xD0
 * depending on the flag, or 0 when unset. Every indexed getter and setter ignores its index and
 * uses these fixed slots. cloneBlock rebuilds a GUI MacroInputConnectorBlock from a decoded copy.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GuiInputConnectorBuilder;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacroInputConnector extends InputDummyTagBlock implements IoAddressable {

	private static final Logger LOGGER = LoggerFactory.getLogger(MacroInputConnector.class);
	/**
	 * Stream value written by setIsSafe(true); isStandardBlock returns false when slot 1 holds it.
	 */
	public static final int SAFE_BYTE = 0;
	/**
	 * Doubles as both the flag slot index and the value meaning a standard macro.
	 */
	public static final int STANDARD_BYTE = 1;
	private static final int defaultFlag = STANDARD_BYTE;
	public static final short PHYSICAL_MODULE_ID = 171;
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	private static String INTERNAL_BLOCK_NAME = "MACRO INPUT CONNECTOR";

	public MacroInputConnector(byte x, int y, List<String> input, boolean isSafe) {
		super(x, y, input);
		// The flag is written after super so that it lands in the stream the base constructor set
		// up.
		setIsSafe(isSafe);
	}

	public MacroInputConnector(BlockWorkspace blockManager, byte x, int y, List<String> input, boolean isSafe) {
		super(blockManager, x, y, input);
		setIsSafe(isSafe);
	}

	/**
	 * No setIsSafe call here: the flag comes from the decoded bytes.
	 */
	public MacroInputConnector(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		MacroInputConnector cpy = new MacroInputConnector(blockManager, bytes, identification);
		return createGenericMacroInputConnectorElement(cpy, blockManager);
	}

	protected MacroInputConnectorBlock createGenericMacroInputConnectorElement(MacroInputConnector macroConnector, BlockWorkspace blockManagerOfInstance) {
		// A null workspace falls back to the block manager of the project's main program, so the
		// copy always has a manager.
		if (blockManagerOfInstance == null)
			blockManagerOfInstance = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		macroConnector.setBlockManager(blockManagerOfInstance);
		// The builder takes the inverted standard flag, so a copy of a safe connector (slot 1 = 0)
		// is built with true.
		GuiInputConnectorBuilder newBuilder = MacroInputConnectorBlock.newBuilder(macroConnector.getBlockType(), macroConnector.getX(),
				macroConnector.getY(), macroConnector.getInput(), !macroConnector.isStandardBlock());
		newBuilder.blockManager(blockManagerOfInstance);
		MacroInputConnectorBlock newBlock = newBuilder.build();

		// Each byte-output pair is copied in order onto the new block, using the loop counter as
		// the index; the byte counter limits this loop to 127 entries.
		List<byte[]> tmp = macroConnector.getByteOutputs();
		int byteOutputSize = tmp.size();
		for (byte i = 0; i < byteOutputSize; i++) {
			byte[] b = tmp.get(i);
			newBlock.setByteOutput(i, b[0], b[1]);
		}

		// Called after the outputs are copied, so the formatted int stream reflects them.
		newBlock.formatGUIIntStream();
		return newBlock;
	}

	/**
	 * If standard nested macro is defined, then true is returned. False otherwise.
	 */
	@Override
	public boolean isStandardBlock() {
		// Only the exact value 1 counts as standard; 0 or any other value in slot 1 reads as safe.
		return this.getTableByteStreamIndex(STANDARD_BYTE) == STANDARD_BYTE;
	}

	/**
	 * Sets whether the macro is a safe or a standard nested macro.
	 */
	public void setIsSafe(boolean isSafe) {
		// Example: setIsSafe(true) writes 0 to slot 1, so isStandardBlock then returns false and
		// the output high byte becomes 0xD0.
		this.setTableByteStreamIndex(STANDARD_BYTE, isSafe ? (byte) SAFE_BYTE : (byte) STANDARD_BYTE);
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

	/**
	 * ioIndex is ignored; with one output the target slot is 1 + 1 + 1 = 3, so the slot moves
	 * whenever getNumOutputs changes.
	 */
	@Override
	public void setByteInput(byte ioIndex, byte value) {
		// Restriction that each macro has only a single internal input index
		setTableByteStreamIndex(STANDARD_BYTE + getNumOutputs() + 1, value);
	}

	@Override
	public void setIntInput(int ioIndex, int value) {
		// Restriction that each macro has only a single internal input index
		setTableIntStreamIndex(STANDARD_BYTE + getNumOutputs() + 1, value);
	}

	/**
	 * The index is forwarded as the ioIndex of the two-argument form, which ignores it, so every
	 * call writes the same slot and the result is always true.
	 */
	@Override
	public boolean setByteInput(byte ioIndex, byte index, byte value) {
		setByteInput(index, value);
		return true;
	}

	@Override
	public boolean setIntInput(int ioIndex, int index, int value) {
		setIntInput(index, value);
		return true;
	}

	@Override
	public byte[] getByteInput() {
		// Returns a pair of a constant high byte 0xF0 and the stored input value from the slot
		// after the outputs.
		byte bytes[] = new byte[2];
		byte value = this.getTableByteStreamIndex(STANDARD_BYTE + getNumOutputs() + 1);
		bytes[0] = (byte) 0xF0;
		bytes[1] = value;
		return bytes;
	}

	@Override
	public int[] getIntInput() {
		int ints[] = new int[2];
		int value = this.getTableIntStreamIndex(STANDARD_BYTE + getNumOutputs() + 1);
		// Because 0xF0 is cast to byte before widening, ints[0] holds -16, not 240; code comparing
		// it must expect the signed value.
		ints[0] = (byte) 0xF0;
		ints[1] = value;
		return ints;
	}

	@Override
	public byte[] getByteInput(byte index) {
		return getByteInput();
	}

	@Override
	public int[] getIntInput(byte index) {
		return getIntInput();
	}

	@Override
	public void setByteOutput(byte ioIndex, byte value) {
		// The output always lives in slot 2, directly after the flag slot, whatever index is
		// passed.
		setTableByteStreamIndex(2, value);
	}

	@Override
	public void setIntOutput(int ioIndex, int value) {
		setTableIntStreamIndex(2, value);
	}

	@Override
	public boolean setByteOutput(byte ioIndex, byte index, byte value) {
		setByteOutput(index, value);
		return true;
	}

	/**
	 * As with the input overloads, the index is passed where ioIndex is ignored and true is always
	 * returned.
	 */
	@Override
	public boolean setIntOutput(byte ioIndex, int index, int value) {
		setIntOutput(index, value);
		return true;
	}

	@Override
	public byte[] getByteOutput() {
		byte bytes[] = new byte[2];
		byte value = this.getTableByteStreamIndex(2);
		// A stored value of 0 counts as unconnected and yields a high byte of 0; any other value
		// gets the flag-based byte.
		bytes[0] = getHighByteForOutputFlagConnection(0, value != 0);
		bytes[1] = value;
		return bytes;
	}

	@Override
	public int[] getIntOutput() {
		int ints[] = new int[2];
		int value = this.getTableIntStreamIndex(2);
		// The returned byte is sign-extended, so a standard connector yields -64 and a safe one
		// -48 in the int array.
		ints[0] = getHighByteForOutputFlagConnection(0, value != 0);
		ints[1] = value;
		return ints;
	}

	@Override
	public byte getHighByteForOutputFlagConnection(int ioIndex, boolean isConnected) {
		if (!isConnected)
			return 0x0;

		// 0xD0 for a safe, 0xC0 for a standard macro
		int volatilePart = 0x0,
				normalPart = 0xD0;
		if (isStandardBlock())
			normalPart = 0xC0;

		return (byte) (normalPart |
				volatilePart);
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
		// The IO string is the input label, built from the input slot.
		return getInput();
	}

	@Override
	public String getInput() {
		byte[] high = getByteInput();
		// The shared builder is cleared, then reused, and toString copies the result before the
		// next user clears it. Example: stored input 5 gives "i5"; a byte above 127 shows as
		// negative.
		return BlockManager.SHARED_STRING_BUILDER.delete(0, BlockManager.SHARED_STRING_BUILDER.length()).append("i").append(high[1]).toString();
	}

	@Override
	public byte getIoIndex() {
		// Returns -1 instead of a real IO index.
		return -1;
	}
}
