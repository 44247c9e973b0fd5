package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * This listeners hands whether connector or cells should be set as selected again.
 */

public class AWorkspaceManager$WorkspaceFocusListener
		implements
		FocusListener {
	final AWorkspaceManager manager;

	/**
	 * Constructor of the listener.
	 */
	public AWorkspaceManager$WorkspaceFocusListener(final AWorkspaceManager manager) {
		this.manager = manager;
	}

	/**
	 * The method accepts the focus gained event of the workspace.
	 * @param e
	 *            the event object
	 */
	@Override
	public void focusGained(final FocusEvent e) {
		final GUICell currentCell = manager._selectionController.getSelectedCell();
		final GUICell previousCell = manager._selectionController.getPreviouslySelectedCell();
		final Connector currentConnector = manager._selectionController.getSelectedConnector();
		final Connector previousConnector = manager._selectionController
				.getPreviouslySelectedConnector();

		//First mark the previously selected connector if any as selected.
		if ((previousConnector != null) && !previousConnector.isDisposed() && (currentConnector == null) && (currentCell == null)
				// only if the previous connector is on the current page
				&& (previousConnector.getPageComposite() == manager
				.getCurrentWorkspace().getWorkspace())) {
			manager._selectionController.select(previousConnector);
		}

		//Then mark the previously selected cell if any as selected.
		if ((previousCell == null) || previousCell.isDisposed()) {
			return;
		}
		// currentConnector and currentCell were read before the step above. So after restoring the
		// previous connector, the previous cell is still selected here as well.
		if ((currentConnector == null) && (currentCell == null)) {
			manager._selectionController.select(previousCell);
		} else if (currentConnector != null) {
			manager._selectionController.select(currentConnector);

		} else if ((manager._selectionController.getSelectedCell() != null)) {
			manager._selectionController.select(currentCell);
		}
	}

	/** Empty implementation of the focusLost event*/
	@Override
	public void focusLost(final FocusEvent e) {

	}

}
