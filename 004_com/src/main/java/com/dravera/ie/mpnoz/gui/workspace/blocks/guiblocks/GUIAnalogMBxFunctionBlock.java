package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * Class for the graphical representation of an analog function block on the
 * workspace.
 */
public class GUIAnalogMBxFunctionBlock
        extends GUIFunctionBlock
{

    /**
     * Reference to the resource manager.
     */
    private final IPilzResourceManager _resMgr = MPNOZResourceManager
            .instance();

    /**
     * {@inheritDoc}
     */
    public String formatToolTipText()
    {
        // Start initialising the values that will be passed to the message
        // parser. Values that cannot be determined are shown as "N/A".
        String resetType = "N/A"; //$NON-NLS-1$
        String blockPosition = "N/A"; //$NON-NLS-1$
        // Never reassigned below, so the switch-type line always shows "N/A" for this block.
        String switchType = "N/A"; //$NON-NLS-1$

        // Get the option of whether Equipment ID and Location description is to
        // be displayed.
        Boolean displayEquipIDAndLoc = Boolean.parseBoolean( PNOZOptions
                .getInstance().getPreferenceValue(
                        "GRP_MISC_OPTIONS_displayEquipIDAndLoc" ) );

        // getController() must return an AnalogMBxFunctionModel here, otherwise this cast throws
        // ClassCastException.
        AnalogMBxFunctionModel controller = (AnalogMBxFunctionModel) getController();

        String blockTypeName = controller.getBlock().getPhysicalBlockName();

        // Without automatic reset the reset line keeps "N/A"; no text is looked up for other reset
        // types.
        if ( controller.isAutomaticReset() )
        {
            resetType = _resMgr.getResourceString( "AS" );
        }

        String isStartupTest = null;
        if ( controller.isStartupTest() )
        {
            isStartupTest = _resMgr.getResourceString( "TRUE" );
        }
        else
        {
            isStartupTest = _resMgr.getResourceString( "FALSE" );
        }

        // First get the the grid position of the block.
        String xPosGrid = Integer.toString( controller.getBlockX() );
        // X comes from getBlockX() unchanged while Y comes from getGuiY() plus one, e.g. block X 3
        // and GUI Y 0 are shown as "3,1".
        int tmpYPos = getController().getGuiY();

        // As YPos starts at 0 we need to increment by 1 for it to look as you'd
        // expect to the user.
        tmpYPos += 1;
        String yPosGrid = new Integer( tmpYPos ).toString();

        StringBuilder sb = new StringBuilder( xPosGrid );
        sb.append( "," + yPosGrid ); // NO18N //$NON-NLS-1$

        blockPosition = sb.toString();

        // The display string must not be null, since equals() is called on it directly.
        String elementID = controller.getModuleIDDisplayStr();
        /**
         * If the element ID is 0 then just use "" in the description.
         */
        if ( elementID.equals( "0" ) )/*
                                       * NO18N
                                       */
        {
            elementID = "";
        }

        // Now build the tooltip text; the equipment ID and location
        // description are appended as well if required.

        StringBuilder textBuilder = new StringBuilder(
                MessageFormat.format( _resMgr
                        .getResourceString( "ELEMENT_ID_FOR_DESCRIPTION" ),
                        new Object[] { elementID } ) );
        // Lines are separated by "\n" with none after the last one, so the optional equipment
        // lines add their own leading break.
        textBuilder.append( "\n" ); //$NON-NLS-1$

        textBuilder.append( MessageFormat.format( _resMgr
                .getResourceString( "FUNCTION_ELEMENT_FOR_DESCRIPTION" ),
                new Object[] { blockTypeName } ) );
        textBuilder.append( "\n" ); //$NON-NLS-1$

        textBuilder.append( MessageFormat.format( _resMgr
                .getResourceString( "SWITCH_TYPE_FOR_DESCRIPTION" ),
                new Object[] { switchType } ) );
        textBuilder.append( "\n" ); //$NON-NLS-1$

        textBuilder.append( MessageFormat.format( _resMgr
                .getResourceString( "RESET_TYPE_FOR_DESCRIPTION" ),
                new Object[] { resetType } ) );
        textBuilder.append( "\n" ); //$NON-NLS-1$

        textBuilder.append( MessageFormat.format( _resMgr
                .getResourceString( "START_UP_TEST_FOR_DESCRIPTION" ),
                new Object[] { isStartupTest } ) );
        textBuilder.append( "\n" ); //$NON-NLS-1$

        textBuilder.append( MessageFormat.format( _resMgr
                .getResourceString( "GRID_POSITION_FOR_DESCRIPTION" ),
                new Object[] { blockPosition } ) );

        /**
         * Finally if the preferences have set to true when the elements
         * description is to be shown we have to append this.
         */
        if ( displayEquipIDAndLoc )
        {
            // MessageFormat prints a null argument as "null", so an unset ID or location shows
            // that word.
            String equID = controller.getEquipmentId();

            String locDesc = controller.getLocationDescription();

            textBuilder.append( "\n" ); //$NON-NLS-1$
            textBuilder.append( MessageFormat
                    .format( _resMgr
                            .getResourceString( "ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION" ),
                            new Object[] { equID } ) );
            textBuilder.append( "\n" ); //$NON-NLS-1$
            textBuilder.append( MessageFormat
                    .format( _resMgr
                            .getResourceString( "GRP_MISC_LOCATION_DESCRIPTION" ),
                            new Object[] { locDesc } ) );

        }

        return textBuilder.toString();
    }

    /**
     * There is a need to override the superclass method as we want to decorate
     * the connectors separately using the tool tip information from the
     * properties if it is available.
     * 
     * @param ic
     *            the InputConnectorSet to decorate with tool tips.
     * @param oc
     *            the OutputConnectorSet containing the output connectors.
     */
    public void decorateConnectors( InputConnectorSet ic,
            OutputConnectorSet oc )
    {
        // The number of input connectors for the block
        int iN = ic.getNumConnectors();

        // Each input gets text for its own index; only index 0 has text, later inputs get null.
        for ( int x = 0; x < iN; x++ )
        {
            ic.getConnectorAt( x ).addConnectorMouseHoverListener(
                    getTooltipTextForInput( x ), true );
        }

        // The number of output connectors for the block.
        int oN = oc.getNumConnectors();

        for ( int y = 0; y < oN; y++ )
        {
            oc.getConnectorAt( y ).addConnectorMouseHoverListener(
                    getTooltipTextForOutput( y ), true );
        }
    }

    /**
     * Returns the string to use for the tooltip for the integer output.
     * 
     * @param y
     *            The connector for which the text is required; the same text
     *            is used for every output.
     * @return The text to display on the hover effect on the connector.
     */
    private String getTooltipTextForOutput( int y )
    {
        // The index is ignored; every output connector gets the same integer-output text.
        String result;
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();

        final String propKey = "GRP_IO-TYPE_TOOL_TIP_INTEGER_OUTPUT";
        result = resMgr.getResourceString( propKey );

        return result;
    }

    /**
     * Gets the string for use as the tool tip for the input at the given index.
     * 
     * @param x
     *            index for the input, zero based.
     * @return string representing the input for the given index.
     */
    private String getTooltipTextForInput( int x )
    {

        String result;
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        String propKey;

        switch ( x )
        {

        case 0:
            propKey = "GRP_IO-TYPE_TOOL_TIP_ANALOG_INPUT";
            result = resMgr.getResourceString( propKey );
            break;

        // Any other index has no tooltip text.
        default:
            // Callers receive null for any index other than 0 and pass it on to the hover
            // listener.
            result = null;
            break;

        }

        return result;
    }

    /**
     * We don't allow decentralised IOs to be added to this block, so we just
     * return false;
     * 
     * @return boolean indicating that decentralised IOs may not be added to the
     *         block.
     */
    public boolean hasDecentralisedIOs()
    {
        return false;
    }

    /**
     * No connector image is used for this block, so return null.
     * 
     * @param index
     *            The index of the connector.
     * @return Always returns null.
     */
    public Image initConnector( int index )
    {
        return null;
    }

    public int getTypeCode()
    {
        return 0;
    }
    
    public void drawImageIcons(GC gc, GUIBlock block, double zF){
    	// zF is only passed to the reset icon; the main icon is drawn without it.
    	block.drawMainIcon(gc, getController().getMainImage());
    	
    	drawResetIcon(gc, PNOZImages.instance().getImageFBStartupMode(getController().getResetType()), block, zF);
    }
}
