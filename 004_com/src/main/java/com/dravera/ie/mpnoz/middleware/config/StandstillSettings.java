/*
 * Declares standstill settings: an integer delay time and limit, plus a flag that turns automatic
 * STO on or off.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface StandstillSettings
{
	public int getDelayTime();
	public void setDelayTime(int standstillDelayTime);

	public boolean isAutomaticSTO();
	public void setAutomaticSTO(boolean automaticSTO);
	
	public int getStandstillLimit();
	public void setStandstillLimit(int standstillLimit);
}
