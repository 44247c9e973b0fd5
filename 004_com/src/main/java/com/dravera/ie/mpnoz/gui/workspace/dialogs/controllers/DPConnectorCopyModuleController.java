package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import org.eclipse.swt.graphics.Font;

/**
 * Controller for decentralised, copy module block
 */
public class DPConnectorCopyModuleController  implements IFilteredIOController{



	/** model */
	private final CopyModuleBlockModel _controller;

	/** interface for hardware access */
	private final HardwareConfiguration _hwInterface;

	/** decentralised IO */
	private String[] _bmks;

	/** Project interface instance */
	private final ProjectInterface _currentProject;

	/** initially selected IO */
	private String _originalIO;

	/**
	 * Constructor
	 *
	 * @param controller the model
	 * @param bmks BMK of modules
	 * @param testPulseController test pulse manager, not used here
	 */
	public DPConnectorCopyModuleController(CopyModuleBlockModel controller,
			String[] bmks,
			TestPulseManager testPulseController) {
		// The test pulse manager argument is ignored. The parameter list matches
		// CentralisedCopyModuleController.
		_controller = controller;
		_bmks = bmks;

		_currentProject = MiddlewareHolder.getMiddleware().getProject();
		_hwInterface = _currentProject.getHardwareInterface();
		// if there is a block available, get the original IO
		if(getController().isExistingBlock()){
		// Set only for an existing block. For a new block getOriginalIOForExistingBlock returns
		// null.
		_originalIO = getController().getIOString();
		}
	}

	/**
	 * Method returns the underlying controller
	 *
	 * @return the copy module block model
	 */
	public CopyModuleBlockModel getController(){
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
	 * @param io IO name
	 * @return true if is a STDI
	 */
	 public boolean isStandardInput(String io) {
		// Passes false here, where the centralised controller passes true for the same check.
		return _hwInterface.isStandardInput(io, false);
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

	public String[] getDecentralisedModuleNames() {
		// Returns the array passed to the constructor, not a copy.
		return _bmks;
	}

	/**
	 * max bmk length to set the draw area for combo boxes
	 */
	public int getMaxBMKLengthForDisplay(Font font) {
		int maxBlockEquipmentIDSize = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
		return PNOZGUIUtil.getMaxTextExtentForArray(getDecentralisedModuleNames(), font, maxBlockEquipmentIDSize);
	}

	/**
	 * false marks this as the decentralised variant, which offers no test pulse list.
	 */
	public boolean isCentralisedController() {
		return false;
	}

	/**
	 * Method is not applicable to this instance
	 */
	public boolean isInterfaceModuleIO(String ios) {
		return false;
	}

	/**
	 * method is not applicable for this instance
	 */
	public boolean isInterfaceModuleOutput() {
		return false;
	}

	 /**
     * Method sets up the Test pulse names to display on the test pulse lists when
     * selecting an output
     *
     * @return list with test names
     */
    public String[] setupTestPulseList(){
        //disabled in this case
    	return null;
    }

    /*
	 * returns always true for this instance
	 */
	public boolean saveTestPulseData(String io, String testPulseOutputName,
			boolean hasShortDetection) {
		// No test pulse is reserved or checked, so saving never fails for this controller.
		return true;
	}
}
