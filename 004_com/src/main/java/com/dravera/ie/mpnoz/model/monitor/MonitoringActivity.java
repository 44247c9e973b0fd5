/*
 * Reports whether deceleration and acceleration monitoring are active.
 */
package com.dravera.ie.mpnoz.model.monitor;

public abstract interface MonitoringActivity
{

	public abstract boolean isDecelerationActive();

	public abstract boolean isAccelerationMonitoringActive();
}
