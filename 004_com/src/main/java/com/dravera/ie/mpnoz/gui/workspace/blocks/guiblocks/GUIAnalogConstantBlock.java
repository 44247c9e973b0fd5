/*
 * Shows an analog constant block, which has outputs but no inputs, and builds its hover texts.
 * Each output connector gets the same integer-output tooltip, and formatToolTipText assembles the
 * block description line by line from resource patterns.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

public class GUIAnalogConstantBlock extends AGUIAnalogLogicBlockType implements IGUILogicType{

	@Override
	public void decorateConnectors(InputConnectorSet inputSet,
			OutputConnectorSet outputSet) { 
		
		// Add tooltips to output connectors.
		for (int i = 0; i < outputSet.getNumConnectors(); i++){
			// getTooltipTextForOutput ignores the index, so every output shows the same text.
			outputSet.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForOutput(i), true);
		}
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double zoomLevel) {
		// Only the model's main image is drawn; the zoom level is not used.
		block.drawMainIcon(gc, getController().getMainImage());
		
	}
	
	private String getTooltipTextForOutput(int i){

		IPilzResourceManager rm = MPNOZResourceManager.instance();
		return rm.getResourceString("GRP_IO-TYPE_TOOL_TIP_INTEGER_OUTPUT");
	}
	@Override
	public boolean isVirtualIO(byte ioNumber) {
		return false;
	}

	@Override
	public boolean inputExistsInTable(byte ioNumber) {
		return true;
	}

	@Override
	public int getTypeCode() {
		return 0x31;
	}
	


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
    
 

    @Override
    public boolean isInputAvailable(byte inputNumber) {
        // No input is ever available, which fits a block that only produces values.
        return false;
    }

    @Override
    public boolean isOutputAvailable(byte outputNumber) {
        return getController().isOutputAvailable(outputNumber);
    }

	@Override
	public String formatToolTipText() {
		// Lists, one per line, the category, the type, block-specific settings added by the base
		// class, the input and output counts, and the grid position. The equipment ID line follows
		// only when the display option parses as true. The grid Y value is shown exactly as the
		// model returns it, and no location line is added.
		final IPilzResourceManager rm = MPNOZResourceManager.instance();
		StringBuilder toolTipBuilder = new StringBuilder();
		AnalogConstantBlock controller = (AnalogConstantBlock) this.getController();

    	final String equipIDText = controller.getEquipmentId();

		toolTipBuilder.append(getCategoryOfBlockStr());
		toolTipBuilder.append("\n");
	    toolTipBuilder.append(MessageFormat.format(rm.getResourceString("TYPE_FOR_DECRIPTION"), getDisplayName()));
	    toolTipBuilder.append("\n");
	    this.addSpecificBlockConfigTooltipInfo(toolTipBuilder);
		toolTipBuilder.append(new MessageFormat(rm.getResourceString("Inputs")).format(new Object[]{Integer.valueOf(this.getController().getNumInputs())}));
		toolTipBuilder.append("\n");
		toolTipBuilder.append(new MessageFormat(rm.getResourceString("Outputs")).format(new Object[]{Integer.valueOf(this.getController().getNumOutputs())}));
		toolTipBuilder.append("\n");
	    
		String xGrid = Integer.toString(getController().getGridXPosition());
		String yGrid = Integer.toString(getController().getGridYPosition());
		String fullGridStr = xGrid  +"," + yGrid;
		
	    toolTipBuilder.append(MessageFormat.format(rm.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), fullGridStr));
	    
		if(Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"))).booleanValue() == true)
		{
	    	toolTipBuilder.append("\n");
	    	toolTipBuilder.append(MessageFormat.format(rm.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipIDText));
		}
		
		return toolTipBuilder.toString();
	}

}
