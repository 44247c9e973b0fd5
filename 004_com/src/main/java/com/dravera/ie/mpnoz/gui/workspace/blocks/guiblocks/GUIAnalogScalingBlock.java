/*
 * Presents an analog scaling logic block in the workspace. It attaches hover tooltips to the
 * block's connectors, gives fixed answers about macro and IO support, returns a constant type code
 * and builds a multi-line tooltip. formatToolTipText casts the controller to
 * AnalogScalingBlockModel and the block behind it to AnalogScalingBlock, so both must be of those
 * types. Every line of text is a localized pattern from the shared resource manager, filled
 * through MessageFormat. The scaling limits appear only when the model has a block, and the
 * equipment ID and location only when the display option is on.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.AnalogScalingBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class GUIAnalogScalingBlock extends AGUIAnalogLogicBlockType implements IGUILogicType {

	/**
	 * Adds a hover tooltip to each input and output connector, with the text chosen by the
	 * connector's position. The loops run over whatever count each set reports, so a set with zero
	 * connectors gets nothing attached.
	 */
	public void decorateConnectors(InputConnectorSet inputSet,
			OutputConnectorSet outputSet) {
		for (int i = 0; i < inputSet.getNumConnectors(); i++) {
			inputSet.getConnectorAt(i).addConnectorMouseHoverListener(
					getTooltipTextForInput(i), true);
		}

		for (int i = 0; i < outputSet.getNumConnectors(); i++) {
			outputSet.getConnectorAt(i).addConnectorMouseHoverListener(
					getTooltipTextForOutput(i), true);
		}
	}

	/**
	 * Only index 0, the integer input, has a text; for any other index tip stays null and null is
	 * returned.
	 */
	private String getTooltipTextForInput(int index) {
		String tip = null;
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		switch (index) {
		case 0:
			// Integer input
			tip = resMgr.getResourceString("GRP_IO-TYPE_TOOL_TIP_INTEGER_INPUT");
			break;
		}
		return tip;
	}

	/**
	 * Every output gets the same integer-output text whatever its index.
	 */
	private String getTooltipTextForOutput(int index) {
		return MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_INTEGER_OUTPUT");
	}
	
	/**
	 * Answers false for any input number.
	 */
	public boolean isVirtualIO(byte inputNum)
	{
		return false;
	}
	
	/**
	 * Answers true for any input number.
	 */
	public boolean inputExistsInTable(byte inputNum)
	{
		return true;
	}

	public int getTypeCode() {
		return 0x2e;
	}

	public boolean supportsOpenMacro() {
		return false;
	}

	public boolean supportsClosedMacro() {
		return false;
	}

	public String formatToolTipText() {

		IPilzResourceManager resMgr = MPNOZResourceManager.instance();

		final String NEWLINE = "\n";

		StringBuilder sb = new StringBuilder();

		// The equipment ID and location are read here even though they are appended only when the
		// display option below is set.
		AnalogScalingBlockModel blk = (AnalogScalingBlockModel) getController();
		String equipID = blk.getEquipmentId();
		String locationDesc = blk.getLocationDescription();

		sb.append(MessageFormat.format(resMgr
				.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), blk
				.getModuleIDDisplayStr()));
		sb.append(NEWLINE);
		sb.append(getCategoryOfBlockStr());
		sb.append(NEWLINE);

		sb.append(MessageFormat.format(resMgr
				.getResourceString("TYPE_FOR_DECRIPTION"), getDisplayName()));
		sb.append(NEWLINE);

		addSpecificBlockConfigTooltipInfo(sb);

		MessageFormat fmt = new MessageFormat(resMgr
				.getResourceString("Inputs"));
		// The count is wrapped in an Object array so that it fills the pattern's first
		// placeholder.
		sb.append(fmt.format(new Object[] { getController().getNumInputs() }));

		sb.append(NEWLINE);

		fmt = new MessageFormat(resMgr.getResourceString("Outputs"));
		sb.append(fmt.format(new Object[] { getController().getNumOutputs() }));

		sb.append(NEWLINE);
		
		// The grid position is shown as "x,y" from the controller's grid coordinates, so 2 and 7
		// give "2,7".
		String gridPos = Integer.toString(getController().getGridXPosition())
				+ "," + Integer.toString(getController().getGridYPosition());
		sb.append(MessageFormat.format(resMgr
				.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos));
		AnalogScalingBlock scaelBlock = (AnalogScalingBlock) blk.getBlock();

		// The scaling lines are added only when the model has a block. Each line is the localized
		// pattern filled with the limit as ByteStreamUtils.formatNumber renders it.
		if (scaelBlock != null) {
			sb.append(NEWLINE);
			sb.append(new MessageFormat(
					resMgr
							.getResourceString(
									"GRP_SCALING-BLOCK-DIALOG_TOOLTIP_LOWER_INPUT_VALUE"))
					.format(new Object[] { ByteStreamUtils
							.formatNumber((scaelBlock
									.getValueRangeLowerLimit())) }));
			sb.append(NEWLINE);

			sb.append(new MessageFormat(
					resMgr
							.getResourceString(
									"GRP_SCALING-BLOCK-DIALOG_TOOLTIP_UPPER_INPUT_VALUE"))
					.format(new Object[] { ByteStreamUtils
							.formatNumber((scaelBlock
									.getValueRangeUpperLimit())) }));
			sb.append(NEWLINE);

			sb.append(new MessageFormat(
					resMgr
							.getResourceString(
									"GRP_SCALING-BLOCK-DIALOG_TOOLTIP_LOWER_SCALED_VALUE"))
					.format(new Object[] { ByteStreamUtils
							.formatNumber((scaelBlock.getScaledRangeLowerLimit())) }));
			sb.append(NEWLINE);

			sb.append(new MessageFormat(
					resMgr
							.getResourceString(
									"GRP_SCALING-BLOCK-DIALOG_TOOLTIP_UPPER_SCALED_VALUE"))
					.format(new Object[] { ByteStreamUtils
							.formatNumber((scaelBlock.getScaledRangeUpperLimit())) }));
			sb.append(NEWLINE);

			// The unit is passed unformatted, and no newline follows it because the optional
			// section below starts with its own newline.
			sb.append(new MessageFormat(
					resMgr
							.getResourceString(
									"GRP_SCALING-BLOCK-DIALOG_TOOLTIP_SCALED_UNIT"))
					.format(new Object[] { scaelBlock.getScalingUnit() }));

		}
		// parseBoolean yields true only for the text "true" in any letter case, so a missing or
		// different preference value hides the equipment ID and location.
		if (Boolean
				.valueOf(
						Boolean
								.parseBoolean(PNOZOptions
										.getInstance()
										.getPreferenceValue(
												"GRP_MISC_OPTIONS_displayEquipIDAndLoc")))
				.booleanValue()) {
			sb.append(NEWLINE);

			sb.append(MessageFormat.format(resMgr
					.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
					equipID));
			sb.append(NEWLINE);
			sb.append(MessageFormat.format(resMgr
					.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
					locationDesc));
		}
		return sb.toString();
	}
}
