/*
 * EMF value object that groups an element id, a diagnostic bit, a negation flag and a delay range;
 * DiagnosticWord holds one, GroupDiagMessage a list.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface ElementIdData extends EObject {
	int getElementId();

	void setElementId(int value);

	int getDiagnosticBit();

	void setDiagnosticBit(int value);

	boolean isNegation();

	void setNegation(boolean value);

	int getDelayRange();

	void setDelayRange(int value);
}
