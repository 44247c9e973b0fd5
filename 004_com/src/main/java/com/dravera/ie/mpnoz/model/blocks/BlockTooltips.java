package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * Provides the tooltips for block inputs and outputs.
 */
public class BlockTooltips
{
    /**
     * Created on the first getInstance call. The public constructor still allows separate
     * instances.
     */
    static private BlockTooltips instance = null;

    /**
     * static method to get singleton instance
     * 
     * @return the singelton
     */
    static public BlockTooltips getInstance()
    {
        if (instance == null)
        {
            instance = new BlockTooltips();
        }
        return BlockTooltips.instance;
    }

    /**
     * constructor
     */
    public BlockTooltips()
    {
    }

    /**
     * get the tooltip for the input at the provided position
     * 
     * @param pos
     *            the input position
     * @return the tooltip if any, empty string otherwise
     */
    public String getInputTooltip(final int pos)
    {
        // The pattern is read again on every call. pos fills {0} with the default locale's number
        // format, so 1000 may show as "1,000".
        MessageFormat fmt = new MessageFormat(MPNOZResourceManager.instance().getResourceString("INPUT_N"));
        String toolTip = fmt.format(new Object[] { Integer.valueOf(pos) }).toString();
        return toolTip == null ? "" : toolTip;
    }

    /**
     * get the tooltip for the output at the provided position
     * 
     * @param pos
     *            zero based position
     * @return the tooltip if any, empty string otherwise
     */
    public String getOutputTooltip(final int pos)
    {
        String toolTip = "";
        IPilzResourceManager prm = MPNOZResourceManager.instance();
        // Positions 0 to 3 map to the standstill, overspeed, right and left labels; any other
        // position gives "".
        switch (pos)
        {
            case 0 :
                return prm.getResourceString("STANDSTILL_OP_LBL");
            case 1 :
                return prm.getResourceString("OVERSPEED_OP_LBL");
            case 2 :
                return prm.getResourceString("RIGHT_OP_LBL");
            case 3 :
                return prm.getResourceString("LEFT_OP_LBL");
        }
        return toolTip;
    }
}
