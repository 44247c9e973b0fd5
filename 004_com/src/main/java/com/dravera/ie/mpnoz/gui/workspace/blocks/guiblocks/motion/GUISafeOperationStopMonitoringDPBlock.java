/*
 * Gives this motion block hover tooltips on its connectors and reports its type code.
 * decorateConnectors pairs each connector with text from a private helper chosen by the
 * connector's index. The helpers look the text up through the shared resource manager, and the
 * type code comes from a ProgramBlockType constant.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class GUISafeOperationStopMonitoringDPBlock extends GUIMotionDPBlock {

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

	/**
	 * Only input 0 has a key; any other index returns the empty string, so extra inputs get empty
	 * tooltip text.
	 */
	private String getTooltipTextForInput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_SOS_START");
			break;
		}
		return text;
	}

	/**
	 * Same pattern as the input helper: output 0 alone maps to a key, and every other index yields
	 * the empty string.
	 */
	private String getTooltipTextForOutput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SOS_ENABLE");
			break;
		}
		return text;
	}

	@Override
	public int getTypeCode() {
		return ProgramBlockType.SOS_M.getTypeCode();
	}
}
