/*
 * Describes an analog range block on the workspace by giving its connectors hover tooltips by
 * index and building a multi-line block tooltip from its controller. formatToolTipText casts the
 * controller to the range block model. It lists the shared header lines, then the block's upper
 * off, upper limit, lower limit and lower off values with the unit of the active range. Equipment
 * ID and location lines follow only when a preference enables them.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.blocks.AnalogRangeBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class GUIAnalogRangeBlock extends AGUIAnalogLogicBlockType implements IGUILogicType {

	@Override
	public void decorateConnectors(InputConnectorSet iconSet, OutputConnectorSet oconSet) {
		Object conn = null;
		for (int i = 0; i < iconSet.getNumConnectors(); i++) {
			iconSet.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForInput(i), true);
		}
		for (int i = 0; i < oconSet.getNumConnectors(); i++) {
			oconSet.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForOutput(i), true);
		}

	}

	/**
	 * Only input 0, the integer input, has tooltip text; every other index returns null.
	 */
	private String getTooltipTextForInput(int number) {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		String toolTip = null;
		switch (number) {
		case 0:
			toolTip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_INTEGER_INPUT");
			break;
		}
		return toolTip;
	}

	private String getTooltipTextForOutput(int number) {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		// Every branch of the switch reassigns this: 0 gives the enable text, 1 the validation
		// text, and default gives null.
		String tooltip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_ENABLE_OUTPUT");
		switch (number) {
		case 0:
			tooltip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_ENABLE_OUTPUT");
			break;
		case 1:
			tooltip = resourceManager.getResourceString("GRP_IO-TYPE_TOOL_TIP_VALIDATION_OUTPUT");
			break;
		default:
			tooltip = null;
			break;
		}
		return tooltip;
	}

	@Override
	public boolean inputExistsInTable(byte inputNo) {
		return true;
	}

	@Override
	public int getTypeCode() {
		// Fixed type code returned for this block type.
		return 50;
	}

	@Override
	public boolean supportsOpenMacro() {
		return false;
	}

	@Override
	public boolean supportsClosedMacro() {
		return false;
	}

	@Override
	public boolean isVirtualIO(byte portNum) {
		return false;
	}

	@Override
	public boolean isOutputAvailable(byte outputNum) {
		// Output availability is taken from the controller for each port number.
		return this.getController().isOutputAvailable(outputNum);
	}

	@Override
	public String formatToolTipText() {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		StringBuilder toolTipStrBuilder = new StringBuilder();

		AnalogRangeBlockModel analogRangeBlockModel = ((AnalogRangeBlockModel) getController());
		// Equipment ID and location are read here but appended only at the end, when the display
		// preference is true.
		String equipmentID = analogRangeBlockModel.getEquipmentId();

		String locationDescription = analogRangeBlockModel.getLocationDescription();

		String equipIdStr = analogRangeBlockModel.getModuleIDDisplayStr();
		toolTipStrBuilder
				.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), equipIdStr));
		toolTipStrBuilder.append("\n");
		toolTipStrBuilder.append(this.getCategoryOfBlockStr());
		toolTipStrBuilder.append("\n");
		toolTipStrBuilder
				.append(MessageFormat.format(resourceManager.getResourceString("TYPE_FOR_DECRIPTION"), this.getDisplayName()));
		toolTipStrBuilder.append("\n");
		// The header lines match the plausibility block's tooltip: element ID, category, type,
		// block-specific configuration, input and output counts, then grid position as "x,y".
		addSpecificBlockConfigTooltipInfo(toolTipStrBuilder);
		MessageFormat formatter = new MessageFormat(resourceManager.getResourceString("Inputs"));
		toolTipStrBuilder.append(formatter.format(new Object[] { Integer.valueOf(this.getController().getNumInputs()) }));
		toolTipStrBuilder.append("\n");
		formatter = new MessageFormat(resourceManager.getResourceString("Outputs"));
		toolTipStrBuilder
				.append(formatter.format(new Object[] { Integer.valueOf(this.getController().getNumOutputs()) }));

		toolTipStrBuilder.append("\n");
		String gridpositionForDisplay = Integer.toString(getController().getGridXPosition()) + ","
				+ Integer.toString(getController().getGridYPosition());
		toolTipStrBuilder
				.append(MessageFormat.format(resourceManager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"),
						gridpositionForDisplay));

		String lowerOff = null;
		String upperOff = null;
		String lowerLimit = null;
		String upperLimit = null;

		// The limit and unit lines are appended only when the model holds a block; without one,
		// the tooltip goes straight from grid position to the optional equipment lines.
		AnalogRangeBlock block = (AnalogRangeBlock) analogRangeBlockModel.getBlock();
		if (block != null) {
		    toolTipStrBuilder.append("\n");
		    // Each float is boxed and passed through ByteStreamUtils.formatNumber before it fills
		    // its resource pattern; the four values run from upper off down to lower off.
		    upperOff = ByteStreamUtils.formatNumber((Number) Float.valueOf(block.getUpperOff())); 
		    toolTipStrBuilder.append(new MessageFormat(
		            resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_UPPER_OFF_VALUE"))
		            .format(new Object[] { upperOff }));

		    toolTipStrBuilder.append("\n");
		    upperLimit = ByteStreamUtils.formatNumber((Number) Float.valueOf(block.getLimitHigh()));
		    toolTipStrBuilder.append(new MessageFormat(
		            resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_UPPER_LIMIT_VALUE"))
		            .format(new Object[] { upperLimit }));

		    toolTipStrBuilder.append("\n");
		    lowerLimit = ByteStreamUtils.formatNumber((Number) Float.valueOf(block.getLimitLow()));
		    toolTipStrBuilder.append(new MessageFormat(
		            resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_LOWER_LIMIT_VALUE"))
		            .format(new Object[] { lowerLimit }));

		    toolTipStrBuilder.append("\n");
		    lowerOff = ByteStreamUtils.formatNumber((Number) Float.valueOf(block.getLowerOff()));
		    toolTipStrBuilder.append(new MessageFormat(
		            resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_LOWER_OFF_VALUE"))
		            .format(new Object[] { lowerOff }));

		    ActiveRange range = block.getActiveRange();
		    toolTipStrBuilder.append("\n");
		    // A null active range still produces a unit line, filled with an empty string instead
		    // of a unit.
		    if (range != null) {
		        toolTipStrBuilder.append(new MessageFormat(
		                resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_UNIT"))
		                .format(new Object[] { range.unit() }));
		    } else {
		        toolTipStrBuilder.append(new MessageFormat(
		                resourceManager.getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TOOLTIP_UNIT"))
		                .format(new Object[] { "" }));
		    }

		}

		// Uses the same preference parsing as the other blocks: only a value of "true", in any
		// letter case, adds the equipment and location lines.
		Boolean showEquipLocInToolTip = Boolean.valueOf(Boolean.parseBoolean(
				PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));

		if (showEquipLocInToolTip) {
			toolTipStrBuilder.append("\n");
			toolTipStrBuilder.append(MessageFormat
					.format(resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID));
			toolTipStrBuilder.append("\n");
			toolTipStrBuilder.append(MessageFormat
					.format(resourceManager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDescription));
		}

		return toolTipStrBuilder.toString();
	}
}
