/*
 * Mutable holder for one discrepancy-control setting: the two input bits being compared, the
 * sensor type, the behaviour on discrepancy, the reintegration mode after an error and a time
 * value. Plain accessors read and write it with no validation.
 */
package com.dravera.ie.pssup.failsafeConfiguration;

public class DiscrepancyControlData {
	private int _firstInputBit = 0;
	private int _secondInputBit = 0;
	/**
	 * Has no initializer, so it defaults to 0 like the fields that are set to 0 explicitly.
	 */
	private int _sensorType;
	private int _discrepancyBehaviour = 0;
	private int _reintegrationAfterError = 0;
	private short _discrepancyTime;

	public int getFirstInputBit() {
		return _firstInputBit;
	}
	public void setFirstInputBit(int firstInputBit) {
		this._firstInputBit = firstInputBit;
	}
	public int getSecondInputBit() {
		return _secondInputBit;
	}
	public void setSecondInputBit(int secondInputBit) {
		this._secondInputBit = secondInputBit;
	}
	public int getSensorType() {
		return _sensorType;
	}
	public void setSensorType(int sensorType) {
		this._sensorType = sensorType;
	}
	public int getDiscrepancyBehaviour() {
		return _discrepancyBehaviour;
	}
	public void setDiscrepancyBehaviour(int discrepancyBehaviour) {
		this._discrepancyBehaviour = discrepancyBehaviour;
	}
	public int getReintegrationAfterError() {
		return _reintegrationAfterError;
	}
	public void setReintegrationAfterError(int reintegrationAfterError) {
		this._reintegrationAfterError = reintegrationAfterError;
	}
	public short getDiscrepancyTime() {
		return _discrepancyTime;
	}
	/**
	 * This is the only setter for _discrepancyTime, so the value that getDiscrepancyTime returns
	 * is written here.
	 */
	public void setTimeout(short timeout) {
		this._discrepancyTime = timeout;
	}
}
