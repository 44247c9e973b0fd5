package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.PitModeFlexBlock;

import java.util.ArrayList;

/**
 * Creates an instance of PIT mode blocks.
 *
 */
public class MutingBlockFactory2 extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static MutingBlockFactory2 instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static MutingBlockFactory2 getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new MutingBlockFactory2();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  MutingBlockFactory2(){
		// This factory provides only its table; it has no createBlock method.
		ArrayList licenses = new ArrayList<>();
		this._blocks = new BlockStream[]{
				new PitModeFlexBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses)
				
		};
	}
}
