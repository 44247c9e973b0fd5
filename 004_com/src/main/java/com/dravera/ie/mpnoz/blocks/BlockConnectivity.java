/*
 * Grid position, input and output byte arrays, physical-input flag and virtual-connection
 * registration for a block.
 */
package com.dravera.ie.mpnoz.blocks;

public interface BlockConnectivity {

	int getX();

	int getY();

	byte[] getByteOutput();

	byte[] getByteInput();

	boolean isPhysicalInput();

	boolean addVirtualConnectedBlock(VirtualConnection virtualBlockConnectedWidthMonitoringBlock);

}
