package com.dravera.ie.mpnoz.blocks;

import java.util.Comparator;

/**
 * The purpose of this class is to sort the blocks by their block page number and block position
 */
public class BlockPageComparator implements Comparator<TableBlock2> {
	public BlockPageComparator() {
	}
	
	/**
	 * Compare two blocks.
	 */
	@Override
	public int compare(TableBlock2 arg0, TableBlock2 arg1) {
		if (arg0.getPageNumber() == arg1.getPageNumber()) {
			return arg0.getX() - arg1.getX();
		}
		return arg0.getPageNumber() - arg1.getPageNumber();
	}
}
