/*
 * Exposes withReset and the TMove and TStill values as doubles.
 */
package com.dravera.ie.mpnoz.blocks;

public interface MovementLimits {

	public boolean withReset();

	public double getTMoveValue();

	public double getTStillValue();
}
