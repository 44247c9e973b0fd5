/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

public class PNOZVariable extends AbstractNode {
	private OPCType _dataType;
	private String _opcName;
	private boolean _writable;

	public OPCType getDataType() {
		return _dataType;
	}

	public void setDataType(OPCType dataType) {
		_dataType = dataType;
	}

	public String getOpcName() {
		return _opcName;
	}

	public void setOpcName(String opcName) {
		_opcName = opcName;
	}

	public boolean isWritable() {
		return _writable;
	}

	public void setWritable(boolean writable) {
		_writable = writable;
	}
}
