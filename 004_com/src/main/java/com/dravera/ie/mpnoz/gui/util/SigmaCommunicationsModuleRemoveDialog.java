package com.dravera.ie.mpnoz.gui.util;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asked before a communications module with virtual fieldbus (hardware ID 65 or 66) is removed from
 * the base module. open returns the pressed button: 0 removes the whole module, 1 cancels, 2
 * removes only its virtual fieldbus (hardware ID 64).
 */
public class SigmaCommunicationsModuleRemoveDialog extends MessageDialog
{
	public SigmaCommunicationsModuleRemoveDialog(Shell parent)
	{
		this(MPNOZResourceManager.instance(), parent);
	}

	private SigmaCommunicationsModuleRemoveDialog(IPilzResourceManager resMgr, Shell parent)
	{
		super(parent, resMgr.getResourceString("APPLICATION_TITLE"), null,
				resMgr.getResourceString("SIGMA_COMMS_MODULE_REMOVE_MSG"), MessageDialog.QUESTION,
				new String[] { resMgr.getResourceString("SIGMA_COMMS_MODULE_REMOVE_MODULE"), IDialogConstants.CANCEL_LABEL,
						resMgr.getResourceString("SIGMA_COMMS_MODULE_REMOVE_VIRTUAL_FIELDBUS") }, 1);
	}
}
