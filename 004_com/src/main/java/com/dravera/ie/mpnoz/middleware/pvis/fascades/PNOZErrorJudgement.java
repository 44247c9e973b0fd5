/*
 * Plain bean for one error judgement, mirroring JUDGEMENT but naming the text field
 * JUDGEMENT_TEXT; all three strings start null and accept any value.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * One error judgement: its id, text and comment.
 */
public class PNOZErrorJudgement implements Serializable {

	private String _id;
	private String _JUDGEMENT_TEXT;
	private String _COMMENT;

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

	public String getJUDGEMENT_TEXT() {
		return _JUDGEMENT_TEXT;
	}

	public void setJUDGEMENT_TEXT(final String JUDGEMENT_TEXT) {
		_JUDGEMENT_TEXT = JUDGEMENT_TEXT;
	}

	public String getCOMMENT() {
		return _COMMENT;
	}

	public void setCOMMENT(final String COMMENT) {
		_COMMENT = COMMENT;
	}
}
