/*
 * Carries one editor action as a type code plus an operator, given either as a short code or as a
 * string, with an optional connection slot index and language. Fields that a constructor does not
 * set keep Java defaults: zero for the shorts and null for the operator string.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

/**
 * Describes an action performed in the editor.
 */
public class EditorActionEvent {

	private String _operatorString;
	private short _operator;
	private short _actionType;
	/**
	 * Stays 0 unless the three-argument constructor supplies a slot index.
	 */
	private short _connectionSlotIndex = 0;
	private short _language;

	public EditorActionEvent(short operator, short actionType) {
		_operator = operator;
		_actionType = actionType;
	}

	public EditorActionEvent(short operator, short actionType, short slotIndex) {
		_operator = operator;
	    _actionType = actionType;
		_connectionSlotIndex = slotIndex;
	}

	/**
	 * The short operator stays 0 here, so a reader has to use getOperatorString instead.
	 */
	public EditorActionEvent(String operatorString, short actionType) {
		_actionType = actionType;
		_operatorString = operatorString;
	}

	public EditorActionEvent(short actionType) {
		_actionType = actionType;
	}

	/**
	 * Language is set only through this setter and reads as 0 until it is called.
	 */
	public void setLanguage(short language) { _language = language; }
	public short getLanguage() { return _language; }

	public short getOperator() { return _operator; }

	public short getActionType() { return _actionType; }

	public String getOperatorString() { return _operatorString; }

	public short getSlotIndexForConnection() { return _connectionSlotIndex; }
}
