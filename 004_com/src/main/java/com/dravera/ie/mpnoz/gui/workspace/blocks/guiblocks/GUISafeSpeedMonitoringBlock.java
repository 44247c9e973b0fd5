/*
 * Shows a safe speed monitoring block by labelling each output connector with a numbered green and
 * red image and a hover text that gives the limit number and that limit's configured value.
 * getController narrows the inherited result to SafeSpeedMonitorBlock and is used by
 * decorateConnectors. The block also fixes its connector layout type and its type code.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class GUISafeSpeedMonitoringBlock extends AGUIMotionBlock {
	
	@Override
	/**
	 * Decorate output connectors and add hover information.
	 * This method initialize these connectors in this block type.
	 */
	public void decorateConnectors(InputConnectorSet in, OutputConnectorSet out){
		final IPilzResourceManager manager = MPNOZResourceManager.instance();
		String hintText = manager.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_LIMIT_TOOLTIP");
		final MessageFormat format = new MessageFormat(hintText);
		int startlimit = 1;
		SafeSpeedMonitorBlock ssmblock = getController();
		// When this flag is set, the outputs count from limit 5 instead of 1. Connector index 2
		// then stands for limit 7 rather than limit 3.
		if(ssmblock.getBlock().isSpeedLimit5To8Set()){
			startlimit = 5;
		}
		Connector connector;
		int limitNumber;
		int numConnectors = out.getNumConnectors();
		for (int connectorIndex = 0; connectorIndex < numConnectors; connectorIndex++) {
			limitNumber = startlimit + connectorIndex;
			connector = out.getConnectorAt(connectorIndex);
			connector.decorate(this.getGreenConnectorNumberImg(limitNumber), this.getRedConnectorNumberImg(limitNumber));
			
			// In the hover pattern, {0} takes the limit number and {1} takes the value the
			// controller holds for that limit. The final true is passed on to the listener
			// registration.
			connector.addConnectorMouseHoverListener(format.format(new Object[] {limitNumber, (Integer) ssmblock.getLimitVal(limitNumber)}),
				true);
		}
	}

	@Override
	public SafeSpeedMonitorBlock getController() {
		// Throws ClassCastException if the inherited controller is not a SafeSpeedMonitorBlock.
		return (SafeSpeedMonitorBlock) super.getController();
	}
	
	@Override
	/**
	 * Sets the connector layout for this block type
	 */
	public void setConnectorsLayout(ConnectionsLayout connector_layout) {
		connector_layout.setBlockType(23);
	}	
	
	@Override
	public int getTypeCode() {
		return 41;
	}

	
}
