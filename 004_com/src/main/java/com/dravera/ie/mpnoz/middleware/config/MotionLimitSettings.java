/*
 * Declares motion-limit settings: seven integer acceleration and trigger values with getters and
 * setters, plus flags for lower and upper limit monitoring. The acceleration, V edge and both
 * trigger-threshold accessors are named differently from their AccelerationSettings counterparts,
 * so a class implementing both needs separate methods for those.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface MotionLimitSettings
{
	public int getAccelerationAbsoluteValue();
	public void setAccelerationAbsoluteValue(int acceleration);

	public int getT1MaxTriggerTime();
	public void setT1MaxTriggerTime(int utMax);

	public int getTolerancePercentage();
	public void setTolerancePercentage(int tolerance);

	public int getTargetSpeed();
	public void setTargetSpeed(int targetSpeed);

	public int getVEdge();
	public void setVEdge(int utMax);

	public int getTriggerThresholdPercentage();
	public void setTriggerThresholdPercentage(int triggerValueSet);

	public int getMinimumTriggerThresholdPercentage ();
	public void setMinimumTriggerThresholdPercentage (int minimumTriggerThreshold);
	
	public boolean isLowerLimitMonitoringActive();
	public void setLowerLimitMonitoring(boolean lowerLimitMonitoring);

	public boolean isUpperLimitMonitoringActive();
	public void setUpperLimitMonitoring(boolean upperLimitMonitoring);
}
