/*
 * Forwards a click on the Replace button to the dialog given at construction, which replaces using
 * the two text fields and the match-case box.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonReplaceSelectionListener extends SelectionAdapter
{
	final ReplaceDialog replDialog;
	
	ButtonReplaceSelectionListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
	public void widgetSelected(SelectionEvent e)
	{		
		replDialog.processReplaceAction();
	};	
}
