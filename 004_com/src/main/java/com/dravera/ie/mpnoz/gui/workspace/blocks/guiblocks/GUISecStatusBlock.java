/*
 * Describes an SEC status block in the workspace. Its tooltip lists, in fixed order, the element
 * ID, a logic element line, the SEC equipment ID, local and remote addresses, timeout, type,
 * number of inputs and grid position, followed by equipment ID and location when the option is on.
 * The block supports neither macro kind, reports no virtual I/O for any id and treats every input
 * as present. The controller must be an SECStatusBlock, or the cast in formatToolTipText throws
 * ClassCastException.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.SECStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class GUISecStatusBlock extends GUIBlockType implements IGUILogicType {

	//***************************************************************************************
	//member FUNCTIONS
	//***************************************************************************************

	@Override
	/**
	 * Block don't have virtual connectors
	 */
	public void decorateConnectors(InputConnectorSet in, OutputConnectorSet out) {
	}
	
	/** 
	* Creates a String which the GUI will use as a tooltip for the logic block
	*
    */
	@Override
	public String formatToolTipText() {
		IPilzResourceManager manager = MPNOZResourceManager.instance();
		SECStatusBlock controller = (SECStatusBlock) getController();
		// The module ID is passed through unchanged, so a value of "0" is shown as is rather than
		// blanked.
		StringBuilder stringToDisplay = new StringBuilder (MessageFormat.format(manager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"),controller.getModuleIDDisplayStr()));
		stringToDisplay.append("\n");
		stringToDisplay.append(manager.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
		stringToDisplay.append("\n");
		// Each resource string is compiled as its own MessageFormat pattern, and the controller's
		// string fills argument {0}.
		MessageFormat format = new MessageFormat(manager.getResourceString("GRP_SEC_STATUS_BLOCK_INFO_SEC_EQUIPMENT_ID"));
		stringToDisplay.append(format.format(new Object[] { controller.getSECEquipmentID()	}));
		stringToDisplay.append("\n");
		format = new MessageFormat(manager.getResourceString("GRP_SEC_STATUS_BLOCK_INFO_SEC_LOCAL_ADDRESS"));
		stringToDisplay.append(format.format(new Object[] { controller.getLocalAddressStr() }));
		stringToDisplay.append("\n");
		format = new MessageFormat(manager.getResourceString("GRP_SEC_STATUS_BLOCK_INFO_SEC_REMOTE_ADDRESS"));
		stringToDisplay.append(format.format(new Object[] { controller.getRemoteAddressStr() }));
		stringToDisplay.append("\n");
		format = new MessageFormat(manager.getResourceString("GRP_SEC_STATUS_BLOCK_INFO_SEC_TIMEOUT"));
		stringToDisplay.append(format.format(new Object[] { controller.getTimeoutStr() }));				
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(manager.getResourceString("TYPE_FOR_DECRIPTION"), getLogicalName()));
		stringToDisplay.append("\n");
		format = new MessageFormat(manager.getResourceString("Inputs"));		
		int iNumInputs = controller.getNumInputs();
		// The count is boxed as an Integer, so the locale's number format applies. For example, 12
		// shows as "12".
		stringToDisplay.append(format.format(new Object[] { (Integer) iNumInputs }));				
		
		// The grid text uses the controller's grid X and Y directly, with no row increment or
		// macro adjustment, so 3 and 4 give "3,4".
		String grid_position_str = Integer.toString(controller.getGridXPosition()) + "," + Integer.toString(controller.getGridYPosition());
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(manager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), grid_position_str));
		// parseBoolean is true only for "true" in any letter case. A null or any other preference
		// value leaves out the equipment ID and location lines.
		Boolean displayEquipIDAndLoc = Boolean.valueOf(Boolean.parseBoolean
				(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
		if(displayEquipIDAndLoc ) {
			String strEqID = controller.getEquipmentId();
			String strLocationDesc = controller.getLocationDescription();
			stringToDisplay.append("\n");
			stringToDisplay.append(MessageFormat.format(manager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), strEqID));
			stringToDisplay.append("\n");
			stringToDisplay.append(MessageFormat.format(manager.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), strLocationDesc));
		}
		return stringToDisplay.toString();	
	}

	@Override
	/**
	 * Method to get SEC Status Block block type code
	 * 
	 * @return The Block type code.
	 */	
	public int getTypeCode() {
		return 39;
	}
	
	/**
	 * Together with supportsClosedMacro, this keeps the block out of both open and closed macros.
	 */
	@Override
	public boolean supportsOpenMacro() {
		return false;
	}
	
	/**
	 * Identification of whether the macro can be closed
	 *
	**/
	@Override
	public boolean supportsClosedMacro() {
		return false;
	}

	@Override
	public boolean isVirtualIO(byte ioId) {
		// No input or output id is treated as virtual.
		return false;
	}

	@Override
	/**
	* SEC Status block doesn't have hardcoded inputs
	*/
	public boolean inputExistsInTable(byte input) {
		// Every input id counts as present in the table, whatever its value.
		return true;
	}
}
