/*
 * Plain data holder for one process-image entry: its byte, bit, slot and clamp position, the
 * module name and data type, and flags for analog, input and Interbus status.
 */
package com.dravera.ie.pssup.standardConfiguration;

public class ProcessImageEntry {
	private int byteNumber;
	/**
	 * Held as text rather than a number, unlike the byte and slot numbers.
	 */
	private String bitNumber;
	private int slotNumber;
	private String clamp;
	private String moduleName;
	private String dataType;
	private boolean isAnalog;
	/**
	 * Starts false; only setInterbusStatus changes it.
	 */
	private boolean _isInterbusStatus = false;
	private boolean _isInput;
	
	public String getBitNumber() {
		return bitNumber;
	}
	public void setBitNumber(String bitNumber) {
		this.bitNumber = bitNumber;
	}
	public int getByteNumber() {
		return byteNumber;
	}
	public void setByteNumber(int byteNumber) {
		this.byteNumber = byteNumber;
	}
	public String getClamp() {
		return clamp;
	}
	public void setClamp(String clamp) {
		this.clamp = clamp;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public int getSlotNumber() {
		return slotNumber;
	}
	public void setSlotNumber(int slotNumber) {
		this.slotNumber = slotNumber;
	}
	
	/**
	 * @return the isAnalog
	 */
	public boolean isAnalog() {
		return isAnalog;
	}
	/**
	 * @param isAnalog the isAnalog to set
	 */
	public void setIsAnalog(boolean isAnalog) {
		this.isAnalog = isAnalog;
	}
	
	/**
	 * @return the isInput
	 */
	public boolean isInput() {
		return _isInput;
	}
	
	public void setIsInput(boolean isInput) {
		_isInput = isInput;
	}
	
	public boolean isInterbusStatus() {
		return _isInterbusStatus;
	}
	public void setInterbusStatus(boolean isInterbusStatus) {
		_isInterbusStatus = isInterbusStatus;
	}
}
