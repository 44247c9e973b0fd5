/*
 * Renders a safe stop 1 monitoring block and sets tooltips on its connectors. Inputs 0 and 1 get
 * the enable and reset texts and outputs 0 and 1 get the BREAK_RAMP and STO texts. These come
 * through index-based helpers that return an empty string for other indexes. drawImageIcons makes
 * no auto-reset check, so it always draws the reset icon. It adds the gray reset band beneath the
 * main icon only when the controller reports a standard reset.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.GC;

public class GUISafeStop1MonitoringDPBlock extends GUIMotionDPBlock {

	@Override
	public int getTypeCode() {
		return ProgramBlockType.SS1_M.getTypeCode();
	}

	@Override
	public void decorateConnectors(
			final InputConnectorSet inputConnectorSet,
			final OutputConnectorSet outputConnectorSet) {
		Connector tmpConnector = null;
		// Each connector's tooltip is chosen by its position, so input and output order must match
		// the helpers' cases.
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
	 * Index 0 maps to the brake ramp text and 1 to the STO text; any higher index yields an empty
	 * string.
	 */
	private String getTooltipTextForOutput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SS_OUTPUT_BREAK_RAMP");
			break;
		case 1:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SS_OUTPUT_STO");
			break;
		}
		return text;
	}

	/**
	 * Index 0 maps to the enable text and 1 to the reset text; other indexes yield an empty
	 * string.
	 */
	private String getTooltipTextForInput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SS_INPUT_ENABLE");
			break;
		case 1:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SS_INPUT_RESET");
			break;
		}
		return text;
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomFactor) {
		gc.setForeground(gc.getForeground());
		SafeStop1MonitoringDPModel ss1Block = (SafeStop1MonitoringDPModel) getController();
		// Fixed at true, so the band depends only on hasStandardReset and the reset icon is drawn
		// on every call.
		boolean drawResetImg = true;
		if (drawResetImg && ss1Block.hasStandardReset()) {
			// Draw the top of the reset button rectangle
			IWorkspaceSizingStrategy wsss = MPNOZFrame.getWorkspaceManager()
					.getSizingStrategy();
			int blockWidth = guiBlock.getWidth();

			gc.setBackground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
			// The square top half covers one half zoomed tag height from the band's top edge, e.g.
			// 10 pixels for tag height 20 at zoom 1.0, hiding the rounded shape's upper corners.
			gc.fillRectangle(1, guiBlock.getHeight()
					- (int) Math.ceil(zoomFactor * wsss.getTagHeight()),
					blockWidth - 3, (int) (zoomFactor * wsss.getTagHeight() / 2));

			// Draw the rounded bottom of the reset button rectangle
			gc.fillRoundRectangle(1, guiBlock.getHeight()
					- (int) (zoomFactor * wsss.getTagHeight()), blockWidth - 3,
					(int) (zoomFactor * (wsss.getTagHeight() - 1)),
					(int) (13 * zoomFactor), (int) (13 * zoomFactor));

			// Reset the GC
			gc.setForeground(ColorFactory.BLACK());
		}
		// Main icon goes after the band so the band stays behind it; the reset icon is painted
		// last.
		guiBlock.drawMainIcon(gc, ss1Block.getMainImage());
		drawResetIcon(gc, "images/FB_STARTUP_MODE_MS_23.png", guiBlock,
				zoomFactor);
	}
}
