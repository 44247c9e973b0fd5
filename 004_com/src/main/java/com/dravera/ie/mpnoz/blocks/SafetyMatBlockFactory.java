package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.copymodule.blocks.SafetyMatInterface;
import com.dravera.ie.mpnoz.blocks3.SafetyMatBlockExtFieldbus;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyMatLinkBlock;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock2;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlockWithReset;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlockWithStartupTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance of Safety mat blocks.
 *
 */
public class SafetyMatBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static SafetyMatBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static SafetyMatBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new SafetyMatBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  SafetyMatBlockFactory(){
		// This one list object is shared by every entry in the table.
		List licenses = new ArrayList<>();
		// Every entry gets status 0x00 and default 0x01. The two press variants take one more byte
		// argument, 1.
		this._blocks = new BlockStream[]{
				new SafetyMatBlock2(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses),
				new SafetyMatBlockWithStartupTest(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses),
				new SafetyMatBlockWithReset(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses),
				new SafetyMatLinkBlock(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses),
				new SafetyMatInterface(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses),
				
					new SafetyMatBlockExtFieldbus(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses),
					
					new com.dravera.ie.mpnoz.block.SafetyMatBlock(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses, (byte)1),
					
					new com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock(DefaultBlocks.getBlockManager(), (byte) 0x00, (byte) 0x01, (byte) -1,-1,licenses, (byte)1)
					
		};
	}

	/**
	 * @param startupTest
	 * 			Whether the block shall perform a startup test.
	 * @param monitorMode
	 * 			Type of monitoring and which trigger edge is ignored.
	 * @param statusValue
	 * 			Status value.
	 * @param defaultValue
	 * 			Default value.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @param inputNames
	 * 			Names of the inputs of this block.
	 * @return
	 * 			The instantiated block.
	 */
	public SafetyMatBlock createBlock(boolean startupTest, MonitorMode monitorMode, final byte statusValue, final byte defaultValue,
			final int moduleId, final int baseIndex, final List<String> inputNames) {
		// The unqualified SafetyMatBlock is neither the press.digital nor the press.analog class
		// of that name. Status and default values are passed on unchanged, and the type is always
		// SAFETY_MAT.
		return SafetyMatBlock.newSafetyMatBuilder(SafetyBlockType.SAFETY_MAT,moduleId, baseIndex, statusValue, defaultValue, inputNames)
				.withResetType(monitorMode).withStartupTest(startupTest).build();
	}

}
