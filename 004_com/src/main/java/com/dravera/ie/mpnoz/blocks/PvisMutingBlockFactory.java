package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance of PVIS muting blocks.
 *
 */
public class PvisMutingBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static PvisMutingBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static PvisMutingBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new PvisMutingBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  PvisMutingBlockFactory(){
		// Each entry gets its own new empty list. The trailing comma adds no element, so the table
		// holds two entries.
		this._blocks = new BlockStream[]{
				new com.dravera.ie.mpnoz.blocks2.PvisMutingBlock(new ArrayList<>(), (byte) -1,-1),
				new com.dravera.ie.mpnoz.analog.blocks.PvisMutingBlock(new ArrayList<>(), (byte) -1,-1),
				
		};

	}

	/**
	 * @param featureCodesList
	 * 			The feature codes activated by the user for this block.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block.
	 */
	public PVISMutingElement createBlock(final List<Integer> featureCodesList,final int moduleId, final int baseIndex) {
		// The feature codes are passed to create as given, with no filtering or null check here.
		return PVISMutingElement.create(SafetyBlockType.PVIS_MUTING_ELEMENT, moduleId, baseIndex, featureCodesList).build();
	}
}
