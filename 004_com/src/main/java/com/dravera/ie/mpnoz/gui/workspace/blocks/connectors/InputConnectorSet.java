/*
 * Creates and configures the input connectors of one cell. setupConnectors builds one read-only or
 * editable InputConnector per slot at the current zoom and adds it to the set's list.
 * decorateConnectors then marks connectors as disabled, invisible, standard or numeric, using the
 * cell and its block controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;

import java.util.ArrayList;
import java.util.List;

public class InputConnectorSet extends ConnectorSet {

	public InputConnectorSet(GUICell parent, int layout, double scale) {
		super(layout, scale, parent);
	}

	/**
	 * Returns null when there is no list or when i is at or past its size.
	 */
	public InputConnector getInputConnector(int i) {
		if (_connectors != null && i < _connectors.size()) {
			return (InputConnector) _connectors.get(i);
		}
		return null;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	protected void decorateConnectors(GUICell parent) {
		int numInputs = 0;
		AbstractBlockController ctr = null;
		
		// The base class decoration runs first, and the per-input flags set below are applied on
		// top of it.
		super.decorateConnectors(parent);
		
		// Without a cell type, ctr stays null and numInputs stays 0, so the loop is skipped;
		// inside the loop ctr is therefore never null.
		if (parent.getType() != null) {
			ctr = parent.getType().getController();
			// Always uses all 11 inputs.
			if (ctr instanceof PitModeTouchBlock) {
				numInputs = 11;
			}
			// Always uses all 11 inputs.
			else if (ctr instanceof PitModeFlexBlock) {
				numInputs = 11;
			}
			else {
				numInputs = ctr.getNumInputs();
			}

		}
		if (numInputs > 0 || ctr instanceof AuthorisationBlockModel) {
			// The loop covers every created connector, not just numInputs of them.
			for (byte i = 0; i < _connectors.size(); i++) {
				Connector in = _connectors.get(i);
				// Unavailable inputs are disabled; pit-mode flex blocks show them as unused,
				// pit-mode touch blocks hide them.
				if (!parent.isInputAvailable(i)) {
					in.setEnabled(false);
					if (ctr instanceof PitModeFlexBlock) {
						in.displayAsUnusedInputConnector();
					} else if (ctr instanceof PitModeTouchBlock) {
						in.displayAsInvisible();
					}
				}
				// An input missing from the cell's table is hidden whatever its availability.
				if (!parent.inputExistsInTable(i)) {
					in.displayAsInvisible();
				}
				if (ctr.isStandardInput(i) || ctr.getBlock().isConnectedToAStandardInput(i)) {
					in.getController().setStandard(true);
				}
				if(ctr.isNumericInput(i)) {
					in.getController().setNumericConnection(true);
				}
			}
		}
	}

	@Override
	protected List<Connector> setupConnectors(ConnectorSet connectorSet, GUICell parent) {
		InputConnector newInputConnector;
		final int numConnectors = connectorSet.getNumConnectors();
		// Scale comes from the global zoom rather than from the set's constructor argument.
		final double scale = ZoomManager.getInstance().getZoom();
		final List<Connector> connectors = connectorSet.getConnectors();
		final List<Connector> newConnectors = new ArrayList<Connector>();
		final boolean isLevel3Password = this.getParent().getWorkspaceManager().getProjectInterface().isLevel3Password();
		for (int i = 0; i < numConnectors; i++) {
			newInputConnector = new InputConnector(parent, 0, (InputConnectorSet) connectorSet, i, scale);
			// In a read-only workspace or under a level-3 password, connectors can't start
			// connections and are read-only.
			if (this.getParent().getWorkspaceManager().isReadOnly() || isLevel3Password) {
				newInputConnector.getController().setConnectionCreator(false);
				newInputConnector.setReadOnly(true);
			} else {
				newInputConnector.getController().setConnectionCreator(true);
				newInputConnector.setReadOnly(false);
			}
			
			// A tag bound to a block is always read-only; this overrides the editable setting
			// above.
			if(parent instanceof GUITag && ((GUITag)parent).getBlock() != null){
				newInputConnector.setReadOnly(true);
			}
			connectors.add(newInputConnector);
			newConnectors.add(newInputConnector);
			// The first layout argument is 0, as in getType for inputs, and i gives the slot
			// position.
			newInputConnector.setLayoutData(new ConnectionsLayoutData(0, i));
		}
		return newConnectors;
	}

}
