package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.mpnoz.middleware.config.MotionLimitSettings;

import java.io.Serializable;

/**
 * Container class for motion monitoring configuration
 * 
 */
public class MotionMonitorConfig implements MotionLimitSettings, Serializable, Cloneable {
	/**
	 * Keep this value fixed so previously serialized instances still deserialize after compatible
	 * changes.
	 */
	private static final long serialVersionUID = 5767940450976876965L;

	private int _acceleration;
	private int _t1MaxTriggerTime;
	private int _tolerancePercentage;
	private int _targetSpeedV3;
	private int _vEdgeV2;
	private int _triggerThresholdPercentageV1;
	private int _minTriggerThresholdPercentage;
	private boolean _lowerLimitMonitoring;

	/**
	 * Neither constant is read within this class.
	 */
	private final static int DEFAULT_MODE = 0;
	private static final int DEFAULT_TYPE = 0;

	public MotionMonitorConfig() {
		// Defaults are: acceleration 10, T1max 20, tolerance 1 %, target speed 0, vEdge 0, trigger
		// threshold 1 %, minimum threshold 5000, and upper limit monitoring, because the
		// lower-limit flag is false.
		this(10, 20, 1, 0, 0, 1, 5000, false);
	}

	/**
	 * The values are stored as given; no range checks are made here.
	 */
	public MotionMonitorConfig(int acceleration, int t1MaxTriggerTime, int tolerancePercentage, int targetSpeed, int vEdge,
			int triggerThresholdPercentage, int minTriggerThresholdPercentage, boolean isLowerLimit) {
		this._acceleration = acceleration;
		this._t1MaxTriggerTime = t1MaxTriggerTime;
		this._tolerancePercentage = tolerancePercentage;
		this._targetSpeedV3 = targetSpeed;
		this._vEdgeV2 = vEdge;
		this._triggerThresholdPercentageV1 = triggerThresholdPercentage;
		this._minTriggerThresholdPercentage = minTriggerThresholdPercentage;
		this._lowerLimitMonitoring = isLowerLimit;
	}

	/**
	 * @return Acceleration value
	 */
	@Override
	public int getAccelerationAbsoluteValue() {
		return _acceleration;
	}

	/**
	 * @param acceleration
	 *            set the acceleration value to given parameter's value
	 */
	@Override
	public void setAccelerationAbsoluteValue(int acceleration) {
		this._acceleration = acceleration;
	}

	/**
	 * 
	 * @return T1max trigger time
	 */
	@Override
	public int getT1MaxTriggerTime() {
		return _t1MaxTriggerTime;
	}

	/**
	 * sets T1max trigger time
	 * 
	 * @param t1MaxTriggerTime
	 */
	@Override
	public void setT1MaxTriggerTime(int t1MaxTriggerTime) {
		this._t1MaxTriggerTime = t1MaxTriggerTime;
	}

	/**
	 *
	 * @return tolerance in percentage
	 */
	@Override
	public int getTolerancePercentage() {
		return _tolerancePercentage;
	}

	/**
	 * sets tolerance in percentage
	 * 
	 * @param tolerancePercentage
	 */
	@Override
	public void setTolerancePercentage(int tolerancePercentage) {
		this._tolerancePercentage = tolerancePercentage;
	}

	/**
	 * 
	 * @return target speed V3
	 */
	@Override
	public int getTargetSpeed() {
		return _targetSpeedV3;
	}

	/**
	 * sets target speed V3
	 * 
	 * @param targetSpeed
	 */
	@Override
	public void setTargetSpeed(int targetSpeed) {
		this._targetSpeedV3 = targetSpeed;
	}

	/**
	 * 
	 * @return value for edge sensitivity
	 */
	@Override
	public int getVEdge() {
		return _vEdgeV2;
	}

	/**
	 * Sets value for edge sensitivity
	 * 
	 * @param vEdge
	 */
	@Override
	public void setVEdge(int vEdge) {
		this._vEdgeV2 = vEdge;
	}

	@Override
	public int getTriggerThresholdPercentage() {
		return _triggerThresholdPercentageV1;
	}

	/**
	 * sets trigger threshold in percentage
	 * 
	 * @param triggerThresholdPercentage
	 */
	@Override
	public void setTriggerThresholdPercentage(int triggerThresholdPercentage) {
		this._triggerThresholdPercentageV1 = triggerThresholdPercentage;
	}

	/**
	 * 
	 * @return trigger threshold minimum value in percentage
	 */
	@Override
	public int getMinimumTriggerThresholdPercentage() {
		return _minTriggerThresholdPercentage;
	}

	/**
	 * sets trigger threshold min value in percentage
	 * 
	 * @param minTriggerThresholdPercentage
	 */
	@Override
	public void setMinimumTriggerThresholdPercentage(int minTriggerThresholdPercentage) {
		this._minTriggerThresholdPercentage = minTriggerThresholdPercentage;
	}

	/**
	 * @return true if the lower limit is monitored.
	 */
	@Override
	public boolean isLowerLimitMonitoringActive() {
		return _lowerLimitMonitoring;
	}

	/**
	 * Set to true for lower limit monitoring, false for upper limit monitoring.
	 * 
	 * @param isLowerLimit
	 */
	@Override
	public void setLowerLimitMonitoring(boolean isLowerLimit) {
		this._lowerLimitMonitoring = isLowerLimit;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field, and all fields are primitives, so the clone is fully
		// independent of the original.
		return super.clone();
	}

	@Override
	public boolean isUpperLimitMonitoringActive() {
		// Upper and lower limit monitoring share one flag, so exactly one of them is always
		// active.
		return !isLowerLimitMonitoringActive();
	}

	@Override
	public void setUpperLimitMonitoring(boolean isUpperLimit) {
		// Setting upper to false switches to lower limit monitoring; no third state exists.
		this._lowerLimitMonitoring = !isUpperLimit;
	}

}
