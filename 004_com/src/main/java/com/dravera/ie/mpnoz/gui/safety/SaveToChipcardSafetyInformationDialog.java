package com.dravera.ie.mpnoz.gui.safety;

import org.eclipse.swt.widgets.Shell;

/**
 * The safety information shown before a program is saved to a chip card.
 */
public class SaveToChipcardSafetyInformationDialog extends SafetyInformationDialog
{
	public SaveToChipcardSafetyInformationDialog(Shell parent)
	{
		super(parent, "SAFETY_INFO_CHIPCARD_MESSAGE");
	}
}
