package com.dravera.ie.mpnoz.blocks;

/**
 * Table of RLoBlock entries that can be sorted by y position and written out as bytes or
 * ints.
 */
public interface RLoTable {

	boolean updateRLoBlock(int ixOfDuplicate, RLoBlock iCpB);

	boolean removeRLoInput(RLoBlock iCpB);

	void printTableByteStream();

	int[] getTableIntStream();

	byte[] getTableByteStream();

	void sortByYPos();

	boolean addRLoInput(RLoBlock inputCopyBlock);

}
