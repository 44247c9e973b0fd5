/*
 * EMF object holding four boolean output flags (overspeed, standstill, clockwise,
 * counter-clockwise) and an integer switch-off delay range. SpeedMonitor holds one as its
 * activated outputs.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface SpeedMonitorActivatedOutputs extends EObject {
	boolean isOverspeed();

	void setOverspeed(boolean value);

	boolean isStandstill();

	void setStandstill(boolean value);

	boolean isClockwise();

	void setClockwise(boolean value);

	boolean isCounterClockwise();

	void setCounterClockwise(boolean value);

	int getSwitchOffDelayRange();

	void setSwitchOffDelayRange(int value);
}
