/*
 * Declares range monitoring settings: an on/off switch, integer upper and lower limits, and a
 * tolerance with its own switch plus percentage, time and period values.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface RangeMonitorSettings
{
	public boolean isRangeMonitoringEnabled();
	public void setRangeMonitoringStatus(boolean enabled);
	
	public int getRangeLimitUpper();
	public void setRangeLimitUpper(int enable);

	public int getRangeLimitLower();
	public void setRangeLimitLower(int enable);

	/**
	 * The tolerance switch is separate from the monitoring switch above.
	 */
	public boolean isRangeToleranceEnabled();
	public void setRangeToleranceStatus(boolean enabled);
	
	public int getRangeTolerancePercentage();
	public void setRangeTolerancePercentage(int tolerance);

	public int getRangeToleranceTime();
	public void setRangeToleranceTime(int time);
	
	public int getRangeTolerancePeriod();
	public void setRangeTolerancePeriod(int period);
}
