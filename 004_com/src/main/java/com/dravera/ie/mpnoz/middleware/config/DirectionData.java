/*
 * Keeps the SDI direction choice and a direction tolerance, with one boolean standing for both
 * direction flags.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.Serializable;

public class DirectionData implements SdiDirectionSettings, Serializable, Cloneable
{
	private static final long serialVersionUID = -5968686357851930635L;

	/**
	 * Backs both direction views: positive is reported as its negation, so the two flags are never
	 * both true or both false.
	 */
	boolean negativeDirection;	
	long tolerance;

	public DirectionData()
	{
		// Default is positive direction enabled with a tolerance of 0.
		this(false, 0);
	}

	public DirectionData(boolean negativeDirection, long tolerance)
	{
		this.tolerance = tolerance;
		this.negativeDirection = negativeDirection;
	}
	
	public boolean isPositiveDirectionEnabledForSDI()
	{
		return !negativeDirection;
	}
	
	/**
	 * Disabling positive enables negative, and the reverse.
	 */
	public void setPositiveDirectionStatusForSDI(boolean isEnabled)
	{
		negativeDirection = !isEnabled;	
	}
	
	public boolean isNegativeDirectionEnabledForSDI()
	{		
		return negativeDirection;
	}
	
	public void setNegativeDirectionStatusForSDI(boolean isEnabled)
	{
		negativeDirection = isEnabled;	
	}

	public long getDirectionToleranceForSDI()
	{
		return tolerance;
	}

	public void setDirectionToleranceForSDI(long directionTolerance)
	{
		tolerance = directionTolerance;
	}
	
	public Object clone()
			throws CloneNotSupportedException
			{
		return super.clone();
			}
}
