/*
 * Gives the GUI view of a PVIS muting message block, reading the PvisMutingMsgBlockModel held as
 * controller. Its main work is the tooltip, which lists the sorted element IDs from the model, the
 * grid position and, when the preference is on, the equipment ID. Drawing shows only the main
 * icon, and decorateConnectors leaves the connectors untouched. Open macro support does not depend
 * on the model.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.mutingblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType;
import com.dravera.ie.mpnoz.model.muting.PvisMutingMsgBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * Implements the transient non-controller parts of a PVIS muting message block on the GUI side.
 */
public class GUIPVISMutingMsgBlock extends GUIBlockType
                                 implements IGUILogicType, 
                                            IGUIPVISMutingMsgBlock{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#formatToolTipText()
	 */
	@Override
	public String formatToolTipText() {
		PvisMutingMsgBlockModel blockmodel = (PvisMutingMsgBlockModel) getController();
		
		// Only the keys of the element ID map are shown. Sorting them ascending keeps the tooltip
		// order stable whatever order the map uses.
		List<Integer>list = new ArrayList<Integer>(blockmodel.getElementIds().keySet());
		Collections.sort(list);
		Iterator<Integer> iterator = list.iterator();
		
		// i counts IDs from 1, and a line break follows the 4th ID and every 10th one. For
		// example, IDs 1 to 12 give "1;2;3;4;", then "5;6;7;8;9;10;", then "11;12;". Every ID, the
		// last included, is followed by a semicolon, and with no IDs the string stays empty.
		int i=1;
		StringBuilder elementIdString = new StringBuilder();
		while(iterator.hasNext()) {
			elementIdString.append(Integer.toString(iterator.next())).append(";");
			if(i==4|| i%10==0)
				elementIdString.append("\n");
			i++;
		}
		
		// X is shown as stored and Y one-based, so blockX 2 and guiY 4 read "2,5".
		String positionInX = Integer.toString(blockmodel.getBlockX());
		String positionInY = new Integer(getController().getGuiY() + 1)
				.toString();
		StringBuilder buffer = new StringBuilder(positionInX);
		buffer.append("," + positionInY); //$NON-NLS-1$
		String gridPosition = buffer.toString();
		StringBuilder tooltip = new StringBuilder();
		IPilzResourceManager rm = MPNOZResourceManager.instance();
		// appending Blocktype String
		tooltip.append(rm.getResourceString("TOOLTIP_FIELD_DIAGNOSTIC_ELEMENT")); //$NON-NLS-1$
		tooltip.append("\n"); //$NON-NLS-1$		
		
		// appending Muting Message type
		tooltip.append(rm.getResourceString("TOOLTIP_FIELD_PVIS_MUTING_MESSAGES_TYPE")); //$NON-NLS-1$
		tooltip.append("\n"); //$NON-NLS-1$
		
		//appending Element IDs
		tooltip.append(new MessageFormat(
                rm.getResourceString("TOOLTIP_FIELD_ELEMENT_IDS")).format(
                		new String[] { elementIdString.toString() })); //$NON-NLS-1$
		tooltip.append("\n");
		// appending Block Position
		tooltip.append(new MessageFormat(
				MPNOZResourceManager.instance().getResourceString("TOOLTIP_FIELD_GRID_POSITION")).format(new String[] { gridPosition })); //$NON-NLS-1$
		
		// Check for the visibility of the equipment Id.
        PNOZOptions options = PNOZOptions.getInstance();
        // parseBoolean is true only for the text "true", in any letter case. Only the equipment ID
        // is added here, with no location line.
        Boolean displayEquipmentId = Boolean.valueOf(Boolean.parseBoolean(
                        options.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"))); //$NON-NLS-1$
        if (displayEquipmentId) {
        	tooltip.append("\n");
        	// Show EquipmentId in tooltip.
        	String equipmentId = blockmodel.getEquipmentId();
        	tooltip.append(MessageFormat.format(
        			rm.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentId)); //$NON-NLS-1$
        }		
		return tooltip.toString();
	}

	/**
	 * Returns 0x1E (the unique id)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getTypeCode()
	 */
	@Override
	public int getTypeCode() {
		return 30;
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#inputExistsInTable(byte)
	 */
	@Override
	public boolean inputExistsInTable(byte inputIndex) {
		return (true);
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#isVirtualIO(byte)
	 */
	@Override
	public boolean isVirtualIO(byte ioAddress) {
		return (false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#drawImageIcons(org.eclipse.swt.graphics.GC,
	 * com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock, double)
	 */
	@Override
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomFactor) {

		String img = null;
		// The main icon path is read from the controller without a cast, and no reset icon is
		// drawn for this block.
		img = this.getController().getMainImage();
		guiBlock.drawMainIcon(gc, img);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#decorateConnectors(com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet,
	 * com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet)
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputCSet,
			OutputConnectorSet outputCSet) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType#supportsOpenMacro()
	 */
	@Override
    public boolean supportsOpenMacro() {
		// Open macro support comes from SupportsMacroType alone, with no check of the model or its
		// state.
		SupportsMacroType macroType = new SupportsMacroType();
		return (macroType.supportsMacro());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType#supportsClosedMacro()
	 */
	@Override
    public boolean supportsClosedMacro() {
		// Closed macro support comes only from NoSupportMacroType.
		NoSupportMacroType macroType = new NoSupportMacroType();
		return (macroType.supportsMacro());
	}
    
}
