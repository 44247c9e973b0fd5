/*
 * CounterBlock that adds a settable integer initial value to the inherited count and type.
 */
package com.dravera.ie.mpnoz.model2;

public interface FwdBkwdEventCounter extends CounterBlock {
	int getInitialValue();

	void setInitialValue(int value);
}
