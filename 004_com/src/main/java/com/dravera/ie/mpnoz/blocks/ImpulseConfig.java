/*
 * Impulse timing settings: strokes per minute, impulses per cycle, and an initial time T1 that can
 * be set manually.
 */
package com.dravera.ie.mpnoz.blocks;

public interface ImpulseConfig {

	int getStrokesPerMinute();

	int getImpulsesPerCycle();

	boolean isManualT1Available();

	void isManualInitialTime(boolean setT1Manual);

	short getManualT1();

	void setInitialTime(short t1);
}
