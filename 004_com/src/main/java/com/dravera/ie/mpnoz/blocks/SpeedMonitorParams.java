/*
 * Serializable holder of three speed-monitor values: proximity standstill, switch-off time and the
 * shaft-break flag, all set by the constructor. Getters are public but setters are protected, so
 * only this package and subclasses can change a value afterwards.
 */
package com.dravera.ie.mpnoz.blocks;

import java.io.Serializable;

public class SpeedMonitorParams implements Serializable {

	/**
	 * Serial Version UID 
	 */
	private static final long serialVersionUID = 4545726157935650510L;

	/**
	 * Values are stored exactly as passed; no range is checked.
	 */
	private int _proximityStandstill;
	private int _switchOffTime;
	private boolean _isShaftBreakEnabled;

	public SpeedMonitorParams(int proximityStandstill,int switchOffTime,boolean isShaftBreakEnabled) {
		_proximityStandstill = proximityStandstill;
		_switchOffTime=switchOffTime;
		_isShaftBreakEnabled=isShaftBreakEnabled;

	}

	/**
	 * @return the _proximityStandstill
	 */
	public int getProximityStandstill() {
		return _proximityStandstill;
	}

	/**
	 * @return the _switchOffTime
	 */
	public int getSwitchOffTime() {
		return _switchOffTime;
	}

	/**
	 * @param standstill the _proximityStandstill to set
	 */
	protected void setProximityStandstill(int standstill) {
		_proximityStandstill = standstill;
	}

	/**
	 * @param switchOffTime the _switchOffTime to set
	 */
	protected void setSwitchOffTime(int switchOffTime) {
		_switchOffTime = switchOffTime;
	}

	public boolean isShaftBreakEnabled() {
		return _isShaftBreakEnabled;
	}

	protected void setShaftBreakEnabled(boolean isShaftBreakEnabled) {
		_isShaftBreakEnabled = isShaftBreakEnabled;
	}

}
