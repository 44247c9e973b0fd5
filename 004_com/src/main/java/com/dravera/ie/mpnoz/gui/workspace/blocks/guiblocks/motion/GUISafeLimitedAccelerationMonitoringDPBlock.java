/*
 * Attaches hover tooltips to every input and output connector of this motion block and reports its
 * type code. decorateConnectors walks each connector set by index and asks a private helper for
 * the text. The helpers fetch that text from the shared resource manager using fixed keys, so what
 * appears follows the loaded resources rather than anything stored in the block.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class GUISafeLimitedAccelerationMonitoringDPBlock extends GUIMotionDPBlock {

	@Override
	public void decorateConnectors(
			final InputConnectorSet inputConnectorSet,
			final OutputConnectorSet outputConnectorSet) {
		Connector tmpConnector = null;
		for (int i = 0, n = inputConnectorSet.getNumConnectors(); i < n; i++) {
			tmpConnector = inputConnectorSet.getConnectorAt(i);
			tmpConnector.addConnectorMouseHoverListener(
					getTooltipTextForInput(i), true);
		}
		for (int i = 0, n = outputConnectorSet.getNumConnectors(); i < n; i++) {
			tmpConnector = outputConnectorSet.getConnectorAt(i);
			tmpConnector.addConnectorMouseHoverListener(
					getTooltipTextForOutput(i), true);
		}
	}

	@Override
	public int getTypeCode() {
		return ProgramBlockType.SLA_M.getTypeCode();
	}

	// All inputs share the same tooltip
	private String getTooltipTextForInput(int i) {
		// The index is not used, so every input gets the same key and the lookup repeats once per
		// input.
		return MPNOZResourceManager.instance().getResourceString(
				"GRP_SMART-SPEED-MONITOR-BLOCK_INPUT_ENABLE");
	}

	/**
	 * Only outputs 0 and 1 have keys; any other index falls through the switch and returns the
	 * empty string.
	 */
	private String getTooltipTextForOutput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SLAM_OUTPUT_ENABLE");
			break;
		case 1:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_OUTPUT_ENABLE_RAMP_MONITORING");
			break;
		}
		return text;
	}
}
