package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.IGUIIOType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * Status block for the safety network. It has one GUI input and supports neither open nor closed
 * macros.
 */
public class GUISafetyNetStatusBlock extends GUIBlockType implements IGUIConnectionModuleStatusBlock, IGUIInputType, IGUIIOType {

	@Override
	/**
	 * Method to get status block block type code
	 * 
	 * @return The Block type code.
	 */	
	public int getTypeCode() {
		return 32;
	}

	@Override
	public String getElementType() {
		return "";
	}



	@Override
	/**
	 * Method to format the tool tip.
	 */
	public String formatToolTipText(){
		IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

		SafetyNetStatusBlock controller = (SafetyNetStatusBlock) getController();
		// The cell position is shown as "x,y+1", with the row made one-based.
		String grid_x_data = Integer.toString(controller.getBlockX());

		int y = getController().getGuiY();
		y++;
		String temp_input = new Integer(y).toString();
		grid_x_data = grid_x_data + "," + temp_input;
		
		String strModuleIDToDisplay =  controller.getModuleIDDisplayStr();
		//if module id is zero do not print
		if(strModuleIDToDisplay.equals("0")) {
			// A module ID of "0" prints as an empty value. A null display string would throw.
			strModuleIDToDisplay = "";
		}
		StringBuilder stringToDisplay = new StringBuilder (MessageFormat.format(_resMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), strModuleIDToDisplay));
		stringToDisplay.append("\n");
		stringToDisplay.append(_resMgr.getResourceString("LINK_ELEMENT_FOR_DESCRIPTION"));
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("CELL_POSITION_FOR_DESCRIPTION"), grid_x_data));
		// The tooltip ends with this newline. With the equipment option on, an empty line comes
		// before the equipment ID line.
		stringToDisplay.append("\n");
		
		Boolean displayEquipIDAndLoc = Boolean.valueOf(Boolean.parseBoolean
				(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
		if(displayEquipIDAndLoc ) {
			String strEqID = controller.getEquipmentId();
			String strLocationDesc = controller.getLocationDescription();
			stringToDisplay.append("\n");
			stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), strEqID));
			stringToDisplay.append("\n");
			stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), strLocationDesc));			
		}
		
		return stringToDisplay.toString();
	}
	
	@Override
	public void drawImageIcons(GC gc, GUIBlock this_block, double scale) {
		String box_lock = getController().getMainImage();
		this_block.drawMainIcon(gc, box_lock);
	}		


	@Override
	/**
	 * Method to get Safety net status block input connector start index based on number of GUI inputs.
	 * 
	 */
	public int getInputConnectorStartIndex() {
		// With one GUI input the start index is 5 - 1 = 4. Because usesFinalInputConnector is
		// false, 0 + 1 + 0 is subtracted and 3 is returned. If it returned true, the result would
		// be 4.
		int pnUserDefIOId = 0;
		int pnIOState = 0;
		
		//Start index 0 based.
		int startIndex = 5 - getNumGUIInputs();
		//Return modified start index
		return (startIndex - (usesFinalInputConnector() ? pnIOState + 0 : pnIOState + 1 + pnUserDefIOId));
	}
	
	@Override
	/**
	 * Method to check whether the connector should show last input.
	 * 
	 * @return false.
	 */
	public boolean usesFinalInputConnector() {
		return false;
	}

	@Override
	/**
	 * Method to get number of GUI inputs
	 * 
	 * @return The number of GUI inputs.
	 */
	public int getNumGUIInputs() {
		return 1;
	}

	@Override
	public int getNumPowerflowInputs() {
		// Power flow inputs always equal the GUI inputs, which is one.
		return getNumGUIInputs();
	}

	@Override
	/**
	 * Populates this type with initial data from the displayed block; nothing to do here.
	 */
	public void initWithDataFromBlock(GUIInputBlock guiInput) {
		
	}

	@Override
	public Image initConnector(int connector_index) {
		// No connector of this block gets an image.
		return null;
	}
	

	@Override
	/**
	 * Method to get the text value for the safety net status block.
	 * 
	 * @param pnIOId Id of the input.
	 * @return The text value for the safety net status block.
	 */
	public String getInputText(byte pnIOId) {
		SafetyNetStatusBlock controller = (SafetyNetStatusBlock) getController();
		// The same text is returned whatever pnIOId is passed.
		return controller.getSelectedBMK();
	}

	@Override
	public int getMaxInputTagsToDisplay() {
		return 5;
	}

	
	/**
	 * Status block don't have any virtual connectors
	*/
	@Override
	public void decorateConnectors(InputConnectorSet in, OutputConnectorSet out){
		
	}

	@Override
	public boolean supportsOpenMacro() {
		// Macro support for both kinds comes from NoSupportMacroType.
		return new NoSupportMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	
	@Override
	public String getIOName() {
		// The name is the equipment ID of the project's safety network device. It throws if any
		// object in the chain is null.
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager().getSafetyNetDevice().getEquipmentId();
	}

	@Override
	public boolean isPhysicalInput() {
		return true;
	}

	@Override
	public boolean isRloInput() {
		return false;
	}

	@Override
	public boolean isLOOPBlock() {
		return false;
	}

}
