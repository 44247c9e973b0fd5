package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * A rule of a UI model that depends on other models' attributes rather than on one attribute.
 */
public interface ThirdPartyRule
{
	public boolean isValid();

	public StatusMessage getErrorMessage();
}
