package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Find button handler; Enter also fires it, since Find is the default button.
 */
class ButtonFindSelectionListener extends SelectionAdapter
{
	final ReplaceDialog replDialog;
	
	ButtonFindSelectionListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
	public void widgetSelected(SelectionEvent e)
	{		
		replDialog.processFindAction();
	};	
}
