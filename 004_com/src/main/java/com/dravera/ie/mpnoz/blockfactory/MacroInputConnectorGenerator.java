/*
 * Converts a macro input connector block into a blocks2 MacroInputConnector for BS generation,
 * copying the position, the optional input name and the inverted standard flag. generateBlockForBS
 * builds the connector and sets its block manager before setIOs adds startup flag outputs from
 * IoFlagPopulator and the byte input.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks2.MacroInputConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link BlockGenerator} concrete class that generates a {@link MacroInputConnector} based
 * on a given {@link MacroInputConnectorBlock}
 */
public class MacroInputConnectorGenerator<T extends MacroInputConnectorBlock, L extends MacroInputConnector> extends IoFlagPopulator<T,L> implements BlockGenerator<T,L>{

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		// The cast keeps only the low eight bits, so an x of 300 becomes 44.
		byte x = (byte) block.getX();
		int y = block.getY();
		
		String input = block.getInput();
		final boolean isNonStandard = !block.isStandardBlock();		
		
		List<String> inputList = new ArrayList<>();
		
		if(input != null){
			inputList.add(input);
		}
		
		MacroInputConnector outputConnector = new MacroInputConnector(x, y, inputList, isNonStandard);		
		outputConnector.setBlockManager(block.getBlockManager());
		
		return setIOs(block, (L) outputConnector);
	}

	@Override
	public L setIOs(T block, L convertedBlock) {
		// set StartUp FlagOutputs
		super.populateFlagOutputs(block, convertedBlock);
		
		// set Input Data
		convertedBlock.setByteInput((byte) 0xf0, block.getIoIndex());
		
		return convertedBlock;
	}

}
