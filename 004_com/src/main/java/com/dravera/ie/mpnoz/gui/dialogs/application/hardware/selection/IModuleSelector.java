/*
 * A single callback; an implementer refreshes its selection when it is called.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection;

public interface IModuleSelector
{
	public void updateSelection();
}
