/*
 * Adds an auto-reset flag to the range monitoring settings it extends.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface AutoResetRangeSettings extends RangeMonitorSettings
{
	public boolean isAutoReset();
	public void setAutoReset(boolean autoResetEnabled);
}
