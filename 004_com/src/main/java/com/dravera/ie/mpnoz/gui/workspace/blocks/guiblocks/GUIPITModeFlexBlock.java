/*
 * Describes how a pit-mode flex block looks and behaves in the workspace: it draws ACK and LOCK
 * labels beside their connectors, maps connector indexes to input variable names, builds tooltip
 * text, picks test-pulse icons for connectors and draws the module number. Connector 0 is the
 * reader, 9 is acknowledge, 10 is lock, and 1 to 8 stand for MSO inputs that exist only where the
 * controller's MSO bitset has the bit at connector index minus one. Every method reads its state
 * from the controller, cast to PitModeFlexBlock (or its underlying PitModeBlock), so the
 * controller must be of that type or the casts throw ClassCastException.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.IGUIIOType;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.ConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.blocks.ServiceModeOption;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.BitSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class GUIPITModeFlexBlock extends GUIBlockType
										 implements IGUIConnectionModuleStatusBlock, IGUIInputType, IGUIIOType{
	
	/**
	 * Connectors between the reader (0) and acknowledge (9), that is 1 to 8, are the MSO inputs
	 * resolved through the MSO bitset.
	 */
	public static final int PIT_READER_CONNECTOR_INDEX = 0;
	public static final int LOCK_CONNECTOR_INDEX = 10;
	public static final int ACK_CONNECTOR_INDEX = 9;
	public static final int NUMBER_OF_INPUT_CONNECTORS = 11;

	// Location offset of connector label
	private static final int CONNECTOR_LABEL_X_OFFSET = 13;
	/**
	 * Input connectors start at the reader connector, index 0.
	 */
	private static final int INPUT_CONNECTOR_START_INDEX = PIT_READER_CONNECTOR_INDEX;
	private static final int ROWS_USED = 2;
	
	@Override
	public void drawSpecificInfoText(GC gc, GUIBlock guiblock, double scale) {
		super.drawSpecificInfoText(gc, guiblock, scale);

		PitModeFlexBlock flexBlock = (PitModeFlexBlock)this.getController();

		InputConnectorSet inputConnectorSet = guiblock.getInputConnectorSet();

		IPilzResourceManager rm = MPNOZResourceManager.instance();

		// Save current font
		Font origFont = gc.getFont();
		
		// A fresh font is made for each paint and disposed at the end of this method, so no font
		// outlives the call.
		Font font = getSpecificTextFont(scale);
		gc.setFont(font);
		
		gc.setForeground(ColorFactory.BLUE());
		
		// Labels appear only for enabled features; they sit 8 pixels beyond the usual label offset
		// and 4 pixels above the connector's location.
		if (flexBlock.isAcknowledgeEnabled()) {
			Connector acknowledgeConnector = inputConnectorSet.getConnectorAt(ACK_CONNECTOR_INDEX);
			gc.drawString(rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_ACK"),
					acknowledgeConnector.getLocation().x + CONNECTOR_LABEL_X_OFFSET + 8,
					acknowledgeConnector.getLocation().y - 4
					, true
					);
		}

		
		if (flexBlock.isLockEnabled()) {
			Connector lockConnector = inputConnectorSet.getConnectorAt(LOCK_CONNECTOR_INDEX);
			gc.drawString(rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_LOCK"),
					lockConnector.getLocation().x + CONNECTOR_LABEL_X_OFFSET + 8,
					lockConnector.getLocation().y - 4
					, true
					);
		}
		
		// Reset foreground to black and restore original font
		gc.setForeground(ColorFactory.BLACK());
		// The original font goes back onto the GC before the scaled font is disposed, so the GC
		// never keeps a disposed font.
		gc.setFont(origFont);
		
		font.dispose();

	}

	public void initWithDataFromBlock(GUIInputBlock inputBlock) {
		// No additional data required
	}
	
	public int getNumPowerflowInputs() {
		// Equals getNumGUIInputs, so all 11 connectors count as powerflow inputs.
		return this.getNumGUIInputs();
	}

	public String getInputText(byte inputIndex) {

		String connectorVarDesc = "";

		PitModeFlexBlock flexBlock = (PitModeFlexBlock)this.getController();

		switch (inputIndex) {
			case PIT_READER_CONNECTOR_INDEX:
				connectorVarDesc = flexBlock.getPitModeReader();
				break;

				
			case ACK_CONNECTOR_INDEX:
				connectorVarDesc = flexBlock.getAckInput();
				break;

			case LOCK_CONNECTOR_INDEX:
				connectorVarDesc = flexBlock.getLockInput();
				break;



			default:
				// Connectors 1 to 8 map to bit inputIndex-1 and then to that bit's rank among the
				// set bits; for example, with bits {0,2,5} set, connector 6 gives index 5 and rank
				// 2, the third MSO input.
				connectorVarDesc = flexBlock.getInput(getPositionOfMSOInTheInputList(flexBlock,inputIndex-1));
				break;


		}
		return connectorVarDesc;

	}

	/**
	 * Counts set bits up to and including bit index, so the result is that bit's zero-based rank
	 * when it is set, or the rank of the nearest set bit before it when it is not. If index is at
	 * or beyond bset.length(), the loop ends and the rank of the last set bit is returned; an
	 * empty bitset gives -1.
	 */
	private byte getPositionOfMSOInTheInputList(PitModeFlexBlock flexBlock,int index){
		BitSet bset = flexBlock.getMSOInputsBitSet();
		byte msoInputIndex = -1;
		for( int i = 0;i<bset.length();i++){
			if(bset.get(i)){
				msoInputIndex++;
			}
			if (i==index){
				return msoInputIndex;
			}
		}
		return msoInputIndex;

	}


	public int getMaxInputTagsToDisplay(){
		return NUMBER_OF_INPUT_CONNECTORS;
	}
	
	public String getElementType() {
		return "";
	}

	public int getTypeCode() {
		return 54;
	}

	public boolean isLOOPBlock() {
		return false;
	}

	public boolean usesFinalInputConnector() {
		return true;
	}
	
	public int getInputConnectorStartIndex(){
		return INPUT_CONNECTOR_START_INDEX;
	}
	
	public boolean isPhysicalInput(){
		return true;
	}
	
	public boolean isRloInput(){
		return false;
	}


	public String getIOName(){
		return null;
	}
	
	
	public boolean supportsClosedMacro() {
		return new com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType().supportsMacro();
	}
	
	public boolean supportsOpenMacro() {
		return new com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType().supportsMacro();
	}
	
	@Override
	public void decorateConnectors(InputConnectorSet guiInputConnectors, OutputConnectorSet guiOutputConnectors) {
		// No additional decoration required
	}
	
	@Override
	public String formatToolTipText(){
		IPilzResourceManager rm = MPNOZResourceManager.instance();

		StringBuilder additionalInfo = new StringBuilder();
		PitModeFlexBlock flexBlock =(PitModeFlexBlock)this.getController();

		// Grid position is shown as "x,y+1"; for example blockX 3 and guiY 4 give "3,5".
		String xAsString = Integer.toString(flexBlock.getBlockX());
		int yAsInt  = this.getController().getGuiY();
		yAsInt++; //make Y co-ordinate plus 1
		String yAsString = new Integer(yAsInt).toString();
		StringBuilder blockLocation = new StringBuilder(xAsString);
		blockLocation.append("," + yAsString);
		String gridLocation = blockLocation.toString();

		String idDisplayString = flexBlock.getModuleIDDisplayStr();
		// show a blank ID instead of "0"
		if (idDisplayString.equals("0")){
			idDisplayString = "";
		}

		// Service mode and key-removal settings come from the underlying PitModeBlock rather than
		// from the flex controller.
		PitModeBlock pitModeBlock= (PitModeBlock) flexBlock.getBlock();
		String physicalBlockName = pitModeBlock.getPhysicalBlockName();
		
		additionalInfo.append(MessageFormat.format(rm.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), idDisplayString));
		additionalInfo.append("\n");
		additionalInfo.append(MessageFormat.format(rm.getResourceString("FUNCTION_ELEMENT_FOR_DESCRIPTION"), physicalBlockName));
		additionalInfo.append("\n");
		additionalInfo.append(MessageFormat.format(rm.getResourceString("TOOLTIP_FIELD_GRID_POSITION"), gridLocation)).append("\n");

		// A service mode line is added only when an option is set: PitFusion gets its own text,
		// and every other option gets the MSO-input text.
		if ((pitModeBlock).getServiceModeOption() != ServiceModeOption.NoService){

			if ((pitModeBlock).getServiceModeOption() == ServiceModeOption.ServiceModePitFusion){
				additionalInfo.append(rm.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_FLEX_MODE_KEY_TAB_SERVICE_MODE_ACTIVE_ON_PIT_FUSION_INPUT"));
			}else{
				additionalInfo.append(rm.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_FLEX_MODE_KEY_TAB_SERVICE_MODE_ACTIVE_FROM_MSO_INPUT"));
			}
			additionalInfo.append( " : " + pitModeBlock.getServiceMode());
			additionalInfo.append("\n");

		}
		ConfigKeyRemoveAction configKeyReturnName = (pitModeBlock).getConfigKeyRemoveAction();

		String configKeyAction= null;
		// Any action other than off or fallbackToMode1 is shown with the fallback-on-service-mode
		// text.
		if(configKeyReturnName.equals(ConfigKeyRemoveAction.off)) {
			configKeyAction =  MPNOZResourceManager.instance().getResourceString("GRP_OPERATING-MODE-REPORT_MODE_KEY_TAB_HOLD_MODE");
		}else if (configKeyReturnName.equals(ConfigKeyRemoveAction.fallbackToMode1)){
			configKeyAction = MPNOZResourceManager.instance().getResourceString("GRP_OPERATING-MODE-REPORT_FALL_BACK_TO_MODE_ONE");
		}else {
			configKeyAction = MPNOZResourceManager.instance().getResourceString("GRP_OPERATING-MODE-REPORT_FALL_BACK_TO_MODE_ONE_ON_SERVICE_MODE");
		}

		additionalInfo.append(rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_WHEN_KEY_REMOVED"));
		additionalInfo.append(" " + configKeyAction);
		additionalInfo.append("\n");
		additionalInfo.append(rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_FALL_BACK_DELAY"));
		additionalInfo.append(" : " + pitModeBlock.getConfigKeyRemoveDelay());
		additionalInfo.append("\n");
		
		String displayEquipIdAndLoc = PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");
		// Boolean.parseBoolean gives false for a missing (null) preference or any text other than
		// "true" in any case, so the equipment lines are hidden by default.
		Boolean displayEquipIdAndLocBool = Boolean.parseBoolean(displayEquipIdAndLoc);
		if (displayEquipIdAndLocBool){
			String equipmentId = flexBlock.getEquipmentId();
			String locationDesc = flexBlock.getLocationDescription();
			
			additionalInfo.append(MessageFormat.format(rm.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentId)).append("\n");
			// The location line is the last one and ends without a newline, so the tooltip has no
			// trailing empty line.
			additionalInfo.append(MessageFormat.format(rm.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDesc));
		}
				
				
				
		return additionalInfo.toString();
		
	}
	@Override
	public int getRowSpan() {
		return ROWS_USED;
	}

	@Override
	public int getNumGUIInputs(){
		return NUMBER_OF_INPUT_CONNECTORS;
	}
	
	@Override
	public boolean isOutputAvailable(byte index ){
		return this.getController().isOutputAvailable(index);
	}
	
	@Override
	public Image initConnector(int connectorIndex) {
		PitModeFlexBlock flexBlock = (PitModeFlexBlock) this.getController();
		Image connectorImage = null;
		// Reader and MSO connectors (below 9) never get an image, and acknowledge or lock get one
		// only while that feature is enabled.
		if(connectorIndex<9){
			return connectorImage;
		}
		
		if((connectorIndex == 9) && (!flexBlock.isAcknowledgeEnabled())){
			return connectorImage;
		}
		
		if((connectorIndex == 10) && (!flexBlock.isLockEnabled())){
			return connectorImage;
		}
		int inputIndex = 0;
		// Acknowledge and lock take the last entries of the controller's input list: with both
		// enabled, acknowledge is last and lock second to last (5 inputs give ack 4 and lock 3);
		// with only one enabled, that one is last.
		if (flexBlock.isAcknowledgeEnabled() && flexBlock.isLockEnabled()){
			if(connectorIndex == 9){
				inputIndex = flexBlock.getInputs().size()-1;
			}else{
				inputIndex = flexBlock.getInputs().size()-2;
			}
		}else{
			inputIndex = flexBlock.getInputs().size()-1;
		}

			
		InputBlockController inputController = (InputBlockController) getController();
		String varName = inputController.getInput((byte) inputIndex);
		byte testPulseIdx = -1;
		String testPulseIconName = null;

		ProjectInterface middleProject = MPNOZFrame.getInstance().getMiddleInterface().getProject();
		HardwareConfiguration hw = middleProject.getHardwareInterface();

		// An interface-module input whose child output type is 0 uses the icon for test pulse 4;
		// any other interface-module input keeps testPulseIdx at -1 and gets no image.
		if (hw.isInterfaceModuleInput(varName)) { // Interface module input

			if (hw.getOutputTypeForChildModule(varName) == 0) {
				testPulseIconName = inputController
						.getTestPulseIconName(4);
				return IconManager.getInstance().getImageIcon(testPulseIconName);
			}
		} else {
			// For ordinary inputs, the clock interface of the current program supplies the test
			// pulse index, where -1 means none.
			testPulseIdx = middleProject.getCurrentProgram().getClockInterface().getTestPulseForInput(varName);
		}

		// With no test pulse found, connectorImage stays null and the connector is drawn without
		// an icon.
		if (testPulseIdx > -1) {
			testPulseIconName = inputController.getTestPulseIconName(testPulseIdx);
			connectorImage = IconManager.getInstance().getImageIcon(testPulseIconName);
		};
		
		return connectorImage;
	}
	@Override
	public void drawModuleNumber(GC gc, GUIBlock guiBlock, double scale) {
		if (!getController().isModuleWithStatus()) {
			return;
		}
		int moduleNumber = getController().getDiagnosticModuleID();
		// Module numbers 0 and -1 are not drawn, and neither is anything for controllers without
		// module status.
		if (moduleNumber == 0 || moduleNumber == -1) {
			// Do not display if not required.
			return;
		}
		String diagModuleIDAsText = getController().getModuleIDDisplayStr();

		Font currentFont = gc.getFont();
		// An unknown ID ("?") is drawn large, bold and red; a known ID is drawn small in normal
		// weight, and each branch disposes its own font after restoring the original.
		Font unknownModuleFont = null;
		// Check to see if the module ID is unknown
		if (diagModuleIDAsText.equalsIgnoreCase("?")) {
			// Set foreground to red, background to black and use a larger font.
			unknownModuleFont = new Font(null, "Andale Mono", (int) (12 * scale), SWT.BOLD);
			gc.setFont(unknownModuleFont);
			gc.setForeground(ColorFactory.RED());
			gc.setBackground(ColorFactory.BLACK());

			// The measured text size places the label 8 pixels in from the block's right and
			// bottom edges; a known ID below is drawn 14 pixels from the right.
			Point pt = gc.textExtent(diagModuleIDAsText);
			int textWidth = pt.x;
			int textHeight = pt.y;
			gc.drawString(diagModuleIDAsText, guiBlock.getWidth() - (textWidth + 8),
					guiBlock.getHeight() - (textHeight + 8), true);

			gc.setFont(currentFont);
			gc.setForeground(ColorFactory.BLACK());
			unknownModuleFont.dispose();

		} else { // module ID is known

			// Display the module ID. Use a small text + font size
			unknownModuleFont = new Font(null, "Andale Mono", (int) (7 * scale), SWT.NORMAL);
			gc.setFont(unknownModuleFont);
			Point pt = gc.textExtent(diagModuleIDAsText);
			int textWidth = pt.x;
			int textHeight = pt.y;
			gc.drawString(diagModuleIDAsText, guiBlock.getWidth() - (textWidth + 14),
					guiBlock.getHeight() - (textHeight + 8), true);

			gc.setFont(currentFont);
			gc.setForeground(ColorFactory.BLACK());
			unknownModuleFont.dispose();
		}
	}

	@Override
	public void setConnectorsLayout(ConnectionsLayout connLayout) {
		connLayout.setOutputLayoutType(25);
	}
	
	/**
	 * Mirrors the connector layout: the reader is always available, acknowledge and lock follow
	 * their feature flags, and MSO connectors follow bit index-1 of the bitset, where a bit past
	 * its length reads false.
	 */
	public boolean isInputAvailable(byte index){
		PitModeFlexBlock flexBlock = (PitModeFlexBlock)this.getController();
		boolean isAvailable;
		switch(index){
		 case 0:
			 isAvailable = true;
			 break;
		 case 9:
			 isAvailable = flexBlock.isAcknowledgeEnabled();
			 break;
		case 10:
			isAvailable = flexBlock.isLockEnabled();
			 break;
		 default:
			 isAvailable = flexBlock.getMSOInputsBitSet().get(index-1);
			 break;
		 }
		return isAvailable;
	}
}
