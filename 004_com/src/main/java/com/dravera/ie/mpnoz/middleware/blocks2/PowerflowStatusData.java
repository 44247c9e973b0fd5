/*
 * Carries one LED status together with a maximum and an actual cycle time, set at construction or
 * through setters. The copy constructor gives the copy its own LedStatus2 object.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PowerflowStatusData implements PowerflowStatus {
	private static final Logger LOG = LoggerFactory.getLogger(PowerflowStatusData.class);

	private LedStatus2 _ledStatus = null;
	private int _maxCycleTime;
	private int _actualCycleTime;

	private PowerflowStatusData() {

	}

	public PowerflowStatusData(LedStatus2 pLedStatus, int pMaxCycleTime, int pActualCycleTime) {
		_ledStatus = pLedStatus;
		_maxCycleTime = pMaxCycleTime;
		_actualCycleTime = pActualCycleTime;
	}

	public PowerflowStatusData(PowerflowStatusData powerflowStatus) {
		// Goes through the getter, so a null source status logs a warning before it is passed to
		// the LedStatus2 constructor.
		_ledStatus = new LedStatus2(powerflowStatus.getLEDStatus());
		_maxCycleTime = powerflowStatus._maxCycleTime;
		_actualCycleTime = powerflowStatus._actualCycleTime;
	}

	@Override
	public LedStatus2 getLEDStatus() {
		// Null is still returned, only with a warning logged, so callers must check for it.
		if (_ledStatus == null) {
			LOG.warn("_ledStatus has not been set yet, returning null");
		}
		return _ledStatus;
	}

	public void setLEDStatus(LedStatus2 ledStatus) {
		_ledStatus = ledStatus;
	}

	@Override
	public int getMaxCycleTime() {
		return _maxCycleTime;
	}

	public void setMaxCycleTime(int maxCycleTime) {
		_maxCycleTime = maxCycleTime;
	}

	@Override
	public int getActualCycleTime() {
		return _actualCycleTime;
	}

	public void setActualCycleTime(int actualCycleTime) {
		_actualCycleTime = actualCycleTime;
	}
}
