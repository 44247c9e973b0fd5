/*
 * Declares getter and setter pairs for seven integer acceleration settings, so callers can read
 * and change them without tying themselves to a concrete class; AccelerationData implements it
 * with one field per pair.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface AccelerationSettings
{
	public int getAcceleration();
	public void setAcceleration(int acceleration);

	public int getT1MaxTriggerTime();
	public void setT1MaxTriggerTime(int utMax);

	public int getTolerancePercentage();
	public void setTolerancePercentage(int tolerance);

	public int getTargetSpeed();
	public void setTargetSpeed(int targetSpeed);

	public int getVEdgeV2();
	public void setVEdgeV2(int utMax);

	public int getTriggerV1();
	public void setTriggerV1(int triggerValueSet);

	public int getMinimumTriggerThreshold ();
	public void setMinimumTriggerThreshold (int minimumTriggerThreshold);
}
