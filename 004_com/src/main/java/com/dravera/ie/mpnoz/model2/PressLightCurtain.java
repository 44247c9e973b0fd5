/*
 * LogicBlock2 settings for a light curtain block: an OperatingMode value, an
 * intervention-during-run-up flag and an integer pulse mode, each with a getter and setter.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode;

public interface PressLightCurtain extends LogicBlock2 {
	OperatingMode getOperatingMode();

	void setOperatingMode(OperatingMode value);

	boolean isInterventionDuringRunUp();

	void setInterventionDuringRunUp(boolean value);

	int getPulseMode();

	void setPulseMode(int value);
}
