package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Help button handler; it calls the help action inherited from the base dialog.
 */
class ButtonHelpSelectionListener extends SelectionAdapter
{
	final ReplaceDialog replDialog;
	
	ButtonHelpSelectionListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
	public void widgetSelected(SelectionEvent e)
	{		
		replDialog.processHelpAction();
	};	
}
