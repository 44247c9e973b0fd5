/*
 * Axis settings held as an EMF object: a byte axis type, gear ratio and lead screw pitch as
 * doubles, int pulse count, tolerance and hysteresis, and localised user texts.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface AxisData extends EObject {
	byte getAxisType();

	void setAxisType(byte value);

	double getGearRatio();

	void setGearRatio(double value);

	double getLeadScrewPitch();

	void setLeadScrewPitch(double value);

	int getNumberOfPulses();

	void setNumberOfPulses(int value);

	int getTolerance();

	void setTolerance(int value);

	int getHysteresis();

	void setHysteresis(int value);

	/**
	 * This list has no setter.
	 */
	EList<LocalisedText> getUserText();
}
