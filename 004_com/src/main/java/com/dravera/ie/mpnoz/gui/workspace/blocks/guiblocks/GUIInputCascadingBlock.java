/*
 * Describes a cascading input element on the GUI: its type code, element-type label, tooltip, main
 * icon, and the connector and tag figures that GUIInputBlock reads from its input type. The input
 * count is fixed at 2, the final input connector is never used, and 5 tag cells are reported, so
 * the connector start index works out to 5 - 2 - 1 = 2. Tooltip data and input labels come from
 * the controller cast to CascadingInputBlock, so another controller type fails with a
 * ClassCastException. Macro support is delegated to NoSupportMacroType, and connector decoration
 * does nothing.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * This type represents a cascading input.
 * 
 */
public class GUIInputCascadingBlock extends GUIBlockType implements IGUICascadingBlock, IGUIInputType
{
    @Override
    public int getTypeCode()
    {
        return 1;
    }
    
    @Override
    public String getElementType()
    {
        return MPNOZResourceManager.instance().getResourceString("Input_type");
    }
    
    @Override
    public String formatToolTipText()
    {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();       
        final CascadingInputBlock cascadingInputController = (CascadingInputBlock) getController();
                
        // get all the parts
        final int intX = cascadingInputController.getBlockX();
        // The shown Y is the GUI row plus one, while X is taken as is; block X 2 on GUI row 0
        // gives "2,1".
        final int intY = getController().getGuiY() + 1;
        final String x = Integer.toString(intX);
        final String y = new Integer(intY).toString();
        final StringBuilder gridPositionBld =  new StringBuilder(x);
        
        
        gridPositionBld.append("," + y );
        final String gridPositionValue = gridPositionBld.toString();
        
        // A module ID display string of exactly "0" is shown as empty; any other string is shown
        // unchanged.
        final String id = cascadingInputController.getModuleIDDisplayStr().equals("0") ? 
                "" : cascadingInputController.getModuleIDDisplayStr();
        

        
        // The ID line comes first, followed by the cascading label, the type and the grid
        // position, each on its own line.
        final StringBuilder tooltipText = new StringBuilder(MessageFormat.format(resourceManager.
                getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), id));
        
        tooltipText.append("\n");
        tooltipText.append(resourceManager.getResourceString("CASCADING_ELEMENT_FOR_DESCRIPTION"));
        tooltipText.append("\n");
        // The type argument is the localized "Input_type" label from getElementType.
        tooltipText.append(MessageFormat.format(resourceManager.getResourceString("TYPE_FOR_DECRIPTION"), getElementType()));
        tooltipText.append("\n");
        tooltipText.append(MessageFormat.format(resourceManager.
                getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPositionValue));
           
        // Append equipment_id and location description when displaying is enabled.
        final Boolean showEquData = Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue(
                "GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
        
        // The preference string is parsed so that only "true", ignoring case, adds the two extra
        // lines.
        if (showEquData.booleanValue())
        {
            // Equipment id and location are read only in this branch, when they are shown.
            final String equipId = cascadingInputController.getEquipmentId();
            final String location = cascadingInputController.getLocationDescription();

            tooltipText.append("\n");
            tooltipText.append(
                    MessageFormat.format(resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
                                 equipId)
            );

            tooltipText.append("\n");
            tooltipText.append(
                    MessageFormat.format(resourceManager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
                           location)
            );  
        }
        
        return tooltipText.toString();
    }
    
    @Override
    public void drawImageIcons(final GC gc, final GUIBlock guiBlock, final double scale)
    {
        // Only the controller's main image is drawn for this type.
        guiBlock.drawMainIcon(gc, getController().getMainImage());
    }
    
    /**
     * The start index sits enough cells in from 5 to fit the inputs, plus one more because the
     * final connector is left free.
     */
    @Override
    public int getInputConnectorStartIndex()
    {
        // get the number of active input connections
        final int numIO = getNumGUIInputs();
        
        // one more connector is left free if the final input connector is not used
        return 5 - numIO - (usesFinalInputConnector() ? 0 : 1);
    }
    

    @Override
    public boolean usesFinalInputConnector()
    {
        // Cascading inputs do not use the final input connector.
        return false;

    }

    /**
     * Fixed at 2, so the start index and the powerflow input count do not depend on the
     * controller.
     */
    @Override
    public int getNumGUIInputs()
    {
        // Cascading inputs always have 2 inputs
        return 2;
    }

    @Override
    public int getNumPowerflowInputs()
    {
        // Powerflow arrays sized from this in GUIInputBlock hold exactly two input states.
        return getNumGUIInputs();
    }

    /**
     * GUIInputBlock.activate calls this before setting its layout offset; this type has no block
     * data to copy.
     */
    @Override
    public void initWithDataFromBlock(final GUIInputBlock blockToInitFrom)
    {
        // Nothing to do.

    }
    
    /**
     * Get the input text for the specified index.
     * 
     * @param connectorIndex
     * @return
     */
    @Override
    public String getInputText(final byte connectorIndex)
    {
        // The connector index is passed straight to the controller, which supplies the tag label.
        return ((CascadingInputBlock) getController()).getIOText(connectorIndex);
    }

    @Override
    public Image initConnector(final int indexOfConnector)
    {
        // No connector image is provided, so GUIInputBlock.initConnector passes null through.
        return null;
    }
    
	@Override
	public int getMaxInputTagsToDisplay()
	{
		// GUIInputBlock uses this as the number of input connectors when it sets up the row's tag
		// set.
		return 5;
	}

	@Override
	public void decorateConnectors(InputConnectorSet inputSet, OutputConnectorSet outputSet)
	{
	}
    
    @Override
    public boolean supportsOpenMacro()
    {
        return new NoSupportMacroType().supportsMacro();
    }
    
    @Override
    public boolean supportsClosedMacro()
    {
        return new NoSupportMacroType().supportsMacro();
    }

}
