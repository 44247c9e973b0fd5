/*
 * LogicBlock2 built from four settable parts: AxisData, Speeds, SpeedMonitorActivatedOutputs and
 * InputDeviceSettings. Each part is replaced as a whole through its setter.
 */
package com.dravera.ie.mpnoz.model2;

public interface SpeedMonitor extends LogicBlock2 {
	AxisData getAxisData();

	void setAxisData(AxisData value);

	Speeds getSpeeds();

	void setSpeeds(Speeds value);

	SpeedMonitorActivatedOutputs getActivatedOutputs();

	void setActivatedOutputs(SpeedMonitorActivatedOutputs value);

	InputDeviceSettings getInputDeviceSettings();

	void setInputDeviceSettings(InputDeviceSettings value);
}
