package com.dravera.ie.external.tools.resourcepack.gui.util;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The progress dialog of the zip and unzip steps of an import or export: its title, whether it
 * can be cancelled, and the message it shows until the operation names its task.
 */
public class PilzProgressDialog extends ProgressMonitorDialog
{
	private final String _title;

	private final String _message;

	public PilzProgressDialog(Shell parent, String title, boolean cancelable, String message)
	{
		super(parent);
		_title = title;
		_message = message;
		setCancelable(cancelable);
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(_title);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Control area = super.createDialogArea(parent);
		messageLabel.setText(_message);
		return area;
	}
}
