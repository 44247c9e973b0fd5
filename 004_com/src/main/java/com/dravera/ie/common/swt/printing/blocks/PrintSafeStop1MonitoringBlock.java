/*
 * Prints a safe stop 1 monitoring block as a monitor DP block, but replaces the connector layout
 * with the safe stop 1 layout.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print block for SafeStop1MonitoringDPModel controllers, laid out as the safe stop 1 block.
 */
public class PrintSafeStop1MonitoringBlock extends PrintBasicMonitorDPBlock {

	public PrintSafeStop1MonitoringBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

	@Override
	protected void layoutConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets, Rectangle parentBounds) {
		// Needs a SafeStop1MonitoringDPModel controller; any other controller type fails this cast
		// with a ClassCastException.
		ConnectorPainter.layoutSafeStop1MonitoringBlock(inDets, outDets, parentBounds, (SafeStop1MonitoringDPModel) getController());
	}

}
