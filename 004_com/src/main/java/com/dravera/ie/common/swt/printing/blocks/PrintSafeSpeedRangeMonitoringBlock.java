/*
 * Prints a safe speed range monitoring block, using its dedicated ConnectorPainter layout and
 * taking reset reporting from the controller.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;

import org.eclipse.swt.graphics.Rectangle;

public class PrintSafeSpeedRangeMonitoringBlock extends PrintBasicMonitorDPBlock {

	public PrintSafeSpeedRangeMonitoringBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

	
	protected void layoutConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets, Rectangle parentBounds) {
		// The controller must be a SafeSpeedRangeMonitoringDP, or the cast here and in hasReset
		// throws ClassCastException.
		ConnectorPainter.layoutSafeSpeedRangeMonitoringBlock(inDets, outDets, parentBounds, (SafeSpeedRangeMonitoringDP)getController());
	}
	
	/**
	 * The value returned is the controller's hasReset result.
	 */
	public boolean hasReset(){
		SafeSpeedRangeMonitoringDP block = (SafeSpeedRangeMonitoringDP)getController();
		boolean retVal = block.getSafeSpeedRangeMonitoringBlock().isAutoReset();
		retVal = block.hasReset();
		return retVal;
	}
	
	

}
