/*
 * LogicBlock2 timer settings: a TimerType delay type, switch-on and retriggerable flags, an
 * integer period, and a TimeUnit2 time period. All of them are settable through their own
 * accessors.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.TimerType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.TimeUnit2;

public interface TimeElement extends LogicBlock2 {
	TimerType getDelayType();

	void setDelayType(TimerType value);

	boolean isDelayTimeSwitchOn();

	void setDelayTimeSwitchOn(boolean value);

	boolean isDelayTimeRetriggerable();

	void setDelayTimeRetriggerable(boolean value);

	int getPeriod();

	void setPeriod(int value);

	TimeUnit2 getTimePeriod();

	void setTimePeriod(TimeUnit2 value);
}
