package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * Listener for the On/Off buttons. 
 */
class CollectivePvisSettingsComposite$OnOffListener implements SelectionListener {

	/**
	 * Fixed at creation. Each activation checkbox gets its own listener bound to its row.
	 */
	private final int _rowIndex;	
	final CollectivePvisSettingsComposite owner;

	/**
	 * Creates an instance for the required cell.
	 * 
	 * @param owner
	 *            The settings composite.
	 * @param rowIndex
	 *            The index of the row.
	 */
	public CollectivePvisSettingsComposite$OnOffListener(CollectivePvisSettingsComposite owner, int rowIndex) {
		this.owner = owner;
		_rowIndex = rowIndex;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// check that the state is allowed
		if (this.canDisableRow(_rowIndex)) {
			owner.enableDisableRow(_rowIndex);
		}
		else {
			// otherwise veto the state change
			e.doit = false;
			// The checkbox is re-checked explicitly so the row and the controller stay as they
			// were.
			owner._onOffButtons[_rowIndex].setSelection(true);
		}
	}

	/**
	 * Checks that at least one row stays active when the given row is switched off.
	 * 
	 * @param rowIndex
	 *            Index of the row
	 * @return False if the row is switched off and no row would be left active; true otherwise
	 */
	private boolean canDisableRow(int rowIndex) {
		
		// The checkbox already shows its new state when the event arrives. For example, with rows
		// 0 and 2 on, unchecking row 2 leaves one checked and is allowed. Then unchecking row 0
		// leaves none and is refused.
		if (!owner._onOffButtons[rowIndex].getSelection()) {
			
			int onCount = 0;
			for (Button button : owner._onOffButtons) {
				if (button.getSelection()) {
					onCount ++;
				}
			}
			if (onCount == 0) {return false;}
		}

		return true;
	}
}
