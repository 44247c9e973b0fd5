/*
 * Wraps an analog limit logic block for the workspace GUI. It attaches hover tooltips to the
 * block's connectors, reports fixed answers for I/O, macro and type queries, and builds a
 * multi-line description tooltip from the block's controller model. The tooltip reads the
 * controller's identity, counts and grid position. It adds comparison-specific limit values when
 * the underlying block is an AnalogLimitBlock. It ends with the equipment ID and location only
 * when a user preference enables them.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class GUIAnalogLimitBlock extends AGUIAnalogLogicBlockType implements IGUILogicType{

	/**
	 * Registers one hover listener per connector, using the connector's index to pick its text;
	 * indexes that have no text still get a listener, with a null text.
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputSet,
			OutputConnectorSet outputSet) {
		Connector input;
		
		int numConnectors = inputSet.getNumConnectors();
		for (int i = 0; i < numConnectors; i++){
			input = inputSet.getConnectorAt(i);
			input.addConnectorMouseHoverListener(getTooltipTextForInput(i), true);
		}

		Connector output;
		for (int i = 0; i < outputSet.getNumConnectors(); i++){
			output = outputSet.getConnectorAt(i);
			output.addConnectorMouseHoverListener(getTooltipTextForOutput(i), true);
		}
	}
	
	/**
	 * Only input 0 has a tooltip (integer input); any other index yields null.
	 */
	private String getTooltipTextForInput(int i){
		IPilzResourceManager rm = MPNOZResourceManager.instance();
		
		switch (i){
		case 0:
			return rm.getResourceString("GRP_IO-TYPE_TOOL_TIP_INTEGER_INPUT");
		default:
			return null;
		}
	}
	
	/**
	 * Output 0 maps to the enable text and output 1 to the validation text; higher indexes yield
	 * null.
	 */
	private String getTooltipTextForOutput(int i){
		IPilzResourceManager rm = MPNOZResourceManager.instance();
		rm.getResourceString("GRP_IO-TYPE_TOOL_TIP_ENABLE_OUTPUT");

		switch(i)
		{
		case 0:
			return rm.getResourceString("GRP_IO-TYPE_TOOL_TIP_ENABLE_OUTPUT");
		case 1:
			return rm.getResourceString("GRP_IO-TYPE_TOOL_TIP_VALIDATION_OUTPUT");
		default:
			return null;
		
		}
	}

	/**
	 * These answers ignore ioNumber: no I/O of this block is virtual, and every input is reported
	 * as present in the table.
	 */
	@Override
	public boolean isVirtualIO(byte ioNumber) {
		return false;
	}

	@Override
	public boolean inputExistsInTable(byte ioNumber) {
		return true;
	}

	/**
	 * Fixed type code identifying this block kind.
	 */
	@Override
	public int getTypeCode() {
		return 0x2d;
	}

    /**
     * Neither open nor closed macros are offered for this block.
     */
    @Override
    public boolean supportsOpenMacro()
    {
        return false;
    }

    @Override
    public boolean supportsClosedMacro()
    {
        return false;
    }
    
    /**
     * Availability is decided by the controller model, not by this GUI wrapper.
     */
    @Override
    public boolean isOutputAvailable(byte outputNumber) {
        return getController().isOutputAvailable(outputNumber);
    }

	/**
	 * Builds the lines in a fixed order: ID, category, type, subclass-specific info, input and
	 * output counts, grid position, comparison details, then optional equipment data.
	 */
	@Override
	public String formatToolTipText() {
		final IPilzResourceManager rm = MPNOZResourceManager.instance();
		StringBuilder toolTipBuilder = new StringBuilder();
		// The controller must be the model AnalogLimitBlock; any other controller type fails this
		// cast with a ClassCastException.
		com.dravera.ie.mpnoz.model.blocks.AnalogLimitBlock controller = (com.dravera.ie.mpnoz.model.blocks.AnalogLimitBlock) this.getController();

		
    	// Read up front but appended only at the end, when the preference allows it.
    	final String equipIDText = controller.getEquipmentId();
    	final String locationDesc = controller.getLocationDescription();

		
    	toolTipBuilder.append(MessageFormat.format(rm.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), controller.getModuleIDDisplayStr()));
    	toolTipBuilder.append("\n");

		toolTipBuilder.append(getCategoryOfBlockStr());
		toolTipBuilder.append("\n");
	    toolTipBuilder.append(MessageFormat.format(rm.getResourceString("TYPE_FOR_DECRIPTION"), getDisplayName()));
	    toolTipBuilder.append("\n");
	    // Lets block-specific configuration text sit between the type line and the I/O counts.
	    this.addSpecificBlockConfigTooltipInfo(toolTipBuilder);
		toolTipBuilder.append(new MessageFormat(rm.getResourceString("Inputs")).format(new Object[]{Integer.valueOf(this.getController().getNumInputs())}));
		toolTipBuilder.append("\n");
		toolTipBuilder.append(new MessageFormat(rm.getResourceString("Outputs")).format(new Object[]{Integer.valueOf(this.getController().getNumOutputs())}));
		toolTipBuilder.append("\n");
	    
		String xGrid = Integer.toString(getController().getGridXPosition());
		String yGrid = Integer.toString(getController().getGridYPosition());
		// For grid position x=3, y=7 this gives "3,7".
		String fullGridStr = xGrid  +"," + yGrid;
		
	    toolTipBuilder.append(MessageFormat.format(rm.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), fullGridStr));
	    
	    // GT shows the limit, then the lower-off value; LT shows the upper-off value, then the
	    // limit; any other comparison adds nothing.
	    if(controller.getBlock()!= null)
	    {
	    	if(controller.getBlock() instanceof AnalogLimitBlock)
	    	{
	    		AnalogLimitBlock limitBlock = (AnalogLimitBlock) controller.getBlock();
	    	
	    		if(limitBlock.getComparison() == ComparisonType.GT)
	    		{
	    			toolTipBuilder.append("\n");
	    			toolTipBuilder.append(rm.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_COMPARISON_TYPE") + " ");
	    			toolTipBuilder.append(rm.getResourceString("GRP_GENERIC_GREATER_THAN"));
	    	
	    			toolTipBuilder.append("\n");
	    			toolTipBuilder.append(rm.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_LIMIT_VALUE") + " ");
	    			// The float is boxed so formatNumber receives a Number.
	    			toolTipBuilder.append(ByteStreamUtils.formatNumber((Number) Float.valueOf(limitBlock.getLimit())));
    			
	    			toolTipBuilder.append("\n");
	    			toolTipBuilder.append(rm.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_LOWER_OFF_VALUE") + " ");
	    			toolTipBuilder.append(ByteStreamUtils.formatNumber((Number) Float.valueOf(limitBlock.getLowerOff())));
	    		}
	    	
	    		else if(limitBlock.getComparison() == ComparisonType.LT)
	    		{
	    			toolTipBuilder.append("\n");
	    			toolTipBuilder.append(rm.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_COMPARISON_TYPE") + " ");
	    			toolTipBuilder.append(rm.getResourceString("GRP_GENERIC_LESS_THAN"));
	    	
	    			toolTipBuilder.append("\n");
	    			toolTipBuilder.append(rm.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_UPPER_OFF_VALUE") + " ");
	    			toolTipBuilder.append(ByteStreamUtils.formatNumber((Number) Float.valueOf(limitBlock.getUpperOff())));
    			
	    			toolTipBuilder.append("\n");
	    			toolTipBuilder.append(rm.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_LIMIT_VALUE") + " ");
	    			toolTipBuilder.append(ByteStreamUtils.formatNumber((Number) Float.valueOf(limitBlock.getLimit())));
	    		}
	    	}
	    }
		// parseBoolean is true only for "true", ignoring case; a null or any other preference
		// value skips the equipment lines.
		if(Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"))).booleanValue() == true)
		{
	    	toolTipBuilder.append("\n");
	    	toolTipBuilder.append(MessageFormat.format(rm.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipIDText));
	    	
	    	toolTipBuilder.append("\n");
	    	toolTipBuilder.append(MessageFormat.format(rm.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDesc));
		}
		
		// No newline follows the last appended line.
		return toolTipBuilder.toString();
	}
}
