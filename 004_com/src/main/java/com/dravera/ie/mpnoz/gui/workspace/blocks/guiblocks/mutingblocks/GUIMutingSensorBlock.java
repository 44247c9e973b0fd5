/*
 * Supplies the workspace view of a muting sensor block: it builds the hover tooltip, maps input
 * numbers between the order drawn on screen and the order used in the logic table, draws the
 * block's icons and decorates each input and output connector with images and hover text. Nearly
 * every method reads the MutingSensorBlockModel obtained by casting getController(), and the
 * muting type from that model selects the input order, the input images and the meaning of inputs
 * 3 and 4. The GUI-to-table and table-to-GUI mappings are written as exact inverses of each other,
 * so a change to one must be mirrored in the other.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.mutingblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.MutingType;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType;
import com.dravera.ie.mpnoz.model.muting.MutingImageProvider;
import com.dravera.ie.mpnoz.model.muting.MutingSensorBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * Implements the transient non-controller parts of a Muting on the GUI side.
 */
public class GUIMutingSensorBlock
    extends GUIBlockType
    implements IGUILogicType
{

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#formatToolTipText()
     */
    @Override
    public String formatToolTipText()
    {
        // The cast throws ClassCastException if the controller is any other model type; of the
        // methods here, only supportsOpenMacro checks for a null controller first.
        MutingSensorBlockModel blockmodel = (MutingSensorBlockModel) getController();
        // X is shown as stored while Y is shifted by one, so a block with X 3 and GUI Y 0 is shown
        // at grid position "3,1".
        String positionInX = Integer.toString(blockmodel.getBlockX());
        String positionInY = new Integer(getController().getGuiY() + 1).toString();

        StringBuilder buffer = new StringBuilder(positionInX);
        buffer.append("," + positionInY); //$NON-NLS-1$
        String gridPosition = buffer.toString();

        IPilzResourceManager rm = MPNOZResourceManager.instance();
        // Each tooltip line is a resource pattern filled in with MessageFormat, and the lines are
        // joined with newlines: element id, the muting sensor caption, the logical type name and
        // the grid position.
        StringBuilder tooltip = new StringBuilder(MessageFormat.format(
            rm.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), //$NON-NLS-1$
            blockmodel.getModuleIDDisplayStr()));
        tooltip.append("\n");
        tooltip.append(rm
            .getResourceString("MUTING_SENSOR_FOR_DESCRIPTION")); //$NON-NLS-1$
        tooltip.append("\n");
        tooltip.append(MessageFormat.format(
            rm.getResourceString("TYPE_FOR_DECRIPTION"), //$NON-NLS-1$
            getLogicalName()));
        tooltip.append("\n");
        tooltip.append(MessageFormat
            .format(
                rm.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPosition)); //$NON-NLS-1$

        // Check for the visibility of the equipment Id.
        PNOZOptions options = PNOZOptions.getInstance();
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so a null
        // or any other preference value leaves the equipment id and location lines out.
        Boolean displayEquipmentId = Boolean.valueOf(Boolean
            .parseBoolean(options
                .getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"))); //$NON-NLS-1$
        if (displayEquipmentId) {
            // Show EquipmentId in tooltip. 
            String equipmentId = blockmodel.getEquipmentId();
            String locationDescription = blockmodel.getLocationDescription();
            tooltip.append("\n");
            tooltip
                .append(MessageFormat
                    .format(rm
                        .getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentId)); //$NON-NLS-1$
            
            // show location description in tooltip
            tooltip.append("\n");
            tooltip
                .append(MessageFormat
                    .format(rm
                        .getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDescription)); //$NON-NLS-1$
        }
        // The tooltip has four lines, or six when the equipment id option is on.
        return (tooltip.toString());
    }

    /**
     * Returns 16 (the unique id)
     * 
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getTypeCode()
     */
    @Override
    public int getTypeCode()
    {
        // The type code 16 identifies this block type to the base class.
        return 16;
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getTableIndexForGUIInputIndex(byte)
     */
    @Override
    public byte getTableIndexForGUIInputIndex(byte guiInputIndex)
    {

        // Indexes that no case matches, such as 0 and 1, are returned unchanged.
        byte inputIndex = guiInputIndex;
        MutingSensorBlockModel model = (MutingSensorBlockModel) getController();
        MutingType mutingType = model.getMutingType();
        // For muting types other than L-muting and cross muting, GUI inputs map to table inputs as
        // 2→4, 3→2, 4→3, 5→6 and 6→5; for example GUI input 3 becomes table input 2 through the
        // case below.
        if ((mutingType != MutingType.LMUTING)
            && (mutingType != MutingType.CROSS)) {
            // Input order for muting types other than L-muting and cross muting.
            switch (guiInputIndex) {
            case 2:
                inputIndex = 4;
                break;
            case 3:
            case 4:
                // GUI input 3 gives table input 2 and GUI input 4 gives table input 3.
                inputIndex = (byte) (guiInputIndex - 1);
                break;
            case 5:
                inputIndex = 6;
                break;
            case 6:
                // GUI input 6 gives table input 5, the reverse of case 5.
                inputIndex = (byte) (guiInputIndex - 1);
                break;
            }
            return inputIndex;
        }

        // L-muting and cross muting swap inputs 3 and 4.
        switch (guiInputIndex) {
        // For L-muting and cross muting only 3 and 4 are exchanged; every other index passes
        // through.
        case 3:
            inputIndex = 4;
            break;
        case 4:
            inputIndex = 3;
            break;
        }
        return inputIndex;
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getGUIIndexForTableInputIndex(byte)
     */
    @Override
    public byte getGUIIndexForTableInputIndex(byte tableInputIndex)
    {
        // Indexes that no case matches are returned unchanged, as in the forward mapping.
        byte inputIndex = tableInputIndex;
        MutingSensorBlockModel model = (MutingSensorBlockModel) getController();
        MutingType mutingType = model.getMutingType();
        // This is the inverse of getTableIndexForGUIInputIndex: table inputs map to GUI inputs as
        // 2→3, 3→4, 4→2, 5→6 and 6→5, so GUI 2 goes to table 4 and back to GUI 2.
        if ((mutingType != MutingType.LMUTING)
            && (mutingType != MutingType.CROSS)) {
            // Input order for muting types other than L-muting and cross muting.
            switch (tableInputIndex) {
            case 2:
            case 3:
                inputIndex = (byte) (tableInputIndex + 1);
                break;
            case 4:
                inputIndex = 2;
                break;
            case 5:
                inputIndex = (byte) (tableInputIndex + 1);
                break;
            case 6:
                inputIndex = 5;
                break;
            }
            return inputIndex;
        }

        // L-muting and cross muting swap inputs 3 and 4.
        switch (tableInputIndex) {
        // Exchanging 3 and 4 is its own inverse, so the L-muting and cross muting branch matches
        // the forward mapping exactly.
        case 3:
            inputIndex = 4;
            break;
        case 4:
            inputIndex = 3;
            break;
        }
        return inputIndex;
    }

    /**
     * Draws the Logic image
     * 
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#drawImageIcons(org.eclipse.swt.graphics.GC,
     *      com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock, double)
     */
    @Override
    public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomFactor)
    {	
        String img = null;
        MutingSensorBlockModel blockModel = (MutingSensorBlockModel) this
            .getController();
        // The main icon comes from the model, so it can differ between muting sensor blocks.
        img = blockModel.getMainImage();
        guiBlock.drawMainIcon(gc, img);

        // The reset icon uses a fixed image path regardless of muting type, with the zoom factor
        // passed on to drawResetIcon.
        String imagePath = "images/FB_STARTUP_MODE_NS_23.png"; //$NON-NLS-1$
        this.drawResetIcon(gc, imagePath, guiBlock, zoomFactor);
    }

    /**
     * Correct the Connectors incl. their decorations.
     * 
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#decorateConnectors(com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet,
     *      com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet)
     */
    @Override
    public void decorateConnectors(
        InputConnectorSet inputCSet,
        OutputConnectorSet outputCSet)
    {
        Image[] imgArr = null;
        Connector conn = null;
        // Numbers only the inputs that fall back to a non-empty symbol, starting at 1; if inputs 0
        // and 2 both take that path they are labelled 1 and 2.
        int greenConnectorN = 1;
        // Advances with i on every pass, so it always equals i when read.
        int inputIndex = 0;
        int max = inputCSet.getNumConnectors();
        MutingSensorBlockModel model = (MutingSensorBlockModel) getController();
        MutingImageProvider imgProv = MutingImageProvider.getInstance();
        MutingType mutingType = model.getMutingType();
        for (int i = 0; i < max; i++) {
            conn = inputCSet.getConnectorAt(i);
            // The provider's image pair depends on both the input position and the muting type;
            // the pair is used only if it and both of its entries are non-null.
            imgArr = imgProv.getInputImage(i, mutingType);
            if ((imgArr == null) || (imgArr[0] == null) || (imgArr[1] == null)) {
                String imageCircleGreen = imgProv
                    .getInputSymbol(i, mutingType);
                // A non-empty symbol gives numbered green and red connector images and the input's
                // own tooltip; an empty symbol takes the reset branch with the reset tooltip.
                if (!imageCircleGreen.isEmpty()) {
                    // Green Input;
                    conn.decorate(
                        getGreenConnectorNumberImg(greenConnectorN),
                        getRedConnectorNumberImg(greenConnectorN));
                    // Incremented only on this branch, so inputs with a reset symbol or their own
                    // image pair do not use up a number.
                    greenConnectorN++;
                    conn.addConnectorMouseHoverListener(
                        getTooltipTextForInput(i), true);
                } else {
                    // Reset Input
                    // Not to be confused with ResetType "Neustart"
                    conn.decorate(imageCircleGreen);
                    conn
                        .addConnectorMouseHoverListener(
                            MPNOZResourceManager
                                .instance()
                                .getResourceString(
                                    "PressBlockTooltipGenerator_Reset"), true); //$NON-NLS-1$
                }
            } else {
                // A complete image pair from the provider is applied as given.
                conn.decorate(imgArr[0], imgArr[1]);
                conn.addConnectorMouseHoverListener(
                    getTooltipTextForInput(inputIndex), true);
            }
            inputIndex++;
        }
        max = outputCSet.getNumConnectors();
        for (int i = 0; i < max; i++) {
            conn = outputCSet.getConnectorAt(i);
            // Output images are chosen by position alone, without the muting type.
            imgArr = imgProv.getOutputImage(i);
            if ((imgArr != null) && (imgArr[0] != null) && (imgArr[1] != null)) {
                conn.decorate(imgArr[0], imgArr[1]);
            }
            // Every output gets a hover tooltip, even when no complete image pair was found and
            // the connector keeps its default look.
            conn
                .addConnectorMouseHoverListener(
                    getTooltipTextForOutput(i), true);
        }
    }

    /**
     * Returns the tooltip text for the input specified by the given index.
     * 
     * @param inputIndex - The index if the input like it is show in the GUI.
     * @return The Tooltiptext for Input inputIndex
     */
    public String getTooltipTextForInput(int inputIndex)
    {
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        String result = null;
        MutingSensorBlockModel blockModel = (MutingSensorBlockModel) getController();
        MutingType mutingType = blockModel.getMutingType();
        // Inputs 0 to 2 have fixed meanings; for L-muting and cross muting inputs 3 and 4 become
        // override and reset, and for other types they are sensors 3 and 4; an index outside 0 to
        // 6 returns null.
        switch (inputIndex) {
        case 0:
            result = rm.getResourceString("MUTING_SENSOR1_TOOLTIP"); //$NON-NLS-1$
            break;
        case 1:
            result = rm.getResourceString("MUTING_SENSOR2_TOOLTIP"); //$NON-NLS-1$
            break;
        case 2:
            result = rm.getResourceString("LIGHT_CURTAIN_TOOLTIP"); //$NON-NLS-1$
            break;
        case 3:
            if ((mutingType == MutingType.CROSS)
                || (mutingType == MutingType.LMUTING)) {
                result = rm.getResourceString("MUTING_SENSOR_OVERRIDE_TOOLTIP"); //$NON-NLS-1$
            } else {
                result = rm.getResourceString("MUTING_SENSOR3_TOOLTIP"); //$NON-NLS-1$
            }
            break;
        case 4:
            if ((mutingType == MutingType.CROSS)
                || (mutingType == MutingType.LMUTING)) {
                result = rm.getResourceString("MUTING_SENSOR_RESET_TOOLTIP"); //$NON-NLS-1$
            } else {
                result = rm.getResourceString("MUTING_SENSOR4_TOOLTIP"); //$NON-NLS-1$
            }
            break;
        case 5:
            result = rm.getResourceString("MUTING_SENSOR_OVERRIDE_TOOLTIP"); //$NON-NLS-1$
            break;
        case 6:
            result = rm.getResourceString("MUTING_SENSOR_RESET_TOOLTIP"); //$NON-NLS-1$
            break;
        }
        return (result);
    }

    /**
     * Returns the tooltip text for the Output specified by the given index.
     * 
     * @param outputIndex - The index of the output like it is shown in the GUI.
     * @return The Tooltiptext for Output outputIndex
     */
    public String getTooltipTextForOutput(int outputIndex)
    {
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        String result = null;
        // Only outputs 0 and 1 have text; any other index returns null.
        switch (outputIndex) {
        case 0:
            result = rm.getResourceString("MUTING_SENSOR_ENABLE_TOOLTIP"); //$NON-NLS-1$
            break;
        case 1:
            result = rm.getResourceString("MUTING_SENSOR_MUTING_TOOLTIP"); //$NON-NLS-1$
            break;
        }
        return (result);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#inputExistsInTable(byte)
     */
    @Override
    public boolean inputExistsInTable(byte inputIndex)
    {
        // Every input index is reported as present in the table, whatever the muting type.
        return (true);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#isOutputAvailable(byte)
     */
    @Override
    public boolean isOutputAvailable(byte outputIndex)
    {
        // Output availability is decided entirely by the controller.
        return getController().isOutputAvailable(outputIndex);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#isVirtualIO(byte)
     */
    @Override
    public boolean isVirtualIO(byte ioAddress)
    {
        // No I/O address of this block is treated as virtual.
        return (false);
    }

    /**
     * Sets the block type of the given connection layout.
     * 
     * @param layout - The layout to set
     */
    @Override
    public void setConnectorsLayout(ConnectionsLayout layout)
    {
        // Sets layout block type 15 on the connection layout, a value separate from the type code
        // 16 returned by getTypeCode.
        layout.setBlockType(15);
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType#supportsOpenMacro()
     */
    @Override
    public boolean supportsOpenMacro()
    {
        // With a null controller the muting type check is skipped and the answer comes from
        // SupportsMacroType alone.
        Object obj = getController();
        if (obj != null) {
            MutingSensorBlockModel controller = (MutingSensorBlockModel) obj;
            // L-muting blocks never allow an open macro; all other muting types defer to
            // SupportsMacroType.
            if (controller.getMutingType() == MutingType.LMUTING) {
                return false;
            }
        }

        SupportsMacroType macroType = new SupportsMacroType();
        return (macroType.supportsMacro());
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType#supportsClosedMacro()
     */
    @Override
    public boolean supportsClosedMacro()
    {
        // The answer comes from NoSupportMacroType and does not depend on the controller or muting
        // type.
        NoSupportMacroType macroType = new NoSupportMacroType();
        return (macroType.supportsMacro());
    }

}
