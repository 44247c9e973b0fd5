package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Font;

/**
 * Filtered IO controller for a copy module block fed from a decentralised module. One instance
 * serves either the input side or the output side, fixed at construction.
 */
public class DecentralisedCopyModuleController implements IFilteredIOController {
	// Ordinals for testPulse combo box dropdown options, also used as decentralised output types.
	private static final int TEST_PULSE = 0;
	public static final int POWER_SUPPLY = 1;
	private static final int UNUSED = 2;
	private static final int STANDARD_OUTPUT = 3;
	
	private final CopyModuleBlockModel _controller; 
	private final HardwareConfiguration _hwInterface;
	private final String[] _decentralisedModuleNames;
	private final IPilzResourceManager _resMgr;
	private final boolean _isInput; // True for an input controller, false for an output controller.
	private final ProjectInterface _currentProject;
	private String _originalIO;
	private final TestPulseManager _testPulseController;
	/**
	 * Formatted with the configurator locale into the Power_Supply resource pattern to build the
	 * power supply option text.
	 */
	private final int VOLTAGE = 24;
	
	/** Constructs a DecentralisedCopyModuleController.
	 * @param controller - Active copy module block.
	 * @param testPulseController - Active test pulse controller.
	 * @param decentralisedModuleNames - List of bmks that match the selected moduleType 
	 * @param isInput - Input or output.
	 */
	public DecentralisedCopyModuleController(CopyModuleBlockModel controller, TestPulseManager testPulseController, String[] decentralisedModuleNames, boolean isInput) {
		_controller = controller;
		_testPulseController = testPulseController;
		_decentralisedModuleNames = decentralisedModuleNames;
		_isInput = isInput;
		_currentProject = MiddlewareHolder.getMiddleware().getProject();
		_hwInterface = _currentProject.getHardwareInterface();
		_resMgr = MPNOZResourceManager.instance();	
		// Only an existing block records its IO here. For a new block _originalIO stays null, and
		// getOriginalIOForExistingBlock returns that null.
		if(getController().isExistingBlock()){
			_originalIO = getController().getIOString();
		}
	}
	
	@Override
	public CopyModuleBlockModel getController() {
		return _controller;
	}

	@Override
	public boolean isCentralisedController() {
		return false;
	}

	@Override
	public String getOriginalIOForExistingBlock() {
		return _originalIO;
	}

	@Override
	public boolean isFieldBusIO(String ioString) {
		return false;
	}

	@Override
	public boolean isInterfaceInput(String ioString) {
		return _isInput;
	}

	@Override
	public boolean isInterfaceOutput(String ioString) {
		return !_isInput;
	}

	@Override
	public boolean isLinkModuleIO(String ioString) {
		return false;
	}

	@Override
	public boolean isRLOIO(String ioString) {
		return false;
	}
	
	@Override
	public boolean isLOOPIO(String ioString) {
		return false;
	}
	
	@Override
	public boolean isStandardInput(String ioString) {
		return false;
	}

	@Override
	public boolean isStandardOutput(String ioString) {
		// Here a standard output is any interface module output that is not a power supply output.
		return _hwInterface.isInterfaceModuleOutput(ioString) && !_hwInterface.isInterfaceModulePowerSupplyOutput(ioString);
	}

	@Override
	public String[] getDecentralisedModuleNames() {
		return _decentralisedModuleNames;
	}

	@Override
	public int getMaxBMKLengthForDisplay(Font font) {
		int pairBlockWidgetWidth = PNOZGUIUtil.getMaxBlockEquipmentIDSize();	    	   
	    return PNOZGUIUtil.getMaxTextExtentForArray(getDecentralisedModuleNames(), font, pairBlockWidgetWidth);
	}
	
	/** Create a dropdown list of testPulse options.
	 * @return A string array containing the dropdown options.
	 */
	@Override
	public String[] setupTestPulseList() {
		String[] options = null; 	        
        // Inputs get the single clock option. Outputs get standard output at index 0 and the power
        // supply option at index 1.
        if(_isInput){
        	options = new String[1]; // Create an array of size 1. 
        	options[0] = _resMgr.getResourceString("Clock").trim();    
        }else{      	
        	options = new String[2];       	
			// The voltage number is formatted in the configurator locale, so its digits follow the
			// selected UI language.
			String resString = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Power_Supply")).format(new String[]{NumberFormat.getInstance(ToolLanguageManager.getInstance().getConfiguratorLocale()).format(VOLTAGE)});
			options[0] = _resMgr.getResourceString("Standard_Output").trim();
        	options[1] = resString; // Always create a dropdown list with a new power supply option. 
        }
        return options;
	}

	@Override
	public boolean isInterfaceModuleIO(String ioString) {
		// A temporary IO is never reported as interface module IO, whatever the block reports for
		// it.
		if (getController().isTempIO(ioString)){
			return false;
		} 
		return getController().isInterfaceModuleIO(ioString);
	}

	@Override
	public boolean saveTestPulseData(String ioString, String combo, boolean changingModuleType) {
		boolean changed = false;
		// The output type is set on the block first because the OutputConfig below reads it back.
		setDecentralisedOutputTypeForIO(combo, ioString, changingModuleType);
		// With no centralised test pulses available, one OutputConfig for this IO is queued on the
		// block and a change is always reported. Otherwise the centralised controller decides.
		if(_testPulseController.getAvailableCentralisedTestPulseList().size()==0){
			List<OutputConfig> list = new ArrayList<OutputConfig>();
			OutputConfig newConfig = new OutputConfig((byte)getController().getDecentralisedOutputType(), ioString, true);
			list.add(newConfig);
			getController().setTestPulsesToAdd(list);
			changed = true;
		}else{
			changed = _controller.getCentralisedController().saveTestPulseData(ioString, combo, changingModuleType);
		}
		return changed;
	}
	
	/** Sets the Decentralised Output Type for the Copy Module block.
	 * @param combo - Current combo selection text.
	 * @param ioString - Current IO selected.
	 * @param changeModuleType - True if the module has been changed.
	 */
	public void setDecentralisedOutputTypeForIO(String combo, String ioString,  boolean changeModuleType){
		CopyModuleBlockModel controller = getController();
		if(_isInput) {
			// A module type change resets an input to TEST_PULSE. Otherwise the type comes from
			// the output associated with the IO.
			if(changeModuleType){
				controller.setOutputTypeForDecentralised(TEST_PULSE);
			}else{
				String associatedOutput = IOConfigurationUtils.getAssociatedOutputForIOString(ioString);				
				int decentOutputType = _hwInterface.getOutputTypeForChildModule(associatedOutput);
				if (decentOutputType == 0){
					// if there is no test pulse set, then set the external display to UNUSED
					decentOutputType = UNUSED;
				}				
				controller.setOutputTypeForDecentralised(decentOutputType);
			}
		} else {
			// If the dropdown selection is null then do not set any values.
			if (combo != null){
				// Only text equal to the Standard_Output resource string selects STANDARD_OUTPUT.
				if(combo.equals(_resMgr.getResourceString("Standard_Output"))){
					controller.setOutputTypeForDecentralised(STANDARD_OUTPUT);
				} else{  // Any other selection is the power supply.
					controller.setOutputTypeForDecentralised(POWER_SUPPLY);
				}	
			}	
		}		
	}

	@Override
	public boolean isInterfaceModuleOutput() {
		return !_isInput;
	}
}
