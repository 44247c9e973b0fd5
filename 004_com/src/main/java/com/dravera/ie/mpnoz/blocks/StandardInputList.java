package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.blocks2.StandardBlock;

import java.util.List;

public interface StandardInputList {

	/** Updates an Input I/O Point with a safety block at the given position */
	boolean updateStandardInput(int yPos, StandardBlock edittedBlock);

	/** Sorts I/O config blocks based on their overall position */
	void sortByYPos();

	/**
	 * Add and remove report their outcome as a boolean rather than throwing.
	 */
	boolean removeStandardInput(StandardBlock zBlock);

	boolean addStandardInput(StandardBlock zBlock);

	List<StandardBlock> getStandardInputBlocks();

}
