/*
 * LogicBlock2 holding a list of ElementIdData entries, plus a settable switch-off delay flag and
 * an integer delay range.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;

public interface GroupDiagMessage extends LogicBlock2 {
	EList<ElementIdData> getElementData();

	boolean isSwitchOffDelayEnabled();

	void setSwitchOffDelayEnabled(boolean value);

	int getSwitchOffDelayRange();

	void setSwitchOffDelayRange(int value);
}
