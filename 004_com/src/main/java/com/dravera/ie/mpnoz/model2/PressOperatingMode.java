/*
 * LogicBlock2 settings with four boolean switches (EN2, run-up cam, single-stroke protection, EN3)
 * and an operating mode. Unlike PressLightCurtain, the mode is typed as OperatingMode2 rather than
 * OperatingMode.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode2;

public interface PressOperatingMode extends LogicBlock2 {
	boolean isEN2Enabled();

	void setEN2Enabled(boolean value);

	boolean isRunUpCam();

	void setRunUpCam(boolean value);

	boolean isSingleStrokeProtection();

	void setSingleStrokeProtection(boolean value);

	boolean isEN3Enabled();

	void setEN3Enabled(boolean value);

	OperatingMode2 getOperatingMode();

	void setOperatingMode(OperatingMode2 value);
}
