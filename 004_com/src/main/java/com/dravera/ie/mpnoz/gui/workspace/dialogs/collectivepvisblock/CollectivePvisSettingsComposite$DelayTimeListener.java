package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listener for the Delay time text fields.
 */
class CollectivePvisSettingsComposite$DelayTimeListener implements ModifyListener {

	/**
	 * Fixed at creation. Each delay field gets its own listener bound to its row.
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
	public CollectivePvisSettingsComposite$DelayTimeListener(CollectivePvisSettingsComposite owner, int rowIndex) {
		this.owner = owner;
		_index = rowIndex;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	public void modifyText(ModifyEvent e) {
		// prevent execution of the delay time setting code while updating the GUI		
		if (owner._settingUpDialog == true) return;

		// This also fires for setText in enableRow and disableRow. delayTimeUpdated ignores rows
		// that have no element in the controller.
		owner.delayTimeUpdated(_index);
	}
}
