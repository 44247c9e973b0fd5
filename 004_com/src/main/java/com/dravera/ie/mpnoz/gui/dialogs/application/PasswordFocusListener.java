package com.dravera.ie.mpnoz.gui.dialogs.application;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * Listens for focus events from all the password and confirmation text boxes and selects all the text when applicable
 * 
 */
class PasswordFocusListener implements FocusListener
{

	private final Text text;
	final PasswordDialog dialog;

	public PasswordFocusListener(PasswordDialog dialog, Text text)
	{
		this.dialog = dialog;
		this.text = text;
	}

	/**
	 * Selecting everything on focus makes new typing replace the previous entry instead of
	 * appending to it.
	 */
	public void focusGained(FocusEvent e)
	{
		text.selectAll();
	}

	public void focusLost(FocusEvent e)
	{
	}
	
}
