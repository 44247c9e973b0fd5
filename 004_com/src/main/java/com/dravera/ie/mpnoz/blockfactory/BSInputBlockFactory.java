/*
 * Builds an input-side copy module block for BS generation. The single optional output name is
 * wrapped into a list, then a switch on the block type and the non-standard flag picks which
 * analog block class to construct at the given position.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.analog.blocks.CopyModuleOutputInputBlock;
import com.dravera.ie.mpnoz.analog.blocks.CopyTimeFilterInputBlock;
import com.dravera.ie.mpnoz.analog.blocks.DefaultTimeCopyInputBlock;

import java.util.ArrayList;
import java.util.List;

public class BSInputBlockFactory {
	
	public CopyModuleBlock createInputBlockForBSGeneration(final ProgramTableManager manager, SafetyBlockType blockType, byte x, int y, final String output, final boolean isNonStandard, final short inputNumber, final boolean isStandardBlock){
		
		
		List<String> outputList = new ArrayList<>();
		
		if(output != null){
			outputList.add(output);
		}
		
		switch(blockType){
		
			case COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE:
				return new CopyModuleOutputInputBlock(x,y,outputList,isStandardBlock);			
			case COPY_MODULE_INPUT_BLOCK:
				// Only the non-standard input path passes inputNumber into the block; the default
				// time copy block is built without it.
				if(isNonStandard){
					return new CopyTimeFilterInputBlock(x,y,outputList,isStandardBlock,inputNumber);
				}else{
					return new DefaultTimeCopyInputBlock(x,y,outputList,isStandardBlock);
				}				
				
		}
		
		// Any block type other than the two handled cases yields null, so callers must check the
		// result.
		return null;
	}

}
