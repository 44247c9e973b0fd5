package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * A validation rule of an observed attribute.
 */
public interface Rule<T> {

	boolean isValid(ObservableAttribute<T> parameter);

	/**
	 * The message shown while the value breaks this rule.
	 */
	StatusMessage getErrorMessage(ObservableAttribute<T> parameter);
}
