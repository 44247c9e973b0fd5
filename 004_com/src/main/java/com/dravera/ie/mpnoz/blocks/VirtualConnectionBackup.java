/*
 * Pairs a VirtualConnection with one saved byte; both can be replaced through setters. The
 * constructor is package-private, so only classes in this package create instances.
 */
package com.dravera.ie.mpnoz.blocks;

class VirtualConnectionBackup {
	
	private VirtualConnection _virtualConnectedBlock;
	private byte _originalByte;

	/**
	 * @return the Position as VirtualConnection
	 */
	public VirtualConnection getVirtualConnectedBlock() {
		return _virtualConnectedBlock;
	}

	public void setVirtualConnectedBlock(VirtualConnection newVirtualConnectedBlock){
		_virtualConnectedBlock = newVirtualConnectedBlock;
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
	
	VirtualConnectionBackup(VirtualConnection newVirtualConnectedBlock, byte newOriginalByte){
		_virtualConnectedBlock = newVirtualConnectedBlock;
		_originalByte = newOriginalByte;
	}

}
