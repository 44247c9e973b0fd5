/*
 * Logic block with a MutingPattern type, a double simultaneity value, an int muting time and an
 * active flag.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public interface MutingSensor extends LogicBlock2 {
	MutingPattern getMutingType();

	void setMutingType(com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern value);

	double getSimultaneity();

	void setSimultaneity(double value);

	int getMutingTime();

	void setMutingTime(int value);

	boolean isMutingActive();

	void setMutingActive(boolean value);
}
