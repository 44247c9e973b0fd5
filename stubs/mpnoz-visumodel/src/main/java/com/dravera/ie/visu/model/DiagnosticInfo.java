/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

public class DiagnosticInfo {
	private String _baseType;
	private String _instanceType;
	private String _opcName;

	public String getBaseType() {
		return _baseType;
	}

	public void setBaseType(String baseType) {
		_baseType = baseType;
	}

	public String getInstanceType() {
		return _instanceType;
	}

	public void setInstanceType(String instanceType) {
		_instanceType = instanceType;
	}

	public String getOpcName() {
		return _opcName;
	}

	public void setOpcName(String opcName) {
		_opcName = opcName;
	}
}
