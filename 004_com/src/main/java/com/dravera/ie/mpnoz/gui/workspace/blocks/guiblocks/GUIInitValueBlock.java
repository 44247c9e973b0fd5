/*
 * Supplies the GUI behaviour of a logic block type backed by an InitValueBlockModel. It reports no
 * open or closed macro support, no virtual IO and a fixed type code. decorateConnectors walks
 * every input and output connector and attaches the text returned by the per-index tooltip
 * helpers. formatToolTipText builds a multi-line summary from resource strings, the controller's
 * input and output counts, its grid position and, when a preference allows it, the equipment id.
 * Both the output tooltip and formatToolTipText cast the controller to InitValueBlockModel, so any
 * other controller type fails with a ClassCastException.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.InitValueBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class GUIInitValueBlock extends GUIBlockType implements IGUILogicType
{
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
    public boolean isVirtualIO(byte connectorIndex)
    {
        return false;
    }
    
    @Override
    public void decorateConnectors(final InputConnectorSet inputSet, final OutputConnectorSet outputSet)
    {
        // One variable is reused by both loops and overwritten on every pass, so each connector
        // gets only the text for its own index.
        String toolTipText = null;
        
        for (int i = 0; i < inputSet.getNumConnectors(); i++)
        {
            // Only index 0 yields text; every other input connector is handed null.
            toolTipText = getTooltipTextForInput(i);
            inputSet.getConnectorAt(i).addConnectorMouseHoverListener(toolTipText, true);
        }
        
        for (int i = 0; i < outputSet.getNumConnectors(); i++)
        {
            toolTipText = getTooltipTextForOutput(i);
            outputSet.getConnectorAt(i).addConnectorMouseHoverListener(toolTipText, true);
        }
    }
    
    private String getTooltipTextForInput(final int inputIndex)
    {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        String text = null;
        
        // Only the first input has a tooltip; any other index falls to default and returns null.
        switch (inputIndex)
        {
            case 0:
                text = resourceManager.getResourceString("GRP_INIT-VALUE-BLOCK_TOOL_TIP_INPUT_CONNECTOR");
                break;
            default:
                break;
        }
        
        return text;
    }
    
    private String getTooltipTextForOutput(final int outputIndex)
    {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        // The cast runs before the switch, so it happens for every output index, not only index 0.
        final InitValueBlockModel controller = (InitValueBlockModel) getController();
        String text = null;
        
        switch (outputIndex)
        {
            case 0:
                // Two resource lines are joined with a newline and used together as one
                // MessageFormat pattern.
                final String rawString = resourceManager.getResourceString("GRP_INIT-VALUE-BLOCK_TOOL_TIP_OUTPUT_CONNECTOR_1")
                        + "\n" + resourceManager.getResourceString("GRP_INIT-VALUE-BLOCK_TOOL_TIP_OUTPUT_CONNECTOR_2");
                final MessageFormat formatter = new MessageFormat(rawString);
                // Argument 0 is the init value and argument 1 the duration, so placeholders {0}
                // and {1} in either line pick them up; with the locale's number format, a duration
                // of 1500 appears as "1,500" in an English locale.
                text = formatter.format(new Object[] { Integer.valueOf(controller.getInitValue()), Integer.valueOf(controller.getDuration()) })
                        .toString();
                break;
            default:
                break;
        }
        
        return text;
    }

    @Override
    public int getTypeCode()
    {
        return 44;
    }

    @Override
    public boolean inputExistsInTable(final byte inputIndex)
    {
        // Every input index is reported as present, whatever its value.
        return true;
    }

    @Override
    public String formatToolTipText()
    {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();       
        final StringBuilder tooltipText = new StringBuilder();
        // The equipment id is read here even when the preference later leaves it out of the text.
        final InitValueBlockModel model = (InitValueBlockModel) getController();
                
        // Get all the parts
        final String equipID = model.getEquipmentId();
        
        
        // Assemble the tool tip text here
        tooltipText.append(getCategoryOfBlockStr());
        tooltipText.append("\n");
        tooltipText.append(MessageFormat.format(resourceManager
                .getResourceString("TYPE_FOR_DECRIPTION"), getDisplayName()));
        tooltipText.append("\n");
        
        // Get function specific configuration to add.
        addSpecificBlockConfigTooltipInfo(tooltipText);
        
        final MessageFormat inputsFormatter = new MessageFormat(resourceManager.getResourceString("Inputs"));
        // Counts are passed as argument 0 of the "Inputs" and "Outputs" patterns.
        tooltipText.append(inputsFormatter.format(new Object[] { Integer.valueOf(getController().getNumInputs()) }));
        tooltipText.append("\n");
        
        final MessageFormat outputsFormatter = new MessageFormat(resourceManager.getResourceString("Outputs"));
        tooltipText.append(outputsFormatter.format(new Object[] { Integer.valueOf(getController().getNumOutputs()) }));
        tooltipText.append("\n");
        
        // Grid position is plain "x,y" from the controller, so x 3 and y 7 give "3,7".
        final String gridCoord = Integer.toString(getController().getGridXPosition()) + "," + Integer.toString(getController().getGridYPosition());
        tooltipText.append(MessageFormat.format(resourceManager.getResourceString(
                "GRID_POSITION_FOR_DESCRIPTION"), gridCoord));

        // Append the equipment ID if the preference is set.
        final Boolean showEquData = Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue(
                "GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
        
        // create final tooltip text
        if (showEquData.booleanValue())
        {
            // Reached only when the preference string equals "true", ignoring case; null or any
            // other value leaves the equipment line off.
            tooltipText.append("\n");
            tooltipText.append(MessageFormat.format(
                    resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
                    equipID));
        }
        
        return tooltipText.toString();
    }
}
