/*
 * Enables the name field of a SetDiagnosticUserTypeNameDlg when the create-new option is selected
 * or default-selected, so a new type name can be typed. The field stays enabled afterwards.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SetDiagnosticUserTypeNameDlg$CreateDiagnosticListener implements SelectionListener {
	final SetDiagnosticUserTypeNameDlg owner;

	SetDiagnosticUserTypeNameDlg$CreateDiagnosticListener(SetDiagnosticUserTypeNameDlg owner) {
		this.owner = owner;
	}
	public void widgetDefaultSelected(SelectionEvent e)
	{
		owner._diagNameText.setEnabled(true);
	}
	public void widgetSelected(SelectionEvent e)
	{
		owner._diagNameText.setEnabled(true);
	}		
}
