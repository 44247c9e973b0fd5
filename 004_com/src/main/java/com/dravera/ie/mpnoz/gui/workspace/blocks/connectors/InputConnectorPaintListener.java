/*
 * Forwards every paint event of the block section it is registered on to its input connector's
 * paintNegation.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

public class InputConnectorPaintListener implements PaintListener {

	final InputConnector owner;

	public InputConnectorPaintListener(InputConnector ic) {
		owner = ic;
	}

	@Override
	public void paintControl(PaintEvent event) {
		owner.paintNegation(event);
	}

}
