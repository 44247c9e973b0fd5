/*
 * LogicBlock2 variant that carries an integer event count and a CounterType, both settable.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.CounterType;

public interface CounterBlock extends LogicBlock2 {
	int getNumberOfEvents();

	void setNumberOfEvents(int value);

	CounterType getCounterType();

	void setCounterType(CounterType value);
}
