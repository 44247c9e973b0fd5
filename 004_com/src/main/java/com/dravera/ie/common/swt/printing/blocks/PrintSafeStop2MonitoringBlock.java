/*
 * Prints a safe stop 2 monitoring block as a monitor DP block, but replaces the connector layout
 * with the safe stop 2 layout.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop2MonitoringDPModel;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print block for SafeStop2MonitoringDPModel controllers, laid out as the safe stop 2 block.
 */
public class PrintSafeStop2MonitoringBlock extends PrintBasicMonitorDPBlock {

	public PrintSafeStop2MonitoringBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

	@Override
	protected void layoutConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets, Rectangle parentBounds) {
		// Needs a SafeStop2MonitoringDPModel controller; any other controller type fails this cast
		// with a ClassCastException.
		ConnectorPainter.layoutSafeStop2MonitoringBlock(inDets, outDets, parentBounds, (SafeStop2MonitoringDPModel) getController());
	}

}
