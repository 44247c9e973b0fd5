/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

public class Operand extends AbstractNode {
	private ConnectionPointInfo _connectionpointInfo;
	private String _blockType;

	public ConnectionPointInfo getConnectionpointInfo() {
		return _connectionpointInfo;
	}

	public void setConnectionpointInfo(ConnectionPointInfo connectionpointInfo) {
		_connectionpointInfo = connectionpointInfo;
	}

	public String getBlockType() {
		return _blockType;
	}

	public void setBlockType(String blockType) {
		_blockType = blockType;
	}
}
