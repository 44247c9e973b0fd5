/*
 * Exposes read-only speed-limit activation flags and the SpeedLimitSettings block data behind
 * them.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface SpeedLimitStatus
{
	public boolean isSpeedLimit5To8Set();
	public boolean[] getSpeedLimitActivationStatus();
	public SpeedLimitSettings getBlockData();
}
