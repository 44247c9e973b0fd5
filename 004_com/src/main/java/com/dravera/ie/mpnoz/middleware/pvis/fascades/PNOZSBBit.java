/*
 * Holds the data of one bit in plain fields that are read and written through paired accessors.
 * The fields are the int value, mask and status, plus references to a PNOZAPK, an error text, a
 * location, a priority and a scope. No setter checks or copies its argument.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * One bit of a software block instance.
 */
public class PNOZSBBit implements Serializable {

	/**
	 * Like the mask and status, this stays 0 until its setter runs, and no range is enforced.
	 */
	private int _value;
	private int _mask;
	private int _STATUS;
	private PNOZAPK _APK;
	private PNOZErrText _ERR_TEXT;
	private PNOZLocation _LOCATION;
	private PNOZPrio _PRIO;
	private PNOZScope _SCOPE;

	public int getValue() {
		return _value;
	}

	public void setValue(final int value) {
		_value = value;
	}

	public int getMask() {
		return _mask;
	}

	public void setMask(final int mask) {
		_mask = mask;
	}

	public int getSTATUS() {
		return _STATUS;
	}

	public void setSTATUS(final int STATUS) {
		_STATUS = STATUS;
	}

	/**
	 * Returns the object given to setAPK itself, so later changes to that object show through this
	 * bit; the getter returns null until the setter is called.
	 */
	public PNOZAPK getAPK() {
		return _APK;
	}

	public void setAPK(final PNOZAPK APK) {
		_APK = APK;
	}

	public PNOZErrText getERR_TEXT() {
		return _ERR_TEXT;
	}

	public void setERR_TEXT(final PNOZErrText ERR_TEXT) {
		_ERR_TEXT = ERR_TEXT;
	}

	public PNOZLocation getLOCATION() {
		return _LOCATION;
	}

	public void setLOCATION(final PNOZLocation LOCATION) {
		_LOCATION = LOCATION;
	}

	public PNOZPrio getPRIO() {
		return _PRIO;
	}

	public void setPRIO(final PNOZPrio PRIO) {
		_PRIO = PRIO;
	}

	public PNOZScope getSCOPE() {
		return _SCOPE;
	}

	public void setSCOPE(final PNOZScope SCOPE) {
		_SCOPE = SCOPE;
	}
}
