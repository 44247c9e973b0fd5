package com.dravera.ie.mpnoz.gui.workspace.blocks;

import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;

/**
 * Interface to handle the GUI Types easily (Friends: GUICell)
 * 
 *
 *
 */
public interface IGUICellType {

	/**
	 * Marks a cell with no block. It lies outside the range of real type codes, which start at 0.
	 */
	public static final int UNUSED_BLOCK = -1;
	
	public static final int GUI_FUNCTION_BLOCK = 0;
	public static final int GUI_CASCADING_INPUT = 1;
	public static final int GUI_ACTUATOR_BLOCK = 2;
	public static final int GUI_CASCADING_OUTPUT = 3;
	public static final int GUI_LOGIC_GATE = 4;
	public static final int GUI_STARTUP = 5;
	public static final int GUI_INPUT_LABEL = 6;
	public static final int GUI_OUTPUT_LABEL = 7;
	public static final int GUI_DELAY_TIMER = 8;
	public static final int GUI_COUNTER_TIMER = 9;
	public static final int GUI_PULSE = 10;
	public static final int GUI_MOTION_CONTROL = 11;
	public static final int GUI_OPERATING_MODE = 12;
	public static final int GUI_CAM_SHAFT_MONITORING = 13;
	public static final int GUI_LIGHT_CURTAIN = 14;
	public static final int GUI_VALVE = 15;
	public static final int GUI_MUTING_SENSOR = 16;
	public static final int GUI_DIAGNOSTIC_WORD_BLOCK = 17;
	/**
	 * Codes are not in ascending order here: 19 is declared before 18.
	 */
	public static final int GUI_DIAGNOSIS_POINT_BLOCK = 19;
	public static final int GUI_CONNECTION_MODULE_STATUS_BLOCK = 18;
	public static final int GUI_ANALOG_BLOCK = 26;
	public static final int GUI_SAFETYNET_MODULE_STATUS_BLOCK = 32;
	public static final int GUI_COPY_MODULE = 20;
	public static final int GUI_COPY_MODULE_WITH_FILTER = 21;
	public static final int GUI_INPUT_PROFIBUS = 22;
	public static final int GUI_OUTPUT_PROFIBUS = 23;
	public static final int GUI_SPEED_MONITOR_INPUT = 24;
	public static final int GUI_OUTPUT_COPY_MODULE = 25;
	public static final int GUI_ANALOG_BLOCK_INPUT = 27;
	public static final int GUI_BMS_BLOCK = 28;
	public static final int GUI_MOTION_CONTROL_MS4P = 29;
	public static final int GUI_INTERFACE_MODULE_STATUS_BLOCK = 30;
	public static final int GUI_MUTE_PVIS_MSGS = 30;
	public static final int GUI_FWD_BKWD_COUNTER = 31;
	public static final int GUI_COLLECTIVE_PVIS_BLOCK = 32;
	public static final int GUI_USER_MESSAGE_BLOCK = 33;
	public static final int GUI_CLOSED_MACRO_BLOCK = 34;
	public static final int GUI_MACRO_INPUT_CONNECTOR = 35;
	public static final int GUI_MACRO_OUTPUT_CONNECTOR = 36;
	public static final int GUI_MACRO_DIAGNOSTIC_BIT_BLOCK = 37;
	public static final int GUI_PSEN_BLOCK = 38;
	public static final int GUI_SEC_BLOCK = 39;
	public static final int GUI_MOTION_MONITOR_BLOCK = 40;
	public static final int GUI_SAFE_SPEED_MONITOR_BLOCK = 41;
	public static final int GUI_DEVICE_PROGRAM_CONNECTOR_MODULE = 42;
	public static final int GUI_OUTPUT_DEVICE_PROGRAM_CONNECTOR_MODULE = 43;
	public static final int GUI_INIT_VALUE_BLOCK = 44;
	public static final int GUI_ANALOG_LIMIT_BLOCK = 45;
	public static final int GUI_ANALOG_SCALING_BLOCK = 46;
	public static final int GUI_ANALOG_PLAUSIBILITY_BLOCK = 47;
	public static final int GUI_ANALOG_MATH_BLOCK = 48;
	public static final int GUI_ANALOG_CONSTANT_BLOCK = 49;
	public static final int GUI_ANALOG_RANGE_BLOCK = 50;
	public static final int GUI_OPC_BLOCK = 51;
	public static final int GUI_AUTHORISATION_BLOCK = 52;
	public static final int GUI_PITMODE_TOUCH_BLOCK = 53;
	public static final int GUI_PITMODE_FLEX_BLOCK = 54;
	public static final int GUI_PSEN_MLOCK_BLOCK = 55;
	public static final int GUI_DIGITAL_CODER_BLOCK = 56;
	public static final int GUI_DIGITAL_DECODER = 57;
		
	// Give types for the blocks
	public int getTypeCode();

	// Number of Inputs of this block 
	public int getNumGUIInputs();

	// Number of Outputs of this block
	public int getNumGUIOutputs();

	// This is the controller using this type
	public void setController(AbstractBlockController controller);

	// Does this Block Vert or Horz Part?
	public boolean hasDecentralisedIOs();
	
	public List<ConnectionInfo> getConnections();
	
	public void deleteConnection(Connector connector);

	public void addConnection(GUICell toCell, byte outputNumber, byte inputNumber);

	public void populatePopupMenu(IMenuManager menuManager, AWorkspaceManager wsManager);

	/**
	 * Method that converts the index of an input in the property table
	 * into the index of the input as it is displayed in the GUI.
	 * Normally, this is not necessary as both indeces are the same.
	 * 
	 * @param tableIndex The index of the input as it is in the property table.
	 * 
	 * @return The index as it is displayed in the GUI.
	 */
	byte getGUIIndexForTableInputIndex(byte tableIndex);

	/**
	 * Method that converts the index of an output in the property table
	 * into the index of the output as it is displayed in the GUI.
	 * Normally, this is not necessary as both indeces are the same.
	 * 
	 * @param tableIndex The index of the output as it is in the property table.
	 * 
	 * @return The index as it is displayed in the GUI.
	 */
	byte getGUIIndexForTableOutputIndex(byte tableIndex);

	/**
	 * Base implementation allows deletion of every type unless a subtype overrides it.
	 */
	boolean canDelete();

	boolean supportsOpenMacro();

	boolean supportsClosedMacro();

	void debugRender(GUIBlock eBlock, SimulationDataModel dataModel);
}
