package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.BlockConnection;

/**
 * Class to store a BlockConnection and the corresponding original byte. 
 */
class BlockPosBackup {
	
	private BlockConnection _blockPos;
	private byte _originalByte;

	/**
	 * @return the Position as BlockConnection
	 */
	public BlockConnection getBlockPos() {
		return _blockPos;
	}

	public void setBlockPos(BlockConnection newBlockPos){
		_blockPos = newBlockPos;
	}

	/**
	 * @return the original byte
	 */
	public byte getOriginalByte() {
		return _originalByte;
	}

	public void setOriginalByte(byte newOriginalByte){
		_originalByte = newOriginalByte;
	}
	
	/**
	 * Both values are stored as given, with no null check.
	 */
	BlockPosBackup(BlockConnection newBlockPos, byte newOriginalByte){
		_blockPos = newBlockPos;
		_originalByte = newOriginalByte;
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			_blockPos = null;
		} finally {
			super.finalize();
		}
	}	
}
