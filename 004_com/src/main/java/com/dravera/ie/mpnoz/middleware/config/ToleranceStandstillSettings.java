/*
 * Extends the standstill settings with a long tolerance value.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface ToleranceStandstillSettings extends StandstillSettings
{
	public long getTolerance();
	public void setTolerance(long standstillTolerance);
}
