package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.ImmutableList;

/**
 * Instance of the pulse detection block.
 *
 */
public class EmptyBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static EmptyBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static EmptyBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new EmptyBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	public EmptyBlockFactory(){
		// The only entry gets an empty ImmutableList, which cannot be modified. The trailing comma
		// adds no element.
		this._blocks = new BlockStream[]{
				new com.dravera.ie.mpnoz.j.a.a.press.PressPulseDetectionBlock(DefaultBlocks.getBlockManager(),(byte) -1,-1, ImmutableList.of()),
		};
	}
	
}
