/*
 * Supplies the workspace behaviour of a delay-timer logic block. It builds a property caption from
 * the model's time period and a tooltip with type, input count and 1-based grid position. It draws
 * the main icon plus, when the model names one, a timer image placed by the workspace sizing
 * strategy and scaled by zoom. Connectors get no decoration, and both open and closed macro
 * support come from SupportsMacroType.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class GUIDelayTimerBlock extends GUIBlockType implements IGUILogicType {

	/**
	 * Base edge length of the timer image in unzoomed pixels; drawImageIcons multiplies it by the
	 * zoom factor.
	 */
	private final int symbol_width = 32;

	private final int symbol_height = 32;

	public GUIDelayTimerBlock() {

	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTypeCode() {

		return 8;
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

		DelayTimerBlock block = (DelayTimerBlock) getController();

		String unformattedString = MPNOZResourceManager.instance().getResourceString("Timer_Delay");

		MessageFormat fmt = new MessageFormat(unformattedString);

		// The time period is the only format argument for the localised pattern.
		int timerPeriod = block.getTimePeriod();

		return fmt.format(new Object[] { new Integer(timerPeriod) });
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double zoom) {

		Image timerImage = null;

		IconManager iconManager = IconManager.getInstance();

		DelayTimerBlock model = (DelayTimerBlock) getController();

		IFrameWorkAccessor accessor = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

		block.drawMainIcon(gc, getController().getMainImage());

		IWorkspaceSizingStrategy sizingStrategy = accessor.getWorkspaceManager().getSizingStrategy();

		// A null image path means only the main icon is drawn.
		String imagePath = model.getDelayTimerImage();

		// The sizing strategy gives the timer icon position in unzoomed coordinates, so it is
		// scaled together with the size.
		Point loc = sizingStrategy.getTimerIconCoords();

		if (imagePath != null) {
			timerImage = iconManager.getImageIcon(imagePath);

			Rectangle bounds = timerImage.getBounds();

			timerImage.setBackground(block.getBackground());

			// The whole source image is stretched into the zoomed square. At zoom 1.5 with
			// location (10,4) it lands at (15,6) and is 48×48.
			gc.drawImage(timerImage, bounds.x, bounds.y, bounds.width, bounds.height, (int) (loc.x * zoom), (int) (loc.y * zoom), (int) (symbol_width * zoom), (int) (symbol_height * zoom));
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String formatToolTipText() {

		IPilzResourceManager manager;
		String numInputsStr, logicalName, typeStr, toolTip;
		String guiYStr;
		String equipmentID;
		Object model = null;
		String numInputs = null;

		int numInps = getController().getNumInputs();

		logicalName = getLogicalName();

		numInputsStr = GUILogicBlock.formatNumInputsAsString(numInps);

		typeStr = " " + logicalName;

		DelayTimerBlock timerModel = (DelayTimerBlock) getController();

		int blockX = timerModel.getBlockX();
		
		// In a macro model the displayed X is one less than the stored block X.
		if(getController().getModelManager().isMacroModel()){
			blockX--;
		}
		
		String gridXStr = Integer.toString(blockX);

		int guiY = getController().getGuiY();

		// Makes the row 1-based for display; stored 0 shows as 1.
		guiY++;

		guiYStr = new Integer(guiY).toString();

		StringBuilder bf = new StringBuilder(gridXStr);

		bf.append("," + guiYStr);
		String gridPos = bf.toString();

		manager = MPNOZResourceManager.instance();

		StringBuilder sb;

		// Unlike the counter block, this tooltip has no element-ID line, and the preference below
		// adds only the equipment ID, not the location.
		sb = new StringBuilder(manager.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
		sb.append("\n");
		sb.append(MessageFormat.format(manager.getResourceString("TYPE_FOR_DECRIPTION"), typeStr)).append("\n");
		sb.append(numInputsStr).append("\n");
		sb .append(MessageFormat.format(manager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos));

		/**
		 * Check whether the GRP_MISC_OPTIONS_displayEquipIDAndLoc preference is
		 * checked and display if its already checked
		 */
		PNOZOptions optionsInst = PNOZOptions.getInstance();
		String displayEquipIDAndLocVal = optionsInst.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");

		// parseBoolean returns false for a null or unrecognised value, so the equipment line
		// appears only when the preference reads "true".
		Boolean displayEquipIDAndLocOpt = new Boolean(Boolean.parseBoolean(displayEquipIDAndLocVal));

		if (displayEquipIDAndLocOpt.booleanValue()) {
			equipmentID = timerModel.getEquipmentId();
			sb.append("\n"); //$NON-NLS-1$
			sb.append(MessageFormat.format(manager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID)); 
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
	public void decorateConnectors(InputConnectorSet in, OutputConnectorSet out) {

	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean inputExistsInTable(byte tableId) {

		return true;
	}


	@Override
	public boolean supportsOpenMacro() {
		// A new SupportsMacroType is created on each call, and its answer is used for both open
		// and closed macros.
		return new SupportsMacroType().supportsMacro();
	}


	@Override
	public boolean supportsClosedMacro() {
		return new SupportsMacroType().supportsMacro();
	}
}
