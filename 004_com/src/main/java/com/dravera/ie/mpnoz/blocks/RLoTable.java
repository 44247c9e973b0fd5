package com.dravera.ie.mpnoz.blocks;

/**
 * Table of InputCopyBlock entries that can be sorted by y position and written out as bytes or
 * ints.
 */
public interface RLoTable {

	boolean updateRLoBlock(int ixOfDuplicate, InputCopyBlock iCpB);

	boolean removeRLoInput(InputCopyBlock iCpB);

	void printTableByteStream();

	int[] getTableIntStream();

	byte[] getTableByteStream();

	void sortByYPos();

	boolean addRLoInput(InputCopyBlock inputCopyBlock);

}
