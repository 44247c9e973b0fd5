package com.dravera.ie.mpnoz.gui.safety;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The safety information shown before a program is written to the device or to a chip card. It
 * opens in its constructor and is closed when the constructor returns: its return code is 0 to go
 * on, 1 to cancel, or DO_NOT_SHOW_AGAIN to go on and not show it before downloads any more.
 */
public abstract class SafetyInformationDialog extends MessageDialog
{
	public static final int DO_NOT_SHOW_AGAIN = 5921;

	private boolean _doNotShowAgain;

	protected SafetyInformationDialog(Shell parent, String messageKey)
	{
		super(parent, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), null,
				MPNOZResourceManager.instance().getResourceString(messageKey), MessageDialog.WARNING,
				new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		open();
	}

	@Override
	protected Control createCustomArea(Composite parent)
	{
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		final Button doNotShowAgain = new Button(parent, SWT.CHECK);
		doNotShowAgain.setText(resMgr.getResourceString("SAFETY_INFO_DO_NOT_SHOW_AGAIN"));
		doNotShowAgain.addListener(SWT.Selection, e -> _doNotShowAgain = doNotShowAgain.getSelection());
		return doNotShowAgain;
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		super.buttonPressed(buttonId);
		if (buttonId == 0 && _doNotShowAgain)
		{
			setReturnCode(DO_NOT_SHOW_AGAIN);
		}
	}
}
