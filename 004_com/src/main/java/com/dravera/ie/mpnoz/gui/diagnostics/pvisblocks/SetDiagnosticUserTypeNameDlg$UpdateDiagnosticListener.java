/*
 * Attached to the update option of SetDiagnosticUserTypeNameDlg. Both handlers take no action, so
 * choosing that option leaves the name field as it is.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SetDiagnosticUserTypeNameDlg$UpdateDiagnosticListener implements SelectionListener {
	final SetDiagnosticUserTypeNameDlg owner;

	SetDiagnosticUserTypeNameDlg$UpdateDiagnosticListener(SetDiagnosticUserTypeNameDlg owner) {
		this.owner = owner;
	}

	public void widgetDefaultSelected(SelectionEvent e) {}
	public void widgetSelected(SelectionEvent e)
	{
	}	
}
