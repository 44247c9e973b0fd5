/*
 * Checks a smart-module cascading block after the base-class check and stops at the first failure.
 * A device program without the smart-module cascading feature gets a device-program message naming
 * the block. Any other table without it gets the generic main-program error. A workspace that
 * already holds a block matching BlockPredicates.isSource is rejected with the
 * already-contains-cascading-output message.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class SmartModuleCascadingPasteCheck extends BlockPasteChecker {

	private static final long serialVersionUID = 5966942395787189011L;

	public SmartModuleCascadingPasteCheck(TableBlock2 parentBlock){
        super(parentBlock);
    }
    
   
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount){
        
        boolean bSupported = true;
        
        if(!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount))
        {
        	return false;
        }
	    // Device programs are tested first, so their feature gap is reported with the
	    // device-program message and the block's physical name rather than the main-program one.
	    if (blockManager.getTableManager().isDeviceProgram() && !blockManager.getTableManager().isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE)) {
	    	pasteErrorDeviceProgramDoesNotSupportCascadingForSmartModulesMessage(_parentBlock.getPhysicalBlockName());
	        bSupported = false;
        	return bSupported;
        }
        
        // Reached without the feature only by tables that are not device programs, so the
        // main-program message fits every case that gets here.
        if (!blockManager.getTableManager().isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE)){
            pasteErrorMainProgramGenericMessage();
            bSupported = false;
        	return bSupported;
        }
	    
	    // can only have 1 of these elements per function block template.
	    if(BlockPredicates.anyMatch(blockManager.getBlocks(), BlockPredicates.isSource))
        {
            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_MOTION-MONITORING-STEP-5_PASTE_ERROR_PROGRAM_ALREADY_CONTAINS_CASCADING_OUTPUT"));
            bSupported = false;
        	return bSupported;
        }
        return bSupported;
    }

}
