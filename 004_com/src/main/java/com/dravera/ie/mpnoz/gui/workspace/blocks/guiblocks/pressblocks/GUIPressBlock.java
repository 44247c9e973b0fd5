package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.model.pressblock.PressBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

/**
 * Base class for all press blocks.  This class will handle icon
 * drawing and tooltip tasks.
 *
 * @see        GUIBlock
 * @see        GUIBlockType
 */
public abstract class GUIPressBlock extends GUIBlockType
{
    /**
     * Drawn for every subclass whose hasReset() returns true.
     */
    private final static String RESET_ICON = "images/FB_STARTUP_MODE_MS_23.png";

	/**
	 * Draw the block's icons.
	 *
	 * @param      p_gc - the SWT graphics context for this drawing operation.
	 * @param      p_block - the gui block to draw on.
	 * @param      p_scaleFactor - the zoom factor for this operation.
	 */
    @Override
	public void drawImageIcons(GC       p_gc,
	                           GUIBlock p_block,
	                           double   p_scaleFactor)
	{
		final Object      LOCK = null;

		PressBlock        enclBlock = (PressBlock) getController();

		// Pushes the frame's icon style into the model before the main image is requested, so the
		// image is fetched with the current style.
		enclBlock.setIsUSIconStyle(MPNOZFrame.getInstance().isUSIconStyle());
		
        // Draw Main Icon
        p_block.drawMainIcon(p_gc, enclBlock.getMainImage());

        // Subclasses decide this per block type; the base default is true.
        if (hasReset())
        {
            drawResetIcon(p_gc, RESET_ICON, p_block, p_scaleFactor);
        }
	}

	/**
	 * Whether the reset icon is drawn; sub-classes may override.
	 *
	 * @return   true by default
	 **/
	protected boolean hasReset() { return (true); }


	/**
	 * Get the tooltip for the block type
	 *
	 * @return   String tooltip for press blockType.
	 **/
    @Override
    @SuppressWarnings("boxing")
	public String formatToolTipText()
	{
	    String    retVal    = null;

	    // Uses the subclass's count, so overrides such as a fixed count per type show up in the
	    // tooltip.
	    int       numInputs = getNumGUIInputs();
	    String    description   = getRepName();
	    PressBlock otc       = ((PressBlock) getController());
	    String    blockX   = Integer.toString(otc.getBlockX());
	    // The row is shown one-based while the column is shown as stored. Example: blockX 3 and
	    // guiY 0 give "3,1".
	    String    guiY     = new Integer(getController().getGuiY() + 1).toString();
	    StringBuilder gridPos  = new StringBuilder(blockX);
	    gridPos.append("," + guiY);

		String moduleIDDisplayStr = otc.getModuleIDDisplayStr();
		// parseBoolean yields false for null or any text other than true, so a missing preference
		// hides equipment ID and location.
		Boolean showEquipIdAndLocation = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue(
				"GRP_MISC_OPTIONS_displayEquipIDAndLoc"));
		// A module ID of "0" is shown as an empty ID. The ID string must be non-null here.
		if( moduleIDDisplayStr.equals("0")) {
			moduleIDDisplayStr = "";
		}

	    IPilzResourceManager resMgr = MPNOZResourceManager.instance();
	    StringBuilder builder = new StringBuilder(MessageFormat.format(resMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleIDDisplayStr));
        builder.append("\n");
	    // Valve function blocks get their own heading line; all other press blocks share one.
	    if (otc instanceof PressValveFunctionBlock) {
	    	builder.append(resMgr.getResourceString("SAFETY_VALVE_ELEMENT_FOR_DESCRIPTION"));
	    } else {
	    	builder.append(resMgr.getResourceString("PRESS_ELEMENT_FOR_DESCRIPTION"));
	    }
        builder.append("\n");
        builder.append(MessageFormat.format(resMgr.getResourceString("TYPE_FOR_DECRIPTION"), description));
        builder.append("\n");
        builder.append(MessageFormat.format(resMgr.getResourceString("INPUTS_FOR_DESCRIPTION"), numInputs));
        builder.append("\n");
        builder.append(MessageFormat.format(resMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos.toString()));
		if(showEquipIdAndLocation) {
			String equipIdStr = otc.getEquipmentId();
			String locationStr = otc.getLocationDescription();
	        builder.append("\n");
	        builder.append(MessageFormat.format(resMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipIdStr));
	        builder.append("\n");
	        builder.append(MessageFormat.format(resMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationStr));
		}
		retVal = builder.toString();

	    return (retVal);
	}

	/*
	 * Get the repName for the i/o block from the model.
	 */
	protected String getRepName()
	{
		String retVal     = null;

		PressBlock enclBlock    = (PressBlock) getController();

		// The type line of the tooltip shows this physical block name.
		retVal = enclBlock.getBlock().getPhysicalBlockName();

		return (retVal);
	}

}
