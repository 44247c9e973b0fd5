/*
 * Holds seven integer acceleration settings behind the AccelerationSettings interface, as plain
 * fields that each getter and setter reads or writes with no check or conversion. Both
 * constructors pass every value through the setters, so a change to a setter also changes
 * construction. Instances can be serialized and copied with clone.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.Serializable;

public class AccelerationData implements AccelerationSettings, Serializable, Cloneable
{
	private static final long serialVersionUID = -7314850453604535415L;

	private int _acceleration;
	private int _t1MaxTriggerTime;
	private int _tolerancePercentage;
	private int _targetSpeed;
	private int _vEdge;
	private int _triggerThresholdPercentage;
	private int _minTriggerThresholdPercentage;
	
	// Reserved values, currently unused
	private static final int RESERVED_A = 0x0;
	private static final int RESERVED_B = 0x0;
	
	public AccelerationData()
	{
		// Defaults, in parameter order: acceleration 10, T1 max trigger time 20, tolerance 1,
		// target speed 0, V edge 0, trigger threshold 1 and minimum trigger threshold 5000.
		this(10, 20, 1, 0, 0, 1, 5000);
	}
	
	public AccelerationData(int acceleration, int t1MaxTriggerTime, int tolerancePercentage, int targetSpeed, int vEdge, int triggerThresholdPercentage, int minimumTriggerThreshold)
	{		
		setAcceleration(acceleration);
		setT1MaxTriggerTime(t1MaxTriggerTime);
		setTolerancePercentage(tolerancePercentage);
		setTargetSpeed(targetSpeed);
		setVEdgeV2(vEdge);
		setTriggerV1(triggerThresholdPercentage);
		setMinimumTriggerThreshold(minimumTriggerThreshold);
	}

	public int getAcceleration()
	{
		return _acceleration;
	}

	public void setAcceleration(int acceleration)
	{
		_acceleration = acceleration;
	}	
	
	public int getT1MaxTriggerTime()
	{
		return _t1MaxTriggerTime;
	}

	public void setT1MaxTriggerTime(int utMax)
	{
		_t1MaxTriggerTime = utMax;
	}
	
	public int getTolerancePercentage()
	{
		return _tolerancePercentage;
	}

	public void setTolerancePercentage(int tolerance)
	{
		_tolerancePercentage = tolerance;
	}

	public int getTargetSpeed()
	{
		return _targetSpeed;
	}

	public void setTargetSpeed(int targetSpeed)
	{
		_targetSpeed = targetSpeed;
	}
	
	public int getVEdgeV2()
	{
		return _vEdge;
	}

	public void setVEdgeV2(int utMax)
	{
		_vEdge = utMax;
	}
	
	public int getTriggerV1()
	{
		return _triggerThresholdPercentage;
	}

	public void setTriggerV1(int triggerValueSet)
	{
		_triggerThresholdPercentage = triggerValueSet;
	}
	
	public int getMinimumTriggerThreshold()
	{
		return _minTriggerThresholdPercentage;
	}
	
	public void setMinimumTriggerThreshold(int minimumTriggerThreshold)
	{
		_minTriggerThresholdPercentage = minimumTriggerThreshold;
	}
	
	
	
	
	/**
	 * Object.clone copies field by field, and every instance field is an int, so the copy shares
	 * nothing with the original; because the class is Cloneable, this call does not raise the
	 * declared exception.
	 */
	public Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	}
}
