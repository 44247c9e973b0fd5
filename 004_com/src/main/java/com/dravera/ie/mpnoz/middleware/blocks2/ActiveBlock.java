package com.dravera.ie.mpnoz.middleware.blocks2;

/**
 * An interface that represents a block which can be active or inactive. It also
 * contains information about the active process data flags and the active IO's
 * associated with this block.
 * 
 */
public interface ActiveBlock {

	/**
	 * The block index
	 * 
	 * @return The block index
	 */
	int getBlockIndex();

	/**
	 * Returns a list of active IO indices
	 *
	 * @return A list of IO's that are active at this block
	 */
	byte[] getListOfActiveIOIndices();

	/**
	 * Returns the list of active flags
	 *
	 * @return A {@code byte[]} of active flags
	 */
	byte[] getListOfActiveFlagIndices();

	/***
	 * Sets the block index
	 * 
	 * @param i The block index to be set
	 */
	void setBlockIndex(int i);

	/***
	 * Adds an active IO index
	 * 
	 * @param i The io index that will be activated
	 */
	void addActiveIOIndex(byte i);

	/***
	 * Adds an active flag index
	 * 
	 * @param i The flag index that will be activated
	 */
	void addActiveFlagIndex(byte i);

	/**
	 * Return an int that represents the number of flags that are 'on' for this
	 * block
	 * 
	 * @return An {@code int} representing how many flags are 'on' for this block
	 */
	int getActiveOutputFlagCounter();

	/**
	 * Return an int that represents the number of Active IO's that are 'on' for
	 * this block
	 * 
	 * @return An {@code int} representing how many IO's are 'on' for this block
	 */
	int getActiveIOIndexCounter();

	/**
	 * Resets the member variables of this object
	 */
	void reset();

	/**
	 * A method to check if this object is free to reuse
	 * 
	 * @return true if this block is free to reuse, false not
	 */
	boolean isFree();

	/**
	 * A method to set if this object is free
	 * 
	 * @param i true to mark this object as free
	 */
	void setIsFree(boolean i);
}
