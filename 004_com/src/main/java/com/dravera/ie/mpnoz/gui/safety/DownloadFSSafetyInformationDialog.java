package com.dravera.ie.mpnoz.gui.safety;

import org.eclipse.swt.widgets.Shell;

/**
 * The safety information shown before a program is downloaded to the device.
 */
public class DownloadFSSafetyInformationDialog extends SafetyInformationDialog
{
	public DownloadFSSafetyInformationDialog(Shell parent)
	{
		super(parent, "SAFETY_INFO_DOWNLOAD_MESSAGE");
	}
}
