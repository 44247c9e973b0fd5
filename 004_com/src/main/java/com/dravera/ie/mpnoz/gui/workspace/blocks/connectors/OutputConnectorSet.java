/*
 * Creates and configures the output connectors of one cell. setupConnectors builds one output
 * connector per slot at the current zoom, and decorateConnectors marks each as disabled, standard
 * or numeric from the cell's block controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.ArrayList;
import java.util.List;

public class OutputConnectorSet extends ConnectorSet {

	public OutputConnectorSet(GUICell parent, int layout, double scale) {
		super(layout, scale, parent);

	}

	/**
	 * Returns null when there is no list or when i is at or past its size.
	 */
	public OutputConnector getOutputConnector(int i) {
		if (_connectors != null && i < _connectors.size()) {
			return (OutputConnector) _connectors.get(i);
		}
		return null;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected void decorateConnectors(GUICell parent) {
		int numOutputs = 0;
		AbstractBlockController ctr = null;
		
		super.decorateConnectors(parent);
		
		// ctr is set only when the cell has a type; otherwise numOutputs stays 0 and the loop
		// below never runs.
		if (parent.getType() != null) {
			ctr = parent.getType().getController();
			numOutputs = ctr.getNumOutputs();
		}
		if (numOutputs > 0) {
			for (byte i = 0; i < _connectors.size(); i++) {
				Connector in = _connectors.get(i);
				if (!parent.isOutputAvailable(i)) {
					in.setEnabled(false);
				}
				// The standard flag depends on the whole block type, so it is the same for every
				// output of a block.
				if (ctr.isStandardIO(ctr.getBlock().getBlockType())) {
					in.getController().setStandard(true);
				}
				if(ctr.isNumericOutput(i)) {
					in.getController().setNumericConnection(true);
				}
			}
		}
	}

	@Override
	protected List<Connector> setupConnectors(ConnectorSet connectorSet, GUICell parent) {
		final int numConnectors = connectorSet.getNumConnectors();
		final double scale = ZoomManager.getInstance().getZoom();
		final List<Connector> connectors = connectorSet.getConnectors();
		OutputConnector newOutputConnector;
		final List<Connector> newConnectors = new ArrayList<Connector>();
		// In a read-only workspace or under a level-3 password, outputs are read-only and can't
		// start connections.
		final boolean isLevel3Password = this.getParent().getWorkspaceManager().getProjectInterface().isLevel3Password();
		for (int i = 0; i < numConnectors; i++) {
			newOutputConnector = new OutputConnector(parent, 0, i, scale);
			if (this.getParent().getWorkspaceManager().isReadOnly()  || isLevel3Password) {
				newOutputConnector.getController().setConnectionCreator(false);
				newOutputConnector.setReadOnly(true);
			} else {
				newOutputConnector.getController().setConnectionCreator(true);
				newOutputConnector.setReadOnly(false);
			}
			
			// A tag bound to a block is read-only regardless of the workspace setting.
			if(parent instanceof GUITag && ((GUITag)parent).getBlock() != null){
				newOutputConnector.setReadOnly(true);
			}
			connectors.add(newOutputConnector);
			newConnectors.add(newOutputConnector);
			// The first layout argument is 1, matching getType for outputs, and i gives the slot
			// position.
			newOutputConnector.setLayoutData(new ConnectionsLayoutData(1, i));
			
		}
		return newConnectors;
		
	}

}
