/*
 * Converts a device program output connector into the analog-package connector of the same name
 * for BS generation, passing the position, the optional output name and the inverted standard flag
 * to the constructor. setIOs adds startup flag inputs and copies the source block's first two
 * output bytes onto the new block.
 */
package com.dravera.ie.mpnoz.blockgen;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class ByteOutputBlockGenerator<T extends DeviceProgramOutputConnector, L extends com.dravera.ie.mpnoz.analog.blocks.DeviceProgramOutputConnector>
		extends IoFlagPopulator<T,L>
		implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {

		byte x = (byte) block.getX();
		int y = block.getY();

		final String output = block.getOutput();

		final boolean isNonStandard = !block.isStandardBlock();

		List<String> outputList = new ArrayList<>();

		if(output != null){
			outputList.add(output);
		}

		com.dravera.ie.mpnoz.analog.blocks.DeviceProgramOutputConnector outConn = new com.dravera.ie.mpnoz.analog.blocks.DeviceProgramOutputConnector(x, y, outputList, isNonStandard);

		outConn.setBlockManager(block.getBlockManager());

		return setIOs(block, (L) outConn);
	}

	@Override
	public L setIOs(T block, L convertedBlock) {
		// set StartUp FlagInputs
		super.populateFlagInputs(block, convertedBlock);

		byte[] outputs = block.getByteOutput();

		// The source byte array must hold at least two entries; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		convertedBlock.setByteOutput(outputs[0],outputs[1]);

		return convertedBlock;
	}

}
