/*
 * Renders a safe speed monitoring block on the workspace and labels its connectors.
 * decorateConnectors gives every input the same reset tooltip. It numbers each output with green
 * and red images and a tooltip built from the limit number and the controller's limit value.
 * drawImageIcons paints an optional gray reset band, then the main icon, then the reset icon.
 * isOutputAvailable reports, for output indexes 0 to 3, whether the matching speed limit is
 * active.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitStatus;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.model.monitor.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

public class GUISafeSpeedMonitoringDPBlock extends GUIMotionDPBlock {

	@Override
	public void decorateConnectors(
			final InputConnectorSet inputConnectorSet,
			final OutputConnectorSet outputConnectorSet) {
		// The pattern is parsed once and reused for every output: argument 0 is the limit number
		// and argument 1 its limit value, both passed as Integer so MessageFormat formats them as
		// locale numbers.
		final MessageFormat formatter = new MessageFormat(
				MPNOZResourceManager.instance().getResourceString(
						"GRP_SMART-SPEED-MONITOR-BLOCK_SSM_LIMIT_TOOLTIP"));

		// The controller is cast here to SpeedMonitorBlock and in drawImageIcons to
		// SafeSpeedMonitoringDP, so it must be both, or a ClassCastException is thrown.
		final SpeedMonitorBlock ssmBlock = (SpeedMonitorBlock) getController();

		// Output limit numbers start at 5 if speed limits 5 to 8 are set,
		// otherwise at 1.
		int limitNumberOffset = 0;

		if (((SpeedLimitStatus) ssmBlock.getBlock()).isSpeedLimit5To8Set()) {
			limitNumberOffset = 5;
		} else {
			limitNumberOffset = 1;
		}

		Connector tmpConnector = null;
		for (int i = 0, n = inputConnectorSet.getNumConnectors(); i < n; i++) {
			tmpConnector = inputConnectorSet.getConnectorAt(i);
			tmpConnector.addConnectorMouseHoverListener(
					getTooltipTextForInput(), true);
		}
		for (int i = 0, n = outputConnectorSet.getNumConnectors(); i < n; i++) {
			// Connector index i maps to offset plus i, so with limits 5 to 8 set, outputs 0 to 3
			// become 5 to 8, otherwise 1 to 4. The same number picks the images, the tooltip
			// number and the value from getLimitVal.
			int absoluteLimitNumber = limitNumberOffset + i;

			tmpConnector = outputConnectorSet.getConnectorAt(i);
			tmpConnector.decorate(
					getGreenConnectorNumberImg(absoluteLimitNumber),
					getRedConnectorNumberImg(absoluteLimitNumber));
			tmpConnector.addConnectorMouseHoverListener(formatter.format(new Object[] { new Integer(
					absoluteLimitNumber),
					new Integer(ssmBlock.getLimitVal(absoluteLimitNumber)) }),
					true);
		}
	}

	private String getTooltipTextForInput() {
		return (MPNOZResourceManager.instance().getResourceString(
				"GRP_SMART-SPEED-MONITOR-BLOCK_MM_INPUT_RESET"));
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomFactor) {
		gc.setForeground(gc.getForeground());
		SafeSpeedMonitoringDP ssmBlock = (SafeSpeedMonitoringDP) getController();
		boolean drawResetImg = !ssmBlock.getBlock().getBlockData()
				.isAutoReset();
		// The gray band needs manual reset and a standard reset, while the reset icon further down
		// needs only manual reset.
		if (drawResetImg && ssmBlock.hasStandardReset()) {
			// Draw the top of the reset button rectangle
			IWorkspaceSizingStrategy wsss = MPNOZFrame.getWorkspaceManager()
					.getSizingStrategy();
			int blockWidth = guiBlock.getWidth();

			gc.setBackground(ColorFactory.COLOUR_ANTHRACITE_GRAY());
			// The band runs from x 1 to blockWidth minus 2 and starts one zoomed tag height above
			// the bottom. For example, tag height 20 at zoom 1.5 gives y equal to height minus 30
			// and a square top half 15 pixels tall, which hides the upper corners of the rounded
			// shape drawn next.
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
		// The main icon is drawn after the band so it sits on top of it.
		guiBlock.drawMainIcon(gc, ssmBlock.getMainImage());
		if (drawResetImg) {
			drawResetIcon(gc, "images/FB_STARTUP_MODE_MS_23.png", guiBlock,
					zoomFactor);
		}
	}

	@Override
	public int getTypeCode() {
		return ProgramBlockType.SSM.getTypeCode();
	}

	@Override
	public boolean isOutputAvailable(byte index) {
		// Indexes 0 to 3 map to the limit 1 to 4 active flags, independent of the limit-number
		// offset used when decorating, and any other index reports false.
		SpeedLimitStatus block = (SpeedLimitStatus) getController().getBlock();
		switch (index) {
		case 0:
			return block.getBlockData().isSpeedLimit_1_Active();
		case 1:
			return block.getBlockData().isSpeedLimit_2_Active();
		case 2:
			return block.getBlockData().isSpeedLimit_3_Active();
		case 3:
			return block.getBlockData().isSpeedLimit_4_Active();
		default:
			return false;
		}
	}
}
