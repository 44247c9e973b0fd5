/*
 * A double value with an int unit code, both unsettable; NumberOfOperations and SRPTypeSIL use it
 * for timed quantities.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.ecore.EObject;

public interface UnitValue extends EObject {
	int getUnit();

	void setUnit(int newUnit);

	void unsetUnit();

	boolean isSetUnit();

	double getValue();

	void setValue(double newValue);

	void unsetValue();

	boolean isSetValue();
}
