/*
 * Shows a safety mat function block. It builds a tooltip from the controller's reset, start-up
 * test, identifier and grid data, and it picks a test pulse icon for each input connector. For the
 * lower connector indices the icon comes from the block's configured test pulses. Connector 2
 * instead looks up the physical input wired to it, either through the hardware interface or
 * through the main program's clock interface. A null image means the connector has no icon.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.Image;

public class GUISafetyMat extends GUIFunctionBlock {


	/**
	 * Fetched once in the constructor and shared by every tooltip line.
	 */
	private final IPilzResourceManager _resMgr;


	public GUISafetyMat(){
		_resMgr = MPNOZResourceManager.instance();
	}
	/**
	 * Method to format the tool tip.
	 */
	@Override
	public String formatToolTipText() {
		// These stay "N/A" unless changed below. The reset type changes only when automatic reset
		// is on.
		String reset_type = "N/A";
		String switch_type= "N/A";
		String start_up_test = "N/A";
		
		Boolean displayEquipIDAndLoc = Boolean.valueOf(Boolean.parseBoolean
				(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));

		SafetyMatFunctionBlock controller = (SafetyMatFunctionBlock) getController();
		String equipment_id = controller.getBlock().getPhysicalBlockName();				
		if(controller.isAutomaticReset()){			
			reset_type =_resMgr.getResourceString("AS");
		}
		
		if(controller.isStartupTest()){
			start_up_test =_resMgr.getResourceString("TRUE");
		} else {
			start_up_test =_resMgr.getResourceString("FALSE");
		}
		// The grid text is the column, then the row plus one, so block X 3 with GUI Y 0 becomes
		// "3,1".
		String grid_y_data = Integer.toString(controller.getBlockX());

		int y = getController().getGuiY();
		y++;
		String temp_input = new Integer(y).toString();
		grid_y_data = grid_y_data + "," + temp_input;
				
		String strModuleIDToDisplay =  controller.getModuleIDDisplayStr();
		//if module id is zero do not print
		if(strModuleIDToDisplay.equals("0")) {
			// The element ID line is still added, only with an empty value in place of "0".
			strModuleIDToDisplay = "";
		}
		StringBuilder stringToDisplay = new StringBuilder (	MessageFormat.format(_resMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"),
				strModuleIDToDisplay));
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("FUNCTION_ELEMENT_FOR_DESCRIPTION"), equipment_id));		
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("SWITCH_TYPE_FOR_DESCRIPTION"), switch_type));
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("RESET_TYPE_FOR_DESCRIPTION"), reset_type));
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("START_UP_TEST_FOR_DESCRIPTION"), start_up_test));
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(_resMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), grid_y_data));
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
	
 	/**
	 * This method is used when rebuilding the transient functional schematic to determine
	 * whether the logic block should attempt to load initial decentralised input information
	 * before building its connectors.
	 * 
	 * @return see method description
	 */
	@Override
	public boolean hasDecentralisedIOs() {
		return false;
	}

	@Override
	public Image initConnector(int connectorIndex) {
		Image img = null;
		String imagePath = null;
		SafetyMatFunctionBlock safetyMat = (SafetyMatFunctionBlock) getController();
		// Entries are indexed by connector index. An index at or past the array length leaves the
		// path null, which yields no image unless the index is 2.
		byte testPulseTypes [] = safetyMat.getConfiguredInputTestPulses();				

		if(connectorIndex < testPulseTypes.length){
			imagePath = safetyMat.getTestPulseIconName(testPulseTypes[connectorIndex]);
		}
		
		// For connector 2, the test pulse comes from the physical input assigned to it, which
		// replaces any path found in the array above.
		if(connectorIndex == 2){
			InputBlockController inputController =  (InputBlockController) getController();
			
			String physicalInputName = inputController.getInput((byte)connectorIndex);
			HardwareConfiguration tool = null; 
		
			
			byte testPulseType = -1;

			ProjectInterface project = MPNOZFrame.getInstance().getMiddleInterface().getProject();
			tool = project.getHardwareInterface();
						
			// For an interface module input, pulse type 4 is chosen only when the child module's
			// output type is 0. Otherwise the type stays -1 and the method returns null.
			if(tool.isInterfaceModuleInput(physicalInputName)){				
				if( tool.getOutputTypeForChildModule(physicalInputName) == 0){
					testPulseType = 4;
				}
			}  else  {
				testPulseType=project.getMainProgram().getClockInterface().getTestPulseForInput(physicalInputName);
			}
			// A value of -1 means no test pulse was found, so connector 2 gets no icon.
			if(testPulseType == -1){
				return null;
			}
			imagePath = inputController.getTestPulseIconName(testPulseType);
		}
		// A null path, for example an index beyond the configured pulses, gives a null image.
		if(imagePath != null){
			img = IconManager.getInstance().getImageIcon(imagePath);
		}		
		return img;
	}

}
