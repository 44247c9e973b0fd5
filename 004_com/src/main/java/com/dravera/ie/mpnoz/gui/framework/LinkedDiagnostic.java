package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.pvis.IPVISController;
import com.dravera.ie.mpnoz.gui.pvis.IPVISController.LinkDiagnosticsContext;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks, before a download, whether the diagnostics of the project's PVIS blocks are linked. Yes
 * links them (a link that fails tells ProcessDownloadThreadMB1 so); No stops the download.
 */
public class LinkedDiagnostic extends MessageDialog
{
	public LinkedDiagnostic(Shell parentShell, Message message)
	{
		super(parentShell, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), null,
				message.getText(), QUESTION, new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 0);
	}

	@Override
	public int open()
	{
		int result = super.open();
		if (result == 0)
		{
			IPVISController.Singleton.getInstance().linkDiagnostics(new LinkDiagnosticsContext(false, true, false));
		}
		else
		{
			ProcessDownloadThreadMB1.setLinkedDiagnosticConfig(false);
		}
		return result;
	}
}
