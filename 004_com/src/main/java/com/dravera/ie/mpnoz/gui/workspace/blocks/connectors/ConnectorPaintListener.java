/*
 * Sends each paint event to the connector's paintComponent, skipping connectors that are already
 * disposed and printing any exception instead of letting it leave the handler.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class ConnectorPaintListener implements PaintListener {

	final Connector connector;
	ConnectorPaintListener(Connector connector){
		this.connector = connector;
	}
	@Override
	public void paintControl(PaintEvent e) {
		if (connector.isDisposed())
			return;

		try {
			connector.paintComponent(e.gc);
		}
		catch (Exception ex) {
			ex.printStackTrace();

		}
	}
}
