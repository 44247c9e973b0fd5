/*
 * Prints a safe speed monitoring block: ConnectorPainter lays out its connectors, the controller
 * says whether it has a reset, and outputs are numbered in order.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;

import org.eclipse.swt.graphics.Rectangle;

public class PrintSafeSpeedMonitorDPBlock extends PrintBasicMonitorDPBlock {

	public PrintSafeSpeedMonitorDPBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

	@Override
	protected void layoutConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets, Rectangle parentBounds) {
		// The controller must be a SafeSpeedMonitoringDP; layout, hasReset and decorateConnectors
		// all cast to that type.
		ConnectorPainter.layoutSafeSpeedMonitorDP(inDets, outDets, parentBounds, (SafeSpeedMonitoringDP)getController());
	}
	
	public boolean hasReset(){
		return ((SafeSpeedMonitoringDP)getController()).hasReset();
	}
	
	public void decorateConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets) {
        // Outputs are labelled from 5 when speed limits 5 to 8 are set, otherwise from 1, one
        // number per output in array order.
        int ssmNum = ((SafeSpeedMonitoringDP) getController()).getBlock().isSpeedLimit5To8Set() ? 5 : 1;
        for (ConnectorDetails cd : outDets) {
            cd.setDecorationString(String.valueOf(ssmNum));
            ++ssmNum;
        }    
    }
	
	

}
