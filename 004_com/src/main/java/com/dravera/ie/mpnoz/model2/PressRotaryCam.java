/*
 * LogicBlock2 settings for a rotary cam: a dynamic-cam flag, a MonitoringType, strokes per minute,
 * pulses per revolution, and a start-up time with its own enable flag. Each property is an
 * independent getter and setter pair.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.MonitoringType;

public interface PressRotaryCam extends LogicBlock2 {
	boolean isDynamicCamAvailable();

	void setDynamicCamAvailable(boolean value);

	MonitoringType getMonitoringType();

	void setMonitoringType(MonitoringType value);

	int getStrokesPerMinute();

	void setStrokesPerMinute(int value);

	int getPulsePerRevolution();

	void setPulsePerRevolution(int value);

	/**
	 * The enable flag and the start-up time value have separate setters, and nothing here links
	 * them.
	 */
	boolean isStartUpTimeEnabled();

	void setStartUpTimeEnabled(boolean value);

	int getStartUpTime();

	void setStartUpTime(int value);
}
