/*
 * LogicBlock2 with a settable operand id and an EList of localised device names, which has no
 * setter.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;

public interface DiagnosticPoint extends LogicBlock2 {
	int getOperandId();

	void setOperandId(int value);

	EList<LocalisedText> getDeviceName();
}
