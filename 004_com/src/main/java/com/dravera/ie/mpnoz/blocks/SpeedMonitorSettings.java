package com.dravera.ie.mpnoz.blocks;

import java.io.Serializable;

/**
 * Mutable settings. Unset values default to 0 and false.
 */
public class SpeedMonitorSettings implements Serializable{

	/**
	 * The serial version UID
	 */
	private static final long serialVersionUID = -1968161799271865458L;

	/**
	 * Members for the Speed Monitor Settings
	 */
	private int _proximityStandstill;
	private int _switchOffTime;
	private boolean _isShaftBreakEnabled;
	private boolean _inactivation;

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
	public void setProximityStandstill(int standstill) {
		_proximityStandstill = standstill;
	}

	/**
	 * @param switchOffTime the _switchOffTime to set
	 */
	public void setSwitchOffTime(int switchOffTime) {
		_switchOffTime = switchOffTime;
	}

	public boolean isShaftBreakEnabled() {
		return _isShaftBreakEnabled;
	}
	public void setShaftBreakEnabled(boolean _isShaftBreakEnabled) {
		this._isShaftBreakEnabled = _isShaftBreakEnabled;
	}

	/**
	 * Sets the inactivation.
	 */
	public void setInactivation() {
		_inactivation = true;
	}

	/**
	 * @return the inactivation.
	 */
	public boolean getInactivation() {
		return _inactivation;
	}

}
