/*
 * Per-module settings that GSDFileGenerator reads to choose each module's parameter bytes and
 * device-list entry; the fields are set after construction through setters.
 */
package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;

public class STConfiguredModule {
	private String _moduleName;
	private int _stWrite = 0;
	/**
	 * Defaults to true, but is written only once setOpenCircuit has marked _hasOpenCircuit.
	 */
	private boolean _openCircuit = true;
	private boolean _hasOpenCircuit;
	private boolean _hasParam = false;
	private int _deviceId = 0;
	/**
	 * Stays null until set; the GSD generator reads its length and its elements, so modules that
	 * reach those branches need it set.
	 */
	private InputSTParams[] _analogInputParams = null;
	private ModuleSTConfig _stConfig = null;
	/**
	 * -1 means no operating mode; the generator uses a mode only when it is 0 or greater.
	 */
	private int _operatingMode = -1;
	private boolean _suppressLowVoltageDiagnostics = false;
	/**
	 * Embedded modules are skipped entirely when the GSD module section is built.
	 */
	private boolean _embedded = false;

	protected STConfiguredModule(String moduleName, int id) {
		_moduleName = moduleName;
		_deviceId = id;
	}

	public String getModuleName() {
		return _moduleName;
	}

	protected boolean getOpenCircuit() {
		return _openCircuit;
	}

	protected void setModuleName(String moduleName) {
		_moduleName = moduleName;
	}

	protected void setStWrite(int stWrite) {
		_stWrite = stWrite;
	}

	protected int getStWrite() {
		return _stWrite;
	}

	protected void setOpenCircuit(boolean openCircuit) {
		// Records that an open-circuit value exists, which switches the generator to the 3-byte
		// entry with tag 0x11.
		_hasOpenCircuit = true;
		_openCircuit = openCircuit;
	}

	protected boolean hasOpenCircuit() {
		return _hasOpenCircuit;
	}

	protected void setParam(boolean hasParam) {
		_hasParam = hasParam;
	}

	protected boolean getParam() {
		return _hasParam;
	}

	protected void setOperatingMode(int mode) {
		_operatingMode = mode;
	}

	protected int getOperatingMode() {
		return _operatingMode;
	}

	protected void setAnalogInParam(InputSTParams[] param) {
		_analogInputParams = param;
	}

	protected InputSTParams[] getAnalogInParam() {
		return _analogInputParams;
	}

	public int getDeviceId() {
		return _deviceId;
	}
	
	public void setDeviceId(int id) {
		_deviceId = id;
	}
	
	public ModuleSTConfig getStConfig() {
		return _stConfig;
	}
	
	public void setStConfig(ModuleSTConfig config) {
		_stConfig = config;
	}

	public void setSuppressLowVoltageDiagnostics(boolean suppressLowVoltageDiagnostics) {
		_suppressLowVoltageDiagnostics = suppressLowVoltageDiagnostics;
	}

	public boolean getSuppressLowVoltageDiagnostics() {
		return _suppressLowVoltageDiagnostics;
	}

	public void setEmbeddedModule(final boolean isEmbedded) {
		_embedded = isEmbedded;
	}

	public boolean isEmbeddedModule() {
		return _embedded;
	}
}
