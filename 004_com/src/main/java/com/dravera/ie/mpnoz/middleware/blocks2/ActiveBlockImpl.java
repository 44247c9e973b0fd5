package com.dravera.ie.mpnoz.middleware.blocks2;

import com.google.common.base.MoreObjects;
import com.google.common.primitives.Bytes;

class ActiveBlockImpl implements ActiveBlock {
	private int _blockIndex;
	private final byte[] _activeIOIndex;
	private final byte[] _activeOutputFlagIndex;
	private int _activeIOCounter = 0;
	private int _activeOutputFlagCounter = 0;
	private boolean _isFree;

	public ActiveBlockImpl() {

		// Both lists are fixed at ten entries; an eleventh add before reset throws
		// ArrayIndexOutOfBoundsException.
		_activeOutputFlagIndex = new byte[10];
		_activeIOIndex = new byte[10];
		// New blocks start free, with block index 0 until setBlockIndex is called.
		_isFree = true;
	}

	@Override
	public boolean isFree() {
		return _isFree;
	}

	/**
	 * The block index
	 * 
	 * @return The block index
	 */
	@Override
	public int getBlockIndex() {
		return _blockIndex;
	}

	/**
	 * Returns the list of the IO's for this block that are ON
	 * 
	 * @return A {@code byte[]} that will have the index of the active IO's
	 */
	@Override
	public byte[] getListOfActiveIOIndices() {
		// Returns the internal array of length ten; only the first getActiveIOIndexCounter entries
		// are set.
		return _activeIOIndex;
	}

	/**
	 * Returns the number of active IO's there are for this ActiveBlock
	 * 
	 * @return An {@code int} which is the number of entries found in the
	 *         {@code _activeIOIndex}
	 */
	@Override
	public int getActiveIOIndexCounter() {
		return _activeIOCounter;
	}

	/**
	 * Returns the {@code byte[]} that has the information of active ouput flags
	 * 
	 * 
	 * @return a {@code byte[]} that contains the information of active output flags
	 */
	@Override
	public byte[] getListOfActiveFlagIndices() {
		return _activeOutputFlagIndex;
	}

	/**
	 * Returns an {@code int} that contains the information of how many active
	 * output flags there are
	 * 
	 * @return An {@code int} that contains the information of how many active
	 *         output flags there are
	 */
	@Override
	public int getActiveOutputFlagCounter() {
		return _activeOutputFlagCounter;
	}

	public static void main(String[] args) {
	}

	@Override
	public void setBlockIndex(int blockIndex) {
		_blockIndex = blockIndex;
	}

	@Override
	public void addActiveIOIndex(byte i) {
		_activeIOIndex[_activeIOCounter++] = i;
	}

	@Override
	public void addActiveFlagIndex(byte i) {
		_activeOutputFlagIndex[_activeOutputFlagCounter++] = i;
	}

	@Override
	public String toString() {
		byte[] activeIOs = getListOfActiveIOIndices();
		byte[] activeFlags = getListOfActiveFlagIndices();
		// Prints all ten slots, including unused zeros.
		return MoreObjects.toStringHelper(this).add("Block index: ", _blockIndex).add("activeIOs", Bytes.asList(activeIOs))
				.add("activeFlags", Bytes.asList(activeFlags)).add("activeOutputFlagCounter", _activeOutputFlagCounter)
				.toString();
	}

	@Override
	public void reset() {
		// -1 marks a freed block; BlockRegistry rejects negative lookups so this index never
		// matches.
		_blockIndex = -1;
		_activeIOCounter = 0;
		_activeOutputFlagCounter = 0;
		// Zeroes all slots so that stale indices do not show after reuse.
		for (int j = 0; j < 10; j++) {
			_activeOutputFlagIndex[j] = 0;
			_activeIOIndex[j] = 0;
		}
		_isFree = true;
	}

	@Override
	public void setIsFree(boolean pIsFree) {
		_isFree = pIsFree;
	}
}
