/*
 * Forwards a click on the Replace All button to the dialog given at construction, which reads both
 * fields and the match-case box and replaces every match.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonReplaceAllSelectionListener extends SelectionAdapter
{
	final ReplaceDialog replDialog;
	
	ButtonReplaceAllSelectionListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
	public void widgetSelected(SelectionEvent e)
	{		
		replDialog.processReplaceAllAction();
	};	
}
