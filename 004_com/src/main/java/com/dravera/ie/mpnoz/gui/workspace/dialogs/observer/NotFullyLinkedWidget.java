/*
 * A widget that takes its own action on the dialog's OK and cancel.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

public interface NotFullyLinkedWidget
{
	public void processOKAction();

	public void processCancelAction();
}
