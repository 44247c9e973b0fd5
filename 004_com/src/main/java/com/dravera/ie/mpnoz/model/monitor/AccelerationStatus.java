/*
 * Query for whether acceleration or deceleration is currently active.
 */
package com.dravera.ie.mpnoz.model.monitor;

public interface AccelerationStatus {

	public boolean isAccelerationActive();

	public boolean isDecelerationActive();
}
