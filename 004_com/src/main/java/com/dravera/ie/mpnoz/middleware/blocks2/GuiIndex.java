package com.dravera.ie.mpnoz.middleware.blocks2;

/**
 * A block index together with the index of one of its outputs.
 */
class GuiIndex {
	private int _blockIndex;
	/**
	 * The output number is a byte, so it ranges from -128 to 127.
	 */
	private byte _outputNum;

	public GuiIndex(int blockIndex, byte outputNum) {
		_blockIndex = blockIndex;
		_outputNum = outputNum;
	}

	@Override
	public String toString() {
		return "block_index:" + _blockIndex + ", outputNum: " + _outputNum;
	}

	public int getTheBlockIndex() {
		return _blockIndex;
	}

	public byte getOutputIndex() {
		return _outputNum;
	}

	/**
	 * Leaves the block index and output number at 0.
	 */
	public GuiIndex() {
	}
}
