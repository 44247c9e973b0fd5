package com.dravera.ie.mpnoz.blockgen;

import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class ByteInputBlockGenerator<T extends MacroOutputConnector, L extends com.dravera.ie.mpnoz.blocks2.MacroOutputConnector>
extends IoFlagPopulator<T,L>
implements BlockGenerator<T, L> {


	@Override
	public L generateBlockForBS(T block) {

		// Coordinates above 127 wrap when narrowed to byte, e.g. 200 becomes -56.
		byte x = (byte) block.getX();
		int y = block.getY();

		String output = block.getOutput();

		boolean isNonStandard = !block.isStandardBlock();

		List<String> outputList = new ArrayList<>();

		// A null output gives an empty list, but an empty string is kept.
		if(output != null){
			outputList.add(output);
		}

		com.dravera.ie.mpnoz.blocks2.MacroOutputConnector outConnect = new com.dravera.ie.mpnoz.blocks2.MacroOutputConnector(x, y, outputList, isNonStandard);

		outConnect.setBlockManager(block.getBlockManager());

		return setIOs(block, (L) outConnect);
	}

	@Override
	public L setIOs(T block, L convertedBlock) {
		// set StartUp FlagInputs
		super.populateFlagInputs(block, convertedBlock);

		// The fixed byte 0xf0 is paired with the source IO index, as MacroInputConnectorGenerator
		// does through setByteInput.
		convertedBlock.setByteOutput((byte) 0xf0, block.getIoIndex());

		return convertedBlock;
	}

}
