/*
 * Progress monitor dialog that puts a caller-supplied title on its shell, and hides the cancel
 * button rather than only disabling it when the operation cannot be cancelled.
 */
package com.dravera.ie.common.swt;

import com.dravera.ie.mpnoz.gui.dialogs.progressmonitor.PilzProgressMonitorDialog;

import org.eclipse.swt.widgets.Shell;

/**
 * Progress monitor dialog whose shell shows a given title.
 */

public class ProperProgressMonitorDialog extends PilzProgressMonitorDialog {
	private final String _title;
	 	
	public ProperProgressMonitorDialog(Shell parent, String title) {
		super(parent);
		_title = title;
	}
	
	@Override
	protected void configureShell(final Shell newShell) {
		// The title is set after the base configuration so it takes precedence over any text the
		// base call puts on the shell.
		super.configureShell(newShell);
		newShell.setText(_title);
	}
	
	/**
	 * Enables/Disables the cancel button
	 * @param operationCancelableState
	 */
	@Override
	protected void setOperationCancelButtonEnabled(boolean operationCancelableState){
		this.operationCancelableState = operationCancelableState;	
		cancel.setEnabled(operationCancelableState);
		cancel.setVisible(operationCancelableState);
	}
	

}
