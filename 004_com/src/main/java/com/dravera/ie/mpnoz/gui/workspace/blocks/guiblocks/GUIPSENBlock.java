package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.PSENBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

/**
 * GUI Object for the PSEN.
 *
 */
public class GUIPSENBlock extends GUIBlockType implements IGUILogicType
{

    /**
     * Performs any micro management required for input and output connectors.
     * @param ics inputs.
     * @param ocs outputs.
     */
	@Override
    public void decorateConnectors(InputConnectorSet ics,
		OutputConnectorSet ocs) 
	{
		// Every connector gets a hover tooltip chosen by its index. Inputs 0 to 5 and outputs 0 to
		// 2 have their own texts.
		String tooltipText = null;
        
		int numInputs = ics.getNumConnectors();
        for(int i = 0; i < numInputs; i++)
        {
            Connector connector = ics.getConnectorAt(i); 
            // An input index above 5 yields null text, while an output index above 2 yields an
            // empty string.
            tooltipText = getTooltipTextForInput(i);
            connector.addConnectorMouseHoverListener(tooltipText, true);
        }
        
        int numOutputs = ocs.getNumConnectors();
        
        for(int i = 0; i < numOutputs; i++)
        {
            Connector connector = ocs.getConnectorAt(i); 
            tooltipText = getTooltipTextForOutput(i);
            connector.addConnectorMouseHoverListener(tooltipText, true);
        }
	}
	
	/**
	 * Creates the text for the tooltip from the resources.
	 * @param index device index.
	 * @return tooltip text.
	 */
    private String getTooltipTextForOutput(int index)
    {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		
		String tooltipText = null;
		
        switch(index)
        {
			case 0:
				// Output 0 is the combined OSSD1&2 output. Outputs 1 and 2 are the single
				// channels.
				tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_OSSD1&2_OUTPUT_TOOLTIP"); //$NON-NLS-1$
				break;
			case 1:
                tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_OSSD1_OUTPUT_TOOLTIP"); //$NON-NLS-1$
                break;
            case 2:
                tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_OSSD2_OUTPUT_TOOLTIP"); //$NON-NLS-1$
                break;
			default:
                tooltipText = ""; //$NON-NLS-1$
        }
        
	    return tooltipText;
    }

	/**
	 * Creates the text for the tooltip from the resources.
	 * @param index device index.
	 * @return tooltip text.
	 */
    private String getTooltipTextForInput(int index)
    {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		
		String tooltipText = null;
		
        switch(index)
        {
            case 0:
                tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_OSSD1_INPUT_TOOLTIP"); //$NON-NLS-1$
                break;
            case 1:
                tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_OSSD2_INPUT_TOOLTIP"); //$NON-NLS-1$
                break;
            case 2:
                tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_REQUEST_OSSD1_AND_OSSD2_INPUT_TOOLTIP"); //$NON-NLS-1$
                break;
			case 3:
				tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_REQUEST_OSSD1_INPUT_TOOLTIP"); //$NON-NLS-1$
				break;
			case 4:
				tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_REQUEST_OSSD2_INPUT_TOOLTIP"); //$NON-NLS-1$
				break;
			case 5:
				tooltipText = resourceManager.getResourceString("GRP_PSEN_PSEN_RESET_INPUT_TOOLTIP"); //$NON-NLS-1$
				break;
            default:
        }
        
        return tooltipText;
    }

    /**
     * Specifies that no connector of this block is virtual.
     */
	@Override
    public boolean isVirtualIO( byte index ) {
		return false;
	}

    /**
     * Specifies that all connectors will appear in the connection table list.
     */
	@Override
    public boolean inputExistsInTable(byte inputIndex) 
    {
		// All Connectors appear in Connection Table List
		return true;
	}

	/**
	 * The type of this block.
	 */
	@Override
    public int getTypeCode()
	{
		return 38;
	}
	
	/**
	 * Specifies whether there is an open macro for this block
	 * @return whether there is an open macro for this block
	 */
	@Override
    public boolean supportsOpenMacro()
	{
		return false;
	}

	/**
	 * Specifies whether there is an closed macro for this block
	 * @return whether there is an closed macro for this block
	 */
	@Override
    public boolean supportsClosedMacro()
	{
		return false;
	}

	/**
	 * Specifies whether a particular input is available depending on the model data.
	 * @param inputIndex device for which we are enquiring whether it is available.
	 * @return whether it is.
	 */
	@Override
    public boolean isInputAvailable(byte inputIndex) {
		// Availability comes from the model controller, so the block follows the model's settings.
		return getController().isInputAvailable(inputIndex);
	}

	/**
	 * Specifies whether a particular output is available depending on the model data.
	 * @param outputIndex device for which we are enquiring whether it is available.
	 * @return whether it is.
	 */
	@Override
    public boolean isOutputAvailable(byte outputIndex) {
		return getController().isOutputAvailable(outputIndex);
	}

    /**
	 * Overrides default functionality to format tooltip text.
	 * @return tooltip text.
	 */
	@Override
    public String formatToolTipText() {

	    // Format Ypos/Xpos
	    
	    PSENBlock block = (PSENBlock)getController();
	    
		// The getBlockX value goes first in the string and the one-based getGuiY value second. For
		// example, 3 and 0 give "3,1".
		String yPos = Integer.toString(getController().getBlockX());
		// zero indexed, but the grid position shown is one indexed
        int xPos = getController().getGuiY();
        ++xPos;
        String xPosStr = new Integer(xPos).toString();
        
        StringBuilder builder = new StringBuilder(yPos);
		builder.append("," + xPosStr);  //$NON-NLS-1$
		String gridPositionStr = builder.toString();
        
		String moduleIDStr = block.getModuleIDDisplayStr();
		
		// A module ID of "0" is shown as an empty field.
		if(moduleIDStr.equals("0")) //$NON-NLS-1$
            moduleIDStr = ""; //$NON-NLS-1$
        
		String equipmentID = block.getEquipmentId();
		String location = block.getLocationDescription();
		
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		
		builder = new StringBuilder(MessageFormat.format(resourceManager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), //$NON-NLS-1$
		        moduleIDStr));
		builder.append("\n"); //$NON-NLS-1$

		builder.append(resourceManager.getResourceString("GRP_PSEN_PSEN_DESCRIPTION_FOR_TOOLTIP")); //$NON-NLS-1$
		builder.append("\n"); //$NON-NLS-1$

		builder.append(MessageFormat.format(resourceManager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), //$NON-NLS-1$
        gridPositionStr));
		
		// Equipment ID and location appear only if the preference parses as "true". Each starts
		// with its own newline, so the tooltip never ends in one.
		boolean diagnosticsON = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")); //$NON-NLS-1$
		
		if (diagnosticsON){
            builder.append("\n"); //$NON-NLS-1$
			  builder.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID));  //$NON-NLS-1$
			  builder.append("\n"); //$NON-NLS-1$
			  builder.append(MessageFormat.format(resourceManager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), location));  //$NON-NLS-1$
		}

		return builder.toString();
	}

	/**
	 * Sets the connector layout of the PSEN block.
	 */
	@Override
    public void setConnectorsLayout(ConnectionsLayout layout)  
	{
	    layout.setBlockType(21);
	}
	
    /**
     * Draws the main icon and the reset icon of the block.
     */
    @Override
    public void drawImageIcons(GC gc, GUIBlock block, double scale) {
        PSENBlock pSENBlock = null;
        String resetString = null;

        pSENBlock = (PSENBlock)getController();
        
        // The main icon is drawn first, so the reset icon is painted over it where they overlap.
        block.drawMainIcon(gc, pSENBlock.getMainImage());

        // drawResetIcon gets this fixed image path for every PSEN block, whatever the model state.
        resetString = "images/FB_STARTUP_MODE_MS_23.png"; //$NON-NLS-1$
        this.drawResetIcon(gc, resetString, block, scale);
    }
}
