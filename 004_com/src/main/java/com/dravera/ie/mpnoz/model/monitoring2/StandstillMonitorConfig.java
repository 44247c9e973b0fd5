package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.mpnoz.middleware.config.StandstillSettings;

import java.io.Serializable;

/**
 * Container class for standstill monitor configuration
 * 
 */
public class StandstillMonitorConfig implements StandstillSettings, Serializable, Cloneable {
	/**
	 * Keep this value fixed so previously serialized instances still deserialize after compatible
	 * changes.
	 */
	private static final long serialVersionUID = -1495077168615590443L;
	private int delayTime;
	private boolean automaticSTO;
	private int standstillLimit;

	/**
	 * Constructor.
	 */
	public StandstillMonitorConfig() {

	}

	/**
	 * Constructor.
	 * 
	 * @param delayTime
	 *            - value for delay time parameter
	 * @param automaticSTO
	 *            - a boolean for automatic STO check-box
	 * @param standstillLimit
	 *            - value for standstill limit parameter
	 */
	public StandstillMonitorConfig(int delayTime, boolean automaticSTO, int standstillLimit) {
		// The values are stored as given; no range checks are made here.
		this.delayTime = delayTime;
		this.automaticSTO = automaticSTO;
		this.standstillLimit = standstillLimit;
	}

	/**
	 * getter method for delayTime
	 * 
	 * @return delayTime in integer
	 */
	@Override
	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * setter method for delayTime
	 * 
	 * @param delayTime
	 */
	@Override
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * getter method for automaticSTO
	 * 
	 * @return automaticSTO in boolean
	 */
	@Override
	public boolean isAutomaticSTO() {
		return automaticSTO;
	}

	/**
	 * setter method for automaticSTO
	 * 
	 * @param automaticSTO
	 */
	@Override
	public void setAutomaticSTO(boolean automaticSTO) {
		this.automaticSTO = automaticSTO;
	}

	@Override
	public int getStandstillLimit() {
		return standstillLimit;
	}

	@Override
	public void setStandstillLimit(int standstillLimit) {
		this.standstillLimit = standstillLimit;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// All fields are primitives, so this shallow clone is fully independent of the original.
		return super.clone();
	}

}
