package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SemiconductorOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * This is the base class of handlers which perform paste checks for different
 * types of blocks.
 */
public class BlockPasteChecker extends BlockValidator {
	private static final long serialVersionUID = 3638025216728881421L;

	public BlockPasteChecker(TableBlock2 parentBlock) {
	
		super(parentBlock);

	}

	/**
	 * This method checks if the block that you intend to paste is supported or
	 * not. If not supported, the reason is added to the error messages and it
	 * will return false. Otherwise it will return true.
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean checkMaxBlockCount, Map<Integer, Integer> copiedBlockTypes) {
		
		// Subclasses call this first and add their own messages afterwards, so clearing here
		// discards messages left from an earlier block; calling super after adding would wipe
		// them.
		_errorMessages.clear();

		// The branches form one chain: a negation failure returns before the input and output
		// checks, and a block that is an input element is never tested as an output element.
		if(	_parentBlock.isBlockWithRealNegation() && 
			_parentBlock.isNegated() &&
			!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.NEGATION_FEATURE)){
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NEGATION_NOT_SUPPORTED"));
			return false;
		}else if (_parentBlock.isInputBlockElement()){ 
			if(!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.FUNCTION_ELEMENT_FEATURE)){
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_BLOCKS_NOT_SUPPORTED"));
				return false;
			}
		}
		else if (_parentBlock.isOutputBlockElement()){ 
			if(!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.OUTPUT_ELEMENT_FEATURE)){
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_OUTPUT_BLOCKS_NOT_SUPPORTED"));
				return false;
			}
		}
		
		//
		// Reports an equipment ID of the parent block that is longer than the
		// target table allows.
		//
		if(_parentBlock.getEquipmentId().length() > blockWorkspace.getTableManager().getMaxBlockEquipmentIDSize()){
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_BLOCK_EQUIPMENT_ID_TOO_LONG"));
		}
		// The equipment ID message above does not change this result.
		return true;
	}

	/*
	 * Methods marks the list of errors to contain an error message of paste error
	 * between Base Modules. 
	 */
	void pasteErrorBetweenDifferentBaseUnits(String baseUnitName) {
		// Placeholder {0} takes the base unit name and {1} the pasted block's physical name.
		_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_MB0_PASTE_ERROR_GENERIC_MB0_TO_NON_MB0"),
				baseUnitName,
				_parentBlock.getPhysicalBlockName()));
	}
	
	/*
	 * Methods marks the list of errors to contain an error message of paste error
	 * between a Device Program Motion Monitoring block and a non Device Program Project. 
	 */
	void pasteErrorDeviceProgramBlockToNonDeviceProgramProject() {
		_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING-PASTE-MESSAGES_CANNOT_PASTE_DP_MOTION_INTO_NON_DEV_PROGRAM"),
				_parentBlock.getPhysicalBlockName()));
	}
	
	/**
	 * Method marks the list of errors to contain the error message that the block
	 * cannot be pasted into a main program.
	 */
	void pasteErrorMainProgramGenericMessage() {

		_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_INTO_MAIN_PROGRAM"),
				_parentBlock.getPhysicalBlockName()));
	}

	/**
	 * Method marks the list of errors to contain the error message that the given
	 * block cannot be pasted into the current program.
	 */
	void pasteErrorDeviceProgramDoesNotSupportCascadingForSmartModulesMessage(String blockName) {
		
		// The block name comes from the caller, not from the parent block, and the program name is
		// taken from the frame's current program rather than from a workspace.
		_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_BLOCK_TO_PROGRAM"),
				blockName,
				MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName()));		
	}

	/**
	 * Method marks the list of errors to contain the error message that the block
	 * cannot be pasted into the current (device) program.
	 */
	void pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram() {
		// The reported name may be replaced below, so the message names the variant the current
		// device program rejects.
		String physicalBlockName = _parentBlock.getPhysicalBlockName();
		boolean dualPoleDeviceProgram = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram(	).isDualPoleDeviceProgram();
		boolean motionMonitoringDeviceProgramWithIos = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram(	).isMotionMonitoringDeviceProgramWithIos();
		
		String resourceString = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Semiconductor_Output_Block");
		String resourceString2 = MPNOZResourceManager.instance().getResourceString("OutputBlockSettingDialog_BiPolar");

		// These tests compare the localized physical name with localized resource text, so they
		// match only while both come from the same resource set. The name tests come before the
		// instanceof test, so a matching SemiconductorOutputBlock gets the pole-specific text.
		if (physicalBlockName.equals(resourceString) && dualPoleDeviceProgram) {
			physicalBlockName = MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_SEMICONDUCTOR_OUTPUT_WITH_SINGLE_POLE");
		}
		else if(physicalBlockName.equals(resourceString2) && motionMonitoringDeviceProgramWithIos){
			physicalBlockName = MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_SEMICONDUCTOR_OUTPUT_WITH_DUAL_POLE");
		}
        else if (_parentBlock instanceof SemiconductorOutputBlock) {
            // Every other SemiconductorOutputBlock is reported under the generic semiconductor
            // output name.
            physicalBlockName = resourceString;
        }
		
		_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_BLOCK_TO_PROGRAM"),
				physicalBlockName,
				MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName()));
	}

	/**
	 * Method marks the list of errors to contain an error message of element not available.
	 * @param blockWorkspace (Editor) for which the paste is checked
	 */
	void pasteErrorElementNotAvailable(BlockWorkspace blockWorkspace) {

		
		// Device programs get the device-program message; other programs choose between the macro
		// and non-macro keys.
		if (blockWorkspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
		}
		else {
			String errorMessageKey = "GRP_PASTE-ERROR-MESSAGE_ELEMENT_NOT_AVAILABLE";
			
			if (blockWorkspace.isMacroBlockManager()) {
				errorMessageKey = "GRP_PASTE-ERROR-MESSAGE_ELEMENT_NOT_AVAILABLE_IN_MACROS";
			}			
			_errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString(errorMessageKey),
													_parentBlock.getPhysicalBlockName()));
		}
	}
	
	/**
	 * Checks if a current block can be pasted with regards to the block configuration limits
	 * @param numBlocks 		: Number of blocks
	 * @param plannedPastes : Number of planned paste of the said block.
	 * @param maxBlocks 		: Maximum number of blocks allowed in the configuration
	 * @return <b>true</b> if paste is possible <b>false</b> otherwise.
	 */	
	protected boolean canPasteAnotherBlockType(int numBlocks, int plannedPastes, int maxBlocks) {
	    
	    // The paste is allowed up to and including the maximum. For example, 5 existing blocks
	    // plus 2 planned with a maximum of 6 gives 7 > 6, so false; with a maximum of 7 it is
	    // true.
	    if ((numBlocks + plannedPastes) > maxBlocks) {
	        return false;
	    }
	    
	    return true;
	}
	

}
