package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Close button handler; it stores the dialog settings before closing.
 */
class ButtonCloseSelectionListener extends SelectionAdapter
{
	final ReplaceDialog replDialog;
	
	ButtonCloseSelectionListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
	public void widgetSelected(SelectionEvent e)
	{		
		replDialog.processCloseAction();
	};	
}
