package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.PitModeTouchBlock;

import java.util.ArrayList;

/**
 * Creates an instance of Secondary blocks.
 *
 */
public class SecondaryBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static SecondaryBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static SecondaryBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new SecondaryBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  SecondaryBlockFactory(){
		// This factory provides only its table; it has no createBlock method.
		ArrayList licenses = new ArrayList<>();
		this._blocks = new BlockStream[]{
                new PitModeTouchBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1,licenses)
				
		};
	}
}
