/*
 * Converts a device-program input connector from the editing model into its generated counterpart.
 * The position, the optional input name and the user-program flag go into the new connector. Once
 * the block manager is attached, setIOs copies the flag outputs and the two-byte input.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.analog.blocks.DeviceProgramInputConnector;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class ByteInputBlockGenerator<T extends com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector, L extends DeviceProgramInputConnector>
		extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		// The cast keeps only the low eight bits, so an x of 200 becomes -56.
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		boolean isMB0UserProgram = !block.isStandardBlock();
		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);
		DeviceProgramInputConnector deviceProgramInputConnector = new DeviceProgramInputConnector(xPosition, yPosition, listOfInputs, isMB0UserProgram);
		deviceProgramInputConnector.setBlockManager(block.getBlockManager());
		deviceProgramInputConnector = setIOs(block, (L) deviceProgramInputConnector);
		return (L) deviceProgramInputConnector;
	}

	@Override
	public L setIOs(T src, L target) {
		populateFlagOutputs(src, target);
		byte[] byteInput = src.getByteInput();
		// Expects getByteInput to hold at least two bytes; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		target.setByteInput(byteInput[0], byteInput[1]);
		return target;
	}
}
