/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

import java.util.ArrayList;
import java.util.List;

public class SafetyDevice extends AbstractNode {
	private String _blockType;
	private String _resetInput;
	private ConnectedDevice _connectedDevice;
	private final List<DiagnosticInfo> _diagnosticInfos = new ArrayList<DiagnosticInfo>();
	private final List<String> _moduleReferences = new ArrayList<String>();
	private final List<String> _variableReferences = new ArrayList<String>();

	public String getBlockType() {
		return _blockType;
	}

	public void setBlockType(String blockType) {
		_blockType = blockType;
	}

	public String getResetInput() {
		return _resetInput;
	}

	public void setResetInput(String resetInput) {
		_resetInput = resetInput;
	}

	public ConnectedDevice getConnectedDevice() {
		return _connectedDevice;
	}

	public void setConnectedDevice(ConnectedDevice connectedDevice) {
		_connectedDevice = connectedDevice;
	}

	public List<DiagnosticInfo> getDiagnosticInfos() {
		return _diagnosticInfos;
	}

	public List<String> getModuleReferences() {
		return _moduleReferences;
	}

	public List<String> getVariableReferences() {
		return _variableReferences;
	}
}
