/*
 * Ties one action to four references: its text, its location, its responsibility and its scope.
 * Each starts null and is set on its own; getters hand back the held object, so changing it
 * changes this action too.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * One action of an action pack.
 */
public class PNOZAction implements Serializable {

	/**
	 * Holds only a reference id to the text, not the text itself.
	 */
	private PNOZActionPackText _ACTION_PACK_TEXT;
	private PNOZLocation _LOCATION;
	private PNOZResponsibility _RESPONSIBILITY;
	private PNOZScope _SCOPE;

	public PNOZActionPackText getACTION_PACK_TEXT() {
		return _ACTION_PACK_TEXT;
	}

	public void setACTION_PACK_TEXT(final PNOZActionPackText ACTION_PACK_TEXT) {
		_ACTION_PACK_TEXT = ACTION_PACK_TEXT;
	}

	public PNOZLocation getLOCATION() {
		return _LOCATION;
	}

	public void setLOCATION(final PNOZLocation LOCATION) {
		_LOCATION = LOCATION;
	}

	public PNOZResponsibility getRESPONSIBILITY() {
		return _RESPONSIBILITY;
	}

	public void setRESPONSIBILITY(final PNOZResponsibility RESPONSIBILITY) {
		_RESPONSIBILITY = RESPONSIBILITY;
	}

	public PNOZScope getSCOPE() {
		return _SCOPE;
	}

	public void setSCOPE(final PNOZScope SCOPE) {
		_SCOPE = SCOPE;
	}
}
