/*
 * LogicBlock2 that refers to exactly one ElementIdData through a getter and setter pair.
 */
package com.dravera.ie.mpnoz.model2;

public interface DiagnosticWord extends LogicBlock2 {
	ElementIdData getElementData();

	void setElementData(ElementIdData value);
}
