package com.dravera.ie.mpnoz.blocks;

import java.util.Comparator;

/**
 * The purpose of this class is to sort the blocks by their block page number and block position
 */
public class BlockPageComparator implements Comparator<Block> {
	public BlockPageComparator() {
	}
	
	/**
	 * Compare two blocks.
	 */
	@Override
	public int compare(Block arg0, Block arg1) {
		if (arg0.getPageNumber() == arg1.getPageNumber()) {
			return arg0.getX() - arg1.getX();
		}
		return arg0.getPageNumber() - arg1.getPageNumber();
	}
}
