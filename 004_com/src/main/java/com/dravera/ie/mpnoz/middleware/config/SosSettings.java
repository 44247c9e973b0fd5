/*
 * Declares a long tolerance and an enable flag for SOS monitoring.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface SosSettings
{
	public long getTolerance();
	public void setTolerance(long tolerance);
	public boolean isMonitoringEnabledForSOS();
	public void setMonitoringStatusForSOS(boolean isEnabled);
}
