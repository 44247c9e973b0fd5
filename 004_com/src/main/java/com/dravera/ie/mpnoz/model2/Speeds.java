/*
 * EMF object of speed settings for SpeedMonitor: an integer standstill value, integers N1 to N16,
 * a proximity-switch standstill value and a boolean deactivation flag. Each is an independent
 * getter and setter pair.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface Speeds extends EObject {
	int getStandstill();

	void setStandstill(int value);

	int getN1();

	void setN1(int value);

	int getN2();

	void setN2(int value);

	int getN3();

	void setN3(int value);

	int getN4();

	void setN4(int value);

	int getN5();

	void setN5(int value);

	int getN6();

	void setN6(int value);

	int getN7();

	void setN7(int value);

	int getN8();

	void setN8(int value);

	/**
	 * This sits between N8 and N9, in the same position as speedsProximitySwitchStandstill in
	 * MacroPackageFields.
	 */
	int getProximitySwitchStandstill();

	void setProximitySwitchStandstill(int value);

	int getN9();

	void setN9(int value);

	int getN10();

	void setN10(int value);

	int getN11();

	void setN11(int value);

	int getN12();

	void setN12(int value);

	int getN13();

	void setN13(int value);

	int getN14();

	void setN14(int value);

	int getN15();

	void setN15(int value);

	int getN16();

	void setN16(int value);

	boolean isDeactivation();

	void setDeactivation(boolean value);
}
