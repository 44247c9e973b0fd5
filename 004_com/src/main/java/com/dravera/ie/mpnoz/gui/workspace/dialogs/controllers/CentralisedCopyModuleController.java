package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import java.util.List;

import org.eclipse.swt.graphics.Font;

/**
 * Controller for centralised copy module block
 */
public class CentralisedCopyModuleController  implements IFilteredIOController {


	/** the model */
	private final CopyModuleBlockModel _controller;

	/** hardware interface */
	private final HardwareConfiguration _hwInterface;

	/** decentralised IO names */
	private final String[] _bmks;

	/** test pulse manager */
	private final TestPulseManager _testPulseController;

	/** Project interface instance to access various resources */
	private final ProjectInterface _currentProject;

	/** originally selected IO */
	private String _originalIO;

	/**
	 * Constructor to create an instance with initializations
	 *
	 *
	 * @param controller the model
	 * @param bmks BMK of modules
	 * @param testPulseController test pulse manager
	 */
	public CentralisedCopyModuleController(CopyModuleBlockModel controller,
			String[] bmks,
			TestPulseManager testPulseController) {

		_controller  = controller;
		_bmks  = bmks;
		_testPulseController = testPulseController;

		// The project and its hardware interface are looked up once, when the controller is built,
		// and kept in final fields.
		_currentProject = MiddlewareHolder.getMiddleware().getProject();
		_hwInterface = _currentProject.getHardwareInterface();
		// if there is a block available, get the original IO
		if(getController().isExistingBlock()){
		// Set only for an existing block. For a new block getOriginalIOForExistingBlock returns
		// null.
		_originalIO = getController().getIOString();
		}
	}

	public CopyModuleBlockModel getController() {
		return _controller;
	}

	/**
	 * returns the original IOs for the existing blocks
	 * @return original IOs
	 */
	public String getOriginalIOForExistingBlock(){
		return _originalIO;
	}

	/**
	 * Method responsible for filtering the FBUS inputs
	 *
	 * @param ios IO name
	 * @return true if FBus IO
	 */
	 public boolean isFieldBusIO(String ios){
		 return getController().isFieldBusIO(ios);
	 }

	 public boolean isInterfaceInput(String ios){
		 return false;
	 }

	 public boolean isInterfaceOutput(String ios){
		 return false;
	 }

	 /**
	  * Method responsible for filtering the Dlink IO
	  *
	  * @param ios IO name
	  * @return true if DLink IO
	  */
	 public boolean isLinkModuleIO(String ios){
		 return getController().isLinkModuleIO(ios);
	 }

	 /**
	 * Method responsible for filtering the RLO input
	 *
	 * @param ios IO name
	 * @return true if RLO IO
	 */
	 public boolean isRLOIO(String ios){
		 return getController().isAnRloInput(ios);
	 }

	 public boolean isLOOPIO(String ios){
		 return getController().isLOOPIO(ios);
	 }

	 /**
	 * Method responsible for filtering STDI inputs.
	 *
	 * @param io IO name
	 * @return true if is a STDI
	 */
	 public boolean isStandardInput(String io) {
		// Passes true here, where the decentralised controller passes false for the same check.
		return _hwInterface.isStandardInput(io, true);
	 }

	 /**
	 * Method responsible for filtering the STDO CEM outputs.
	 *
	 * @param io IO name
	 * @return true if it is a STDO
	 */
	 public boolean isStandardOutput(String io) {
		return _hwInterface.isStandardOutput(io);
	}

	 /**
	 * Method responsible for filtering the CIOIN Centralised IO.
	 *
	 * @param io IO name
	 * @return true if it is a CIOIN
	 */
	public boolean isCascadingCIOINInput(String io) {
		return _hwInterface.isCascadingCIOINInput(io);
	}

	public String[] getDecentralisedModuleNames(){
		return _bmks;
	}


	/**
	 * Method sets up the Test pulse names to display on the test pulse lists when
	 * selecting an output
	 *
	 * @return list with test names
	 */
	public String[] setupTestPulseList(){
		// get the available test pulses
		List  availableTestPulseList = _testPulseController.getAvailableCentralisedTestPulseList();
		// The array has the same length and order as the available list, so name k belongs to list
		// entry k. An empty list gives an empty array.
		String[] testPulseNames = new String[availableTestPulseList.size()];

		OutputOption oo = null;

        for(int k = 0; k < availableTestPulseList.size(); k++){
        	oo = (OutputOption)availableTestPulseList.get(k);
            testPulseNames[k] = oo.getDescription();
        }

        return testPulseNames;
    }

	public int getMaxBMKLengthForDisplay(Font font){
		int maxBlockEquipmentIDSize = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
		return PNOZGUIUtil.getMaxTextExtentForArray(getDecentralisedModuleNames(), font, maxBlockEquipmentIDSize);
	}

	/**
	 * true marks this as the centralised variant. DPConnectorCopyModuleController returns false.
	 */
	public boolean isCentralisedController() {
		return true;
	}

	 /**
	 * Method responsible for filtering the IOs in addition to CIOOUT to cover all DBT ios
	 *
	 * @param ios IO name
	 * @return true if IO is a DBT Input
	 */
	public boolean isInterfaceModuleIO(String ios){
		return false;
	}

	/**
	 * saves the selected test pulse in the test pulse manager
	 *
	 * @param selectedIO  IO name
	 * @param testPulseName test pulse name
	 * @param hasShortDetection to check if is a shortdetection or not
	 * @return true test pulse is added until now
	 */
	public boolean saveTestPulseData(String selectedIO, String testPulseName, boolean hasShortDetection){

		// Never changes, so the method returns false only on the two early-return paths below.
		boolean testPulseAdded = true;

		List testPulsesToAdd = null;

		boolean testPulsesAvailable = false;

		List  allAvailableTestPulseList = _testPulseController.getAvailableCentralisedTestPulseList();

		// The flag is set when no centralised test pulse is available, and in that case
		// reservation is skipped.
		if(allAvailableTestPulseList.size() == 0)
			testPulsesAvailable = true;


		// reserve the test pulse if this is not blocked
		if(!isFieldBusIO(selectedIO)
				&& !isRLOIO(selectedIO)
				&& !isLinkModuleIO(selectedIO)
				&& !isLOOPIO(selectedIO)
				&& !testPulsesAvailable){
			// A pulse is reserved only for an IO that is not fieldbus, RLO, link module or LOOP.
			// The short detection value comes from the block's UI model, not from the
			// hasShortDetection argument.
			testPulsesToAdd = IOConfigurationUtils.createTestPulseList(selectedIO, testPulseName, _controller.getUIModel().hasShortsDetection().getValue());
			// test if this input had a test pulse assigned to some other output
			ValidationError ves = _testPulseController.inputConnectedToMultipleTestPulses(testPulsesToAdd);
			// one of the inputs is an extension which already has a test pulse
			if(ves != null){
				// The error is shown and false is returned before anything is stored on the block.
				AppController.getInstance().openErrorDialog(ves.getErrorMsg());
				return false;

			}else{
				// update the statistics
				if(!_testPulseController.updateTestPulseStatistics(testPulsesToAdd))
					return false;

				// Reached only after the statistics update succeeds. The block receives the
				// manager's whole add list, not just testPulsesToAdd. If the update fails, false
				// is returned with no dialog shown.
				getController().setTestPulsesToAdd(_testPulseController.getAddTestPulseList());
			}
		}// end if conditions for test pulses.
		// Also true when reservation was skipped because of the IO type or because no pulses were
		// available.
		return testPulseAdded;
	}

	/**
	 * method is not applicable for the class
	 */
	public boolean isInterfaceModuleOutput() {
		return false;
	}

}
