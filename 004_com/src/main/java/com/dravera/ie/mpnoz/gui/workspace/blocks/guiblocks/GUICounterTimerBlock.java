/*
 * Supplies the workspace behaviour of an event-counter logic block: a property caption carrying
 * the limit value, a multi-line tooltip, the main and reset-mode icons, and a hover text on the
 * reset input. Powerflow display works in two paths that share the controller's counter value.
 * debugRender copies a simulated count into the controller. paintPowerFlowCounterNumber draws that
 * value in a rounded box. addPowerflowCounterPainter registers the paint listener and, on a
 * version 6 or higher base-module connection, starts a thread that keeps requesting redraws.
 * removePowerflowPainter interrupts that thread.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.EventCounterBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import org.eclipse.swt.widgets.Display;

public class GUICounterTimerBlock extends GUIBlockType implements IGUILogicType {

	final static Logger logger = LoggerFactory.getLogger(GUICounterTimerBlock.class);

	/**
	 * Set only by addPowerflowCounterPainter when the online connection is to base module version
	 * 6 or higher; otherwise it stays null, which is why removePowerflowPainter checks for null.
	 */
	private Thread _powerflowPainter;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTypeCode() {

		return 9;
	}


	/**
	 * {@inheritDoc}
	 */
	public boolean hasSpecificFindDlg() {

		return false;
	}


	/**
	 * {@inheritDoc}
	 */
	public String getPropertyName() {

		String unformattedString = MPNOZResourceManager.instance().getResourceString("Limit_Value");

		MessageFormat fmt = new MessageFormat(unformattedString);

		// The limit value is the only format argument passed to the localised pattern.
		int limitValue = ((EventCounterBlock2) getController()).getLimitValue();

		return fmt.format(new Object[] { new Integer(limitValue) });
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String formatToolTipText() {

		IPilzResourceManager manager;
		String numInputsStr, logicalName, typeStr, toolTip, moduleNumStr;
		String guiYStr, equipmentID, locationDescription;
		Object model = null;
		String numInputs = null;

		logicalName = getLogicalName();

		numInputsStr = GUILogicBlock.formatNumInputsAsString(getController().getNumInputs());
		typeStr = " " + logicalName;

		EventCounterBlock2 eventCounterModel = (EventCounterBlock2) getController();

		int blockX = eventCounterModel.getBlockX();
		
		// In a macro model the displayed X is one less than the stored block X; for example,
		// stored 5 shows as 4.
		if( getController().getModelManager().isMacroModel()){
			blockX--;
		}
		
		String gridXStr = Integer.toString(blockX);

		int guiY = getController().getGuiY();
		// Makes the row 1-based for display. A macro block with stored X 5 and GUI Y 2 gets the
		// grid position "4,3".
		guiY++;

		guiYStr = new Integer(guiY).toString();

		StringBuilder bf = new StringBuilder(gridXStr);

		bf.append("," + guiYStr);
		String gridPos = bf.toString();

		moduleNumStr = eventCounterModel.getModuleIDDisplayStr();

		// A module ID of "0" is shown as an empty element ID.
		if (moduleNumStr.equals("0")) { //$NON-NLS-N$

			moduleNumStr = ""; //$NON-NLS-N$
		}

		manager = MPNOZResourceManager.instance();

		StringBuilder sb;

		sb = new StringBuilder(MessageFormat.format(manager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleNumStr));
		sb.append("\n"); //$NON-NLS-1$
		sb.append(manager.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION")).append("\n");
		sb.append(MessageFormat.format(manager.getResourceString("TYPE_FOR_DECRIPTION"), typeStr)).append("\n");
		sb.append(numInputsStr).append("\n");
		sb.append(MessageFormat.format(manager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos));

		/**
		 * Check whether the GRP_MISC_OPTIONS_displayEquipIDAndLoc preference
		 * is checked and display if its already checked
		 */
		PNOZOptions optionsInst = PNOZOptions.getInstance();
		String displayEquipIDAndLocVal = optionsInst.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");

		// Boolean.parseBoolean yields false for null or any text other than "true" (case ignored),
		// so a missing preference hides the equipment and location lines.
		Boolean displayEquipIDAndLocOpt = new Boolean(Boolean.parseBoolean(displayEquipIDAndLocVal));

		if (displayEquipIDAndLocOpt.booleanValue()) {
			equipmentID = eventCounterModel.getEquipmentId();
			locationDescription = eventCounterModel.getLocationDescription();

			sb.append("\n"); //$NON-NLS-1$
			sb.append(MessageFormat.format(manager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID));
			sb.append("\n"); //$NON-NLS-1$
			sb.append(MessageFormat.format(manager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDescription));
		}
		toolTip = sb.toString();

		return toolTip;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isVirtualIO(byte portId) {

		return false;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputSet, OutputConnectorSet intputSet) {
		// we only need to decorate the input connectors

		// we only need to decorate the reset connector/
		// the source/timer connector does not need decorating

		if (inputSet.getNumConnectors() > 1) {
			// Index 1 is the reset input. The size check leaves a single-input block untouched, so
			// index 0 (source/timer) is never decorated.
			Connector connector = inputSet.getConnectorAt(1);

			connector.decorate("");
			connector.addConnectorMouseHoverListener(MPNOZResourceManager.instance().getResourceString("PressBlockTooltipGenerator_Reset"), true);

		}

	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean inputExistsInTable(byte numInputs) {

		return true;
	}


	/**
	 * {@inheritDoc} This also draws the reset icon
	 */
	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double zoom) {

		block.drawMainIcon(gc, getController().getMainImage());

		String resetIconPath;

		// The automatic-reset flag of the counter model selects which of the two reset icons is
		// drawn over the main icon.
		if (((EventCounterBlock2) getController()).isAutomaticReset()) {

			resetIconPath = "images/FB_STARTUP_MODE_AS_23.png";
		}
		else {
			resetIconPath = "images/FB_STARTUP_MODE_NS_23.png";
		}

		drawResetIcon(gc, resetIconPath, block, zoom);

	}


	@Override
	public void setConnectorsLayout(ConnectionsLayout layout) {
		layout.setBlockType(14);

	}


	@Override
	public boolean supportsOpenMacro() {
		return true;
	}


	@Override
	public boolean supportsClosedMacro() {
		return true;
	}


	public void addPowerflowCounterPainter(GUILogicBlock block) {
		// The same listener is stored as the block's powerflow paint listener and added as an
		// ordinary paint listener, so each repaint of the block can draw the counter.
		PowerFlowCounterPainter listener = new PowerFlowCounterPainter(this, block);
		block.setPowerflowPaintListener(listener);
		block.addPaintListener(listener);
		if (OnlineManager.getInstance().isConnectedToBaseModuleVersion6OrHigher()) {
			_powerflowPainter = new Thread(new PowerflowUpdater(this, block), "Powerflow updater");
			_powerflowPainter.start();
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void debugRender(GUIBlock _block, SimulationDataModel simulationDataModel) {

		logger.trace(_block.toString());

		String debugURL = _block.getDebugURL();

		// The simulation namespace key is the block's debug URL plus "_count", and its value must
		// be an Integer. When the key is absent nothing changes and no redraw is requested.
		Integer counterValue = (Integer) simulationDataModel.getNamespace().get(debugURL + "_count");

		if (null != counterValue) {
			EventCounterBlock2 controller = (EventCounterBlock2) getController();
			controller.setPowerflowCounterValue(counterValue);
			_block.redraw();
		}

	}


	final void paintPowerFlowCounterNumber(GUILogicBlock block, GC g) {
		EventCounterBlock2 controller = (EventCounterBlock2) getController();
		// Paints whatever counter string the controller currently holds; debugRender is one place
		// that updates it.
		paintPowerFlowCounterNumber(block, g, controller.getPowerflowCounterValue());
	}


	private void paintPowerFlowCounterNumber(GUILogicBlock block, GC g, String mainText) {
		logger.debug("painting counter");
		Rectangle blockBounds = block.getBounds();
		// The centre point is half the block width minus half an average character width, and one
		// sixth of the height. A 120×60 block with 6-pixel characters gives x 57, y 10.
		int x = blockBounds.width / 2 - g.getFontMetrics().getAverageCharWidth() / 2;
		int y = blockBounds.height / 6;
		double zoom = ZoomManager.getInstance().getZoom();
		Font old = g.getFont();
		Font powerflowFont = FontHelper.getCounterPowerflowFont();
		g.setFont(powerflowFont);
		g.setLineWidth((int) (3 * zoom));
		g.setBackground(ColorFactory.DARK_GRAY());
		// The box is 33×30 at zoom 1 and scales with the zoom factor.
		int rx = (int) (33*zoom);
		int ry = (int) (30*zoom);
		// With no counter text the original font is restored and the powerflow font disposed
		// before returning, so nothing is drawn.
		if (mainText == null) {
			g.setFont(old);
			powerflowFont.dispose();
			return;
		}
		// Throws NumberFormatException if the stored counter text is not an integer.
		int number = Integer.parseInt(mainText);
		// the rounded box is centred on (x, y); the text is placed relative to that centre
		int rectX;
		int rectY;
		// Values of four or more digits widen the box by 10·zoom. At zoom 1 the width becomes 43,
		// so rectX is x − 21.
		if(number>=1000){
			rx = (int) (rx + 10*zoom);
			rectX = x - rx/2;
			rectY = y - ry/2;
		} else {
			rectX = x - rx/2;
			rectY = y - ry/2;
		}
		// Corner arcs are a quarter of the box width and height.
		g.fillRoundRectangle(rectX, rectY, rx,ry,rx/4,ry/4);
		g.setForeground(ColorFactory.COLOUR_COUNTER_BLOCK_BORDER());
		g.drawRoundRectangle(rectX, rectY, rx,ry,rx/4,ry/4);
		g.setForeground(ColorFactory.GREEN());
		
		// The text shifts further left as the digit count grows. At zoom 1 a single digit starts
		// at x − 4 (33/8 in integer arithmetic) and y − 7.
		if(number >= 10000){
			g.drawString(mainText, (int) (x-rx/2.3), y-ry/4, true);
		}else if (number >= 1000) {
			g.drawString(mainText, (int) (x-rx/3.4), y-ry/4, true);
		} else if (number >= 100){
			g.drawString(mainText, x-rx/3, y-ry/4, true);
		} else if (number >= 10){
			g.drawString(mainText, (x-rx/4), y-ry/4, true);
		} else {
			g.drawString(mainText, x-rx/8, y-ry/4, true);
		}
		// Restores the caller's font and disposes the font obtained for this paint.
		g.setFont(old);
		powerflowFont.dispose();
	}


	@Override
	public void removePowerflowPainter() {
		if (_powerflowPainter != null) {
			// The interrupt ends the updater loop at its next sleep, which throws
			// InterruptedException; an interrupt arriving between sleeps stays pending until then.
			_powerflowPainter.interrupt();
		}

	}

	/**
	 * Polls while the block lives and posts redraws to the UI thread whenever project powerflow is
	 * running.
	 */
	class PowerflowUpdater implements Runnable{
	
		final GUICounterTimerBlock owner;
		final GUILogicBlock _block;

		public PowerflowUpdater(GUICounterTimerBlock owner,GUILogicBlock block) {
			this.owner = owner;
			_block = block;
		}
	
		@Override
		public void run() {
			while (_block != null && !_block.isDisposed()) {
				if (PowerflowManager.instance().isProjectPowerflowRunning()) {
					// SWT widgets may only be touched on the display thread, so the redraw is
					// queued with asyncExec. Disposal is checked again inside because the block
					// can be disposed before the queued task runs.
					Display.getDefault().asyncExec(new Runnable() {

						public void run() {
							if (!_block.isDisposed()) {
								_block.redraw();
							}
						}

					});
				}
				try {
					// A 100 ms pause gives at most about ten redraw requests per second.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					GUICounterTimerBlock.logger.trace("Interrupting counter thread for powerflow");
					break;
				}
			}
		}
	}
}
