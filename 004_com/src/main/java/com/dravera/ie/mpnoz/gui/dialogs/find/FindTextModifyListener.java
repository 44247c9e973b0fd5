/*
 * Re-runs the dialog's text check after every edit of the find field, so the enabled state of its
 * action buttons follows the field's content.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class FindTextModifyListener implements ModifyListener
{
	final ReplaceDialog replDialog;
	
	FindTextModifyListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
	public void modifyText(ModifyEvent event)
	{
		replDialog.checkText();
	}
}
