/*
 * Renders a safe speed range monitoring block and sets its connector tooltips. decorateConnectors
 * walks inputs and outputs by index and asks two helpers for the text. Only index 0 resolves to a
 * resource string: reset for the input and enable for the output. Every other index gets an empty
 * string. drawImageIcons layers an optional gray reset band, the main icon, and the reset icon
 * when auto reset is off.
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
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.GC;

public class GUISafeSpeedRangeMonitoringDPBlock extends GUIMotionDPBlock {

	@Override
	public void decorateConnectors(
			final InputConnectorSet inputConnectorSet,
			final OutputConnectorSet outputConnectorSet) {
		Connector tmpConnector = null;
		// Tooltips are attached by connector position, so the helpers' case numbers must follow
		// the connector order.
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
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomFactor) {
		gc.setForeground(gc.getForeground());
		SafeSpeedRangeMonitoringDP ssmBlock = (SafeSpeedRangeMonitoringDP) getController();
		// Auto reset is read from getSafeSpeedRangeMonitoringBlock() rather than from block data.
		// When it is off the reset icon is drawn, and the band also requires a standard reset.
		boolean drawResetImg = !ssmBlock.getSafeSpeedRangeMonitoringBlock()
				.isAutoReset();
		if (drawResetImg && ssmBlock.hasStandardReset()) {
			// Draw the top of the reset button rectangle
			IWorkspaceSizingStrategy wsss = MPNOZFrame.getWorkspaceManager()
					.getSizingStrategy();
			int blockWidth = guiBlock.getWidth();

			gc.setBackground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
			// The band's top uses Math.ceil while the rounded part below uses a plain cast. At
			// fractional sizes they can differ by a pixel: tag height 18 at zoom 1.25 gives 23
			// versus 22.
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
		guiBlock.drawMainIcon(gc, ssmBlock.getMainImage());
		if (drawResetImg) {
			drawResetIcon(gc, "images/FB_STARTUP_MODE_MS_23.png", guiBlock,
					zoomFactor);
		}
	}

	/**
	 * Output 0 gets the enable text; any other index returns an empty string, so extra outputs
	 * show a blank tooltip.
	 */
	private String getTooltipTextForOutput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_OUTPUT_SSR_ENABLE");
			break;
		}
		return text;
	}

	/**
	 * Input 0 gets the reset text; any other index returns an empty string.
	 */
	private String getTooltipTextForInput(int i) {
		String text = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		switch (i) {
		case 0:
			text = resMan
					.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_RESET");
			break;
		}
		return text;
	}

	@Override
	public int getTypeCode() {
		return ProgramBlockType.SSR_M.getTypeCode();
	}
}
