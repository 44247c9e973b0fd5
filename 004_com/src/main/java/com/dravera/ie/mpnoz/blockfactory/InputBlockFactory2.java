/*
 * Makes the same choice as the analog input factory but builds the block-package classes and takes
 * no manager: the optional output becomes a one-element or empty list, and the block type plus the
 * non-standard flag choose the class.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.block.CopyModuleInputBlock;
import com.dravera.ie.mpnoz.block.CopyModuleOutputInputSideBlock;
import com.dravera.ie.mpnoz.block.CopyTimeFilterBlock;

import java.util.ArrayList;
import java.util.List;

public class InputBlockFactory2 {
	
	public CopyModuleBlock createInputBlockForBSGeneration(SafetyBlockType blockType, byte x, int y, final String output, final boolean isNonStandard, final short inputNumber, final boolean isStandardBlock){
		
		
		List<String> outputList = new ArrayList<>();
		
		if(output != null){
			outputList.add(output);
		}
		
		switch(blockType){
		
			case COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE:
				return new CopyModuleOutputInputSideBlock(x,y,outputList,isStandardBlock);			
			case COPY_MODULE_INPUT_BLOCK:
				if(isNonStandard){
					return new CopyTimeFilterBlock(x,y,outputList,isStandardBlock,inputNumber);
				}else{
					return new CopyModuleInputBlock(x,y,outputList,isStandardBlock);
				}
				
				
		}
		
		// Block types outside the two switch cases return null.
		return null;
	}

}
