/*
 * Checks a cascading input element once the base-class check has passed. The table must support
 * the cascading feature. A pulse-detection press block is then rejected when the table's base
 * module version type is outside the set from getM2pBaseTypes. Any other block is rejected when
 * the workspace already holds a block matching BlockPredicates.isConnector. The branches exclude
 * each other, so this class adds at most one message per call.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class CascadingInputPasteCheck extends BlockPasteChecker {

	private static final long serialVersionUID = -3431452761901304434L;
        
    public CascadingInputPasteCheck(TableBlock2 parentBlock){
        super(parentBlock);
    }
    
   
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount){
        
        boolean bSupported = true;
        
        // Returning here skips every test below, so a base-class failure yields only the messages
        // that check recorded.
        if(!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount))
        {
        	return false;
        }
        // Without the cascading feature neither of the tests below runs and only the generic
        // not-available error is recorded.
        if (blockManager.getTableManager().isFeatureSupported(FeatureId.CASCADING_FEATURE)){
            // The base-module test applies only to the pulse-detection press block type. Other
            // types, and pulse-detection blocks on a listed base module, go on to the
            // existing-connector test.
            if ((_parentBlock.getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) && !(BaseModuleType.getM2pBaseTypes().contains(blockManager.getTableManager().getBaseModuleVersionType())))
            {
                pasteErrorElementNotAvailable(blockManager);
                bSupported = false;
            }
            // can only have 1 of these elements per function block template.
            else if(BlockPredicates.anyMatch(blockManager.getBlocks(), BlockPredicates.isConnector))
            {
                _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_CASCADING_INPUT_EXISTS"));
                bSupported = false;
            }
            
        }
        else {
            pasteErrorElementNotAvailable(blockManager);
            bSupported = false;
        }

        return bSupported;
    }
}
