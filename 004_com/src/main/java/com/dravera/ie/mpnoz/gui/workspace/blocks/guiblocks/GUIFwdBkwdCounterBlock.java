package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.model.blocks.FwdBkwdCounterBlock;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Display type for the forward/backward counter block. The controller must be a
 * FwdBkwdCounterBlock; while powerflow or a simulation runs the block shows the current count.
 */
public class GUIFwdBkwdCounterBlock extends GUIBlockType implements IGUILogicType {

	@Override
	public int getTypeCode() {
		return GUI_FWD_BKWD_COUNTER;
	}

	@Override
	public boolean supportsOpenMacro() {
		return true;
	}

	@Override
	public boolean supportsClosedMacro() {
		return true;
	}

	@Override
	public boolean inputExistsInTable(byte inputNo) {
		return true;
	}

	@Override
	public boolean isVirtualIO(byte portNum) {
		return false;
	}

	/**
	 * Draws the main icon and the reset icon of the controller's reset mode.
	 */
	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double zoom) {
		block.drawMainIcon(gc, getController().getMainImage());
		drawResetIcon(gc, getController().getResetImage(), block, zoom);
	}

	/**
	 * Takes the simulated count from the namespace entry of the block's debug URL plus "_count".
	 */
	@Override
	public void debugRender(GUIBlock block, SimulationDataModel simulationDataModel) {
		Integer counterValue = (Integer) simulationDataModel.getNamespace().get(block.getDebugURL() + "_count");
		if (null != counterValue) {
			((FwdBkwdCounterBlock) getController()).setPowerflowCounterValue(counterValue);
			block.redraw();
		}
	}

	public void addPowerflowCounterPainter(final GUILogicBlock block) {
		PaintListener painter = new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				if (PowerflowManager.instance().isProjectPowerflowRunning()
						|| PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
					paintCounterValue(block, e.gc);
				}
			}
		};
		block.setPowerflowPaintListener(painter);
		block.addPaintListener(painter);
	}

	/**
	 * Draws the count in green on a dark box, centred in the upper part of the block. Nothing is
	 * drawn while no count is available.
	 */
	private void paintCounterValue(GUILogicBlock block, GC gc) {
		String value = ((FwdBkwdCounterBlock) getController()).getPowerflowCounterValue();
		if (value == null) {
			return;
		}
		Font old = gc.getFont();
		Font powerflowFont = FontHelper.getCounterPowerflowFont();
		gc.setFont(powerflowFont);
		Point extent = gc.textExtent(value);
		int x = (block.getBounds().width - extent.x) / 2;
		int y = block.getBounds().height / 6;
		gc.setBackground(ColorFactory.DARK_GRAY());
		gc.fillRoundRectangle(x - 4, y - 2, extent.x + 8, extent.y + 4, 8, 8);
		gc.setForeground(ColorFactory.GREEN());
		gc.drawString(value, x, y, true);
		gc.setFont(old);
		powerflowFont.dispose();
	}
}
