package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for the Element ID Comboboxes.
 */
class CollectivePvisSettingsComposite$ElementIdListener implements SelectionListener {

	/**
	 * Fixed at creation. Each of the five rows gets its own listener.
	 */
	private final int _index;
	final CollectivePvisSettingsComposite owner;

	/**
	 * Creates an instance for the required cell.
	 * 
	 * @param owner
	 *            The settings composite.
	 * @param rowIndex
	 *            The index of the row.
	 */
	public CollectivePvisSettingsComposite$ElementIdListener(CollectivePvisSettingsComposite owner, int rowIndex) {
		this.owner = owner;
		_index = rowIndex;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Default selection is handled the same as a normal pick. Both paths lead to
		// elementIdUpdated for this row.
		widgetSelected(e);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		owner.elementIdUpdated(_index);
	}
}
