/*
 * Describes a function block placed at a virtual position. It reports its block type, encodes its
 * inputs, outputs and standard inputs as byte arrays, accepts a workspace, and lists, tests and
 * replaces its standard-input virtual connections.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

public interface FunctionBlockModel extends VirtualBlockPosition {
	
	
	
	/**
	 * Gets the block type.
	 *
	 * @return the block type
	 */
	public SafetyBlockType getBlockType();

	public byte[] getByteInput();

	public byte[] getByteInput(byte loc);

	public byte[] getByteOutput(byte loc);

	public byte[] getStandardInputByteStream();

	public void setBlockManager(BlockWorkspace newManager);
	
	
	public List<VirtualConnection> getStandardInputConnectedBlocks();
	public boolean containsVirtualStandardInputConnectedBlock(VirtualConnection virtualInput);
	public boolean setStandardInputConnectedBlocks(List<VirtualConnection> zAllOldVirtualInputs);
	
}
