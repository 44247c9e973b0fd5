package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.internal.win32.OS;

/**
 * Selection listener for the radio buttons in the table.
 * @see <code>DiagnosticWordBlockSettingsDialog</code>
 */
class BitButtonSelectionListener implements SelectionListener
{
	// The index to the one that should be selected upon activation.
	int _buttonIndex;
	/**
	 * Constructor.
	 */
	BitButtonSelectionListener(DiagnosticWordBlockSettingsDialog dialog, int buttonIndex)
	{
		super();
		this.dialog = dialog;
		this._buttonIndex = buttonIndex;
	}

	public void widgetSelected(SelectionEvent e)
	{
		// Table.setSelection sends no selection event, so the dialog's current index is set
		// directly here.
		dialog._bitTable.setSelection(_buttonIndex);
		dialog.setCurrentIndex(_buttonIndex);
		// Re-apply the bit number column width through the native list view.
		OS.SendMessage(dialog._bitTable.handle, 4126, 0, dialog._bitTable.getColumn(0).getWidth());

	}

	/**
	 * Double-click and default selection do nothing for the radio buttons.
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/** The dialog that owns the radio buttons. */
	final DiagnosticWordBlockSettingsDialog dialog;

}
