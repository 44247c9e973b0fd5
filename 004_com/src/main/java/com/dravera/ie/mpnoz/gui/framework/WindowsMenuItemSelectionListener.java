/*
 * Brings the window with the stored application handle to the foreground when its windows-menu
 * item is selected or default-selected. Both events run the same handler.
 */
package com.dravera.ie.mpnoz.gui.framework;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MenuItem;

class WindowsMenuItemSelectionListener implements SelectionListener
{
	private final int _handle;

	final WindowsMenuManager manager;

	public WindowsMenuItemSelectionListener(WindowsMenuManager wm, MenuItem item, int handle)
	{
		manager = wm;
		_handle = handle;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e)
	{
		handleSelection();
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		handleSelection();
	}

	private void handleSelection()
	{
		manager._frame.getMiddleInterface().setForegroundWindow(_handle);
	}
}
