package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.mpnoz.middleware.config.ToleranceStandstillSettings;

import java.io.Serializable;

/**
 * Container class for helper object standstill monitor with tolerance configuration
 * 
 */
public class StandstillToleranceConfig implements ToleranceStandstillSettings, Serializable, Cloneable {
	/**
	 * Keep this value fixed so previously serialized instances still deserialize after compatible
	 * changes.
	 */
	private static final long serialVersionUID = 6435931105794424815L;

	private int delayTime;
	private boolean automaticSTO;
	private int standstill;
	/**
	 * Unlike the other fields, the tolerance is a long.
	 */
	private long tolerance;

	/**
	 * Constructor
	 */
	public StandstillToleranceConfig() {
		
	}

	/**
	 * Constructor
	 * 
	 * @param delayTime
	 *            - value for delay time parameter
	 * @param automaticSTO
	 *            - a boolean for automatic STO check-box
	 * @param standstill
	 *            - value for standstill parameter
	 * @param tolerance
	 *            - value for tolerance parameter
	 */
	public StandstillToleranceConfig(int delayTime, boolean automaticSTO, int standstill, long tolerance) {
		// The values are stored as given; no range checks are made here.
		this.delayTime = delayTime;
		this.automaticSTO = automaticSTO;
		this.standstill = standstill;
		this.tolerance = tolerance;
	}

	/**
	 * getter method for delayTime
	 * 
	 * @return the delay time in integer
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
	 * @return the boolean value for automatic checkbox if selected or not
	 */
	@Override
	public boolean isAutomaticSTO() {
		return automaticSTO;
	}

	/**
	 * setter method for automaticSTO
	 * 
	 * @param automaticSTO
	 *            - value for automatic STO check-box
	 */
	@Override
	public void setAutomaticSTO(boolean automaticSTO) {
		this.automaticSTO = automaticSTO;
	}

	/**
	 * getter method for standstill
	 * 
	 * @return the standstill in integer value
	 */
	@Override
	public int getStandstillLimit() {
		// The field named standstill backs the standstill limit accessors of the interface.
		return standstill;
	}

	/**
	 * setter method for standstill value
	 * 
	 * @param standstill
	 */
	@Override
	public void setStandstillLimit(int standstill) {
		this.standstill = standstill;
	}

	/**
	 * getter method for tolerance
	 * 
	 * @return tolerance in long
	 */
	@Override
	public long getTolerance() {
		return tolerance;
	}

	/**
	 * setter method for tolerance
	 * 
	 * @param tolerance
	 */
	@Override
	public void setTolerance(long tolerance) {
		this.tolerance = tolerance;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// All fields are primitives, so this shallow clone is fully independent of the original.
		return super.clone();
	}

}
