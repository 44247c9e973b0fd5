/*
 * Describes one system error by id together with references to its action pack, error text,
 * judgement, location, priority and scope. Every field starts null and is set independently;
 * nothing enforces that any is present.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * One system error: its text, location, priority, scope, judgement and action pack.
 */
public class PNOZError implements Serializable {

	private String _id;
	/**
	 * Holds only an idref to the action pack, not the pack itself.
	 */
	private PNOZAPK _APK;
	private PNOZErrText _ERR_TEXT;
	/**
	 * Typed as PNOZSysJudgement, a different class from the PNOZErrorJudgement bean.
	 */
	private PNOZSysJudgement _JUDGEMENT;
	private PNOZLocation _LOCATION;
	private PNOZPrio _PRIO;
	private PNOZScope _SCOPE;

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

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

	public PNOZSysJudgement getJUDGEMENT() {
		return _JUDGEMENT;
	}

	public void setJUDGEMENT(final PNOZSysJudgement JUDGEMENT) {
		_JUDGEMENT = JUDGEMENT;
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
