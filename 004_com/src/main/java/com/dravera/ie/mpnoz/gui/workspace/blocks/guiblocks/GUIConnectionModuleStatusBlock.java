/*
 * Shows a link module status block. For link blocks, the block body shows the cable length of the
 * selected BMK, broken over two lines when it equals the long 100/1000 wording. The tooltip adds
 * the element ID, link label, cell position and transmission rate, with equipment ID and location
 * when that preference is on. As an input type it has one GUI input, whose text is the selected
 * BMK, and its start index is derived from five connector slots. Connectors are left undecorated
 * and macros aren't supported.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Logic handling for the block that represents a link module status
 * function block.
 * 
 */
public class GUIConnectionModuleStatusBlock extends GUIBlockType implements
		IGUIConnectionModuleStatusBlock, IGUIInputType {
	/** Constructor. */
	public GUIConnectionModuleStatusBlock() {
	}

	/**
	 * Draws cable length text in the main area of block.
	 */
	public void drawSpecificInfoText(final GC gc, final GUIBlock parent,
			double zoomFactor) {
		// Without a controller nothing is drawn.
		if (getController() == null)
			return;

		ModuleStatusBlock controller = (ModuleStatusBlock) getController();

		// Only link blocks draw text; other module status blocks leave the body empty.
		if (controller.isLinkBlock()) {
			// The value is trimmed so that surrounding whitespace can't defeat the comparison with
			// the two-line wording below.
			String val = controller.getCableLengthForBmk(controller
					.getSelectedBMKFromBlock()).trim();

			// The sizing strategy gives the data position. Its x is then replaced by a centred
			// start for the value, and y is kept.
			Point pt = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor()
					.getWorkspaceManager().getSizingStrategy()
					.getLogicBlockDataCoords();

			pt.x = getCentreAlignedXStartPos(val);
			Font origFont = gc.getFont();
			Font f = getSpecificTextFont(zoomFactor);
			gc.setFont(f);

			// A long cable length text is split over two lines to fit the block
			MessageFormat msgFormat = new MessageFormat(
					MPNOZResourceManager
							.instance()
							.getResourceString(
									"CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE1"));
			String formatted100 = msgFormat.format(new String[] { LocalisationManager
					.getInstance().formatValueWithDecimalPlaces(100.0, 0, 0) });

			msgFormat = new MessageFormat(MPNOZResourceManager.instance()
					.getResourceString(
						"CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE2"));
			String formatted1000 = msgFormat.format(new String[] { LocalisationManager
					.getInstance().formatValueWithDecimalPlaces(1000.0, 0, 0) });

			if (val.equalsIgnoreCase(formatted100 + " "
					+ formatted1000)) {
					// The two lines are offset from the data point and then scaled. At zoom 1 with
					// point (10, 40), the first line goes at (75, 47) and the second at (60, 57);
					// a single-line value goes at (16, 50).
					gc.drawString(formatted100, (int) ((pt.x+65) * zoomFactor),
						(int) ((pt.y-3) * zoomFactor) + (int) (10 * zoomFactor),
						true);
					gc.drawString(formatted1000, (int) ((pt.x+50) * zoomFactor),
						(int) ((pt.y-3) * zoomFactor) + (int) (20 * zoomFactor),
						true);
				} else {
					gc.drawString(val, (int) ((pt.x+6) * zoomFactor),
						(int) ((pt.y) * zoomFactor) + (int) (10 * zoomFactor),
						true);
				}

			// The original font must go back on the GC before the temporary one is disposed.
			gc.setFont(origFont);
			f.dispose();
		}
	}

	/** Returns the function block type. */
	public int getTypeCode() {
		return 18;
	}

	/**
	 * Returns the element type of function block.
	 * 
	 * @return an empty string
	 */
	public String getElementType() {
		return "";
	}

	/** {@inheritDoc} */
	public String formatToolTipText() {
		IPilzResourceManager res = MPNOZResourceManager.instance();
		ModuleStatusBlock controller = (ModuleStatusBlock) getController();

		String x = Integer.toString(controller.getBlockX());

		int tmp = getController().getGuiY();
		tmp++; // Start count from 1 not 0
		String y = new Integer(tmp).toString();
		StringBuilder sb = new StringBuilder(x);
		sb.append("," + y);
		String position = sb.toString();

		// A module ID of "0" is blanked so that the element ID line shows no number.
		String moduleId = controller.getModuleIDDisplayStr();
		if (moduleId.equals("0"))
			moduleId = "";

		sb = new StringBuilder(MessageFormat.format(res
				.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleId));
		sb.append("\n");
		sb.append(res.getResourceString("LINK_ELEMENT_FOR_DESCRIPTION"));
		sb.append("\n");
		sb.append(MessageFormat.format(res
				.getResourceString("CELL_POSITION_FOR_DESCRIPTION"), position));

		sb.append("\n");
		// The transmission-rate line is filled with the controller's cable length string.
		sb
				.append(MessageFormat
						.format(res
								.getResourceString("TRANSMISSION_RATE_FOR_DESCRIPTION"),
								controller.getCableLengthStr()));

		if (Boolean
				.valueOf(
						Boolean
								.parseBoolean(PNOZOptions
										.getInstance()
										.getPreferenceValue(
												"GRP_MISC_OPTIONS_displayEquipIDAndLoc")))
				.booleanValue()) {
			String tmpEquipStr = controller.getEquipmentId();
			String tmpDescr = controller.getLocationDescription();
			sb.append("\n");
			sb.append(MessageFormat.format(res
					.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
					tmpEquipStr));
			sb.append("\n");
			sb.append(MessageFormat.format(res
					.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
					tmpDescr));
		}

		return sb.toString();
	}

	/**
	 * Draws the main icon of the block.
	 */
	public void drawImageIcons(final GC gc, final GUIBlock parent, double z) {
		parent.drawMainIcon(gc, getController().getMainImage());
	}

	public int getInputConnectorStartIndex() {
		// Start index = 5 − GUI inputs − (0 if the final connector is used, else 1). With one
		// input and usesFinalInputConnector false, this gives 5 − 1 − 1 = 3.
		int numInputs = 0;
		int firstConnector = 0;

		numInputs = getNumGUIInputs();
		if (usesFinalInputConnector()) {
			firstConnector = 0;
		} else {
			firstConnector = 1;
		}

		return 5 - numInputs - firstConnector;

	}

	/**
	 * Should be implemented to return true if the logic block is using the
	 * highest input connector, or false if it is using some lower connector.
	 */
	public boolean usesFinalInputConnector() {
		// Returning false makes getInputConnectorStartIndex subtract one more, moving the single
		// input down one slot.
		return false;

	}

	/** {@inheritDoc} */
	public int getNumGUIInputs() {
		return 1;
	}

	/** {@inheritDoc} */
	public int getNumPowerflowInputs() {
		// Powerflow uses the same single input as the GUI.
		return getNumGUIInputs();
	}

	/** {@inheritDoc} */
	public void initWithDataFromBlock(GUIInputBlock source) {

	}

	/** {@inheritDoc} */
	public Image initConnector(int index) {
		return null;
	}

	/** {@inheritDoc} */
	public String getInputText(byte index) {
		// Every index returns the same text, the BMK currently selected on the block.
		return ((ModuleStatusBlock) getController())
				.getSelectedBMKFromBlock();
	}

	/**
	 * The max number of input tags that can be displayed.
	 * 
	 * @return number of max input tags.
	 */
	public int getMaxInputTagsToDisplay() {
		// Five matches the slot count that getInputConnectorStartIndex subtracts from.
		return 5;
	}

	/**
	 * Left empty, so connectors keep whatever decoration they were created with.
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputSet,
			OutputConnectorSet outputSet) {

	}

	@Override
	public boolean supportsOpenMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

}
