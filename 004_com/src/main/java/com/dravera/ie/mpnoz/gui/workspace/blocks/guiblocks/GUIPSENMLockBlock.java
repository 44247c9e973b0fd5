package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.GC;

/**
 * GUI object for the PSEN multi lock block. Every connector gets a hover tooltip by index, and
 * input and output availability comes from the model controller.
 */
public class GUIPSENMLockBlock extends GUIBlockType implements IGUILogicType
{

    /**
	 *	Performs any micro management required for input and output connectors.
	 * @param ics inputs.
	 * @param ocs outputs.
	 */
	@Override
    public void decorateConnectors(InputConnectorSet ics,
		OutputConnectorSet ocs) 
	{
		String tooltipText = null;
        
        int numInputs = ics.getNumConnectors();
        
        for (int i = 0; i < numInputs; i++)
        {
            Connector connector = ics.getConnectorAt(i); 
            // Inputs 0 to 5 get unlock, lock, toggle, locked, closed and unlock-with-condition
            // texts. Higher indices get null, and outputs above 2 get an empty string.
            tooltipText = getTooltipTextForInput(i);
            connector.addConnectorMouseHoverListener(tooltipText, true);
        }
    
        int numOutputs = ocs.getNumConnectors();
        
        for (int i = 0; i < numOutputs; i++)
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
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_PSEN_OUTPUT_RELEASE"); //$NON-NLS-1$
				break;
			case 1:
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_PSEN_OUTPUT_MAGNET_CONTROL_ONE"); //$NON-NLS-1$
                break;
            case 2:
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_PSEN_OUTPUT_MAGNET_CONTROL_TWO"); //$NON-NLS-1$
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
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_UNLOCK"); //$NON-NLS-1$
                break;
            case 1:
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_LOCK"); //$NON-NLS-1$
                break;
			case 2:
				tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_TOGGLE"); //$NON-NLS-1$
				break;
			case 3:
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_PSEN_INPUT_LOCKED"); //$NON-NLS-1$
                break;
			case 4:
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_PSEN_CLOSED"); //$NON-NLS-1$
                break;
			case 5:
                tooltipText = resourceManager.getResourceString("GRP_PSEN-MLOCK_UNLOCK_WITH_CONDITION"); //$NON-NLS-1$
                break;
            default:
                tooltipText = null;
        }
        
        return tooltipText;
    }
	
	@Override
    public void drawSpecificInfoText(GC gc, GUIBlock block, double scale) {
    
    	super.drawSpecificInfoText(gc, block, scale);

		getController();
		block.getInputConnectorSet();
		MPNOZResourceManager.instance();
    }
	

	/**
	 * The type of this block.
	 */
	@Override
    public int getTypeCode()
	{
		return 55;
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
    * Specifies that no connector of this block is virtual.
    */
	@Override
    public boolean isVirtualIO( byte index ) {
		// No connector of this block is virtual.
		return false;
	}

	/**
	 * Sets the connector layout of the PSEN multi lock block.
	 */
	@Override
    public void setConnectorsLayout(ConnectionsLayout layout)  
	{
	    layout.setBlockType(2);
	}

    /**
     * Specifies that all connectors will appear in the connection table list.
     */
	@Override
    public boolean inputExistsInTable(byte inputIndex) 
    {
		// Every input is listed in the connection table.
		return true;
	}
	
	/**
	 *	Specifies whether a particular input is available depending on the model data.
	 * @param inputIndex device for which we are enquiring whether it is available.
	 * @return whether it is.
	 */
	@Override
    public boolean isInputAvailable(byte inputIndex)
	{
		return getController().isInputAvailable(inputIndex);
	}

	/**
	 *	Specifies whether a particular output is available depending on the model data.
	 * @param outputIndex device for which we are enquiring whether it is available.
	 * @return whether it is.
	 */
	@Override
    public boolean isOutputAvailable(byte outputIndex)
	{
		return getController().isOutputAvailable(outputIndex);
			}
	
	/**
	 * Public input indices 0 to 5. getTooltipTextForInput picks its texts by literal index, not by
	 * these names.
	 */
	public static final int INPUT_PSEN_CLOSED_INDEX = 0;
	public static final int INPUT_LOCK_INDEX = 1;
	public static final int INPUT_UNLOCK_INDEX = 2;
	public static final int INPUT_TOGGLE_INDEX = 3;
	public static final int INPUT_UNLOCK_WITH_CONDITION_INDEX = 4;
	public static final int INPUT_GATE_STATUS_INDEX = 5;

}
