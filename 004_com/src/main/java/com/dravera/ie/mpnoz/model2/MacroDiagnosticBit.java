/*
 * LogicBlock2 carrying a single settable integer bit id.
 */
package com.dravera.ie.mpnoz.model2;

public interface MacroDiagnosticBit extends LogicBlock2 {
	int getBitID();

	void setBitID(int value);
}
