/*
 * Passes both normal and default selection events from the reset radio buttons to the owning
 * dialog's updateStartupType, so the startup image and the mediator follow the chosen mode.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ResetChangedSelectionListener implements SelectionListener
{
	/**
	 * Dialog whose reset selection is re-read on every event; set once in the constructor.
	 */
	final SpeedMonitorBlockDialog dialog;

	ResetChangedSelectionListener(SpeedMonitorBlockDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent evt)
	{
		this.dialog.updateStartupType();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent evt)
	{
		this.dialog.updateStartupType();
	}

}
