package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import com.dravera.ie.mpnoz.pvis.config.PvisElement;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for the Negation checkboxes.
 */
class CollectivePvisSettingsComposite$NegationListener implements SelectionListener {

	/**
	 * Fixed at creation. Each negation checkbox gets its own listener bound to its row.
	 */
	private final int _rowIndex;
	final CollectivePvisSettingsComposite owner;

	/**
	 * Creates an instance for the required row.
	 * 
	 * @param owner
	 *            The settings composite.
	 * @param rowIndex
	 *            The index of the row.
	 */
	public CollectivePvisSettingsComposite$NegationListener(CollectivePvisSettingsComposite owner, int rowIndex) {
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

		// only rows with an element in the controller are updated
		if (owner._controller.getElements().get(_rowIndex) != null) {
			owner._controller.getElements().get(_rowIndex).setIsNegated(owner._negationButtons[_rowIndex].getSelection());
			
			// The stored flag is the checkbox state after the click. On a row without an element
			// nothing is stored, and the diagram is not redrawn.
			owner.updateDiagram();
		}
	}
}
