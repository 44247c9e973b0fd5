/*
 * Forwards every paint event of the block section it is registered on to its output connector's
 * paintNegation.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class OutputConnectorPaintListener implements PaintListener {

	final OutputConnector owner;

	OutputConnectorPaintListener(OutputConnector oc) {
		owner = oc;
	}

	@Override
	public void paintControl(PaintEvent event) {
		owner.paintNegation(event);

	}

}
