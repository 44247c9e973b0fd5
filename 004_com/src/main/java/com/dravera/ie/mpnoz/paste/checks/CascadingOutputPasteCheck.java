/*
 * Checks a cascading output element after the base-class check. It stops at the first of two hard
 * failures: a table without the cascading feature, or a workspace that already contains a block
 * matching BlockPredicates.isElementBlock. After that, a block whose isStandardBlock is true also
 * needs the unsafe cascading output feature.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class CascadingOutputPasteCheck extends BlockPasteChecker {

	private static final long serialVersionUID = 5966942395787189011L;

	public CascadingOutputPasteCheck(TableBlock2 parentBlock){
        super(parentBlock);
    }
   
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount){
        
        boolean bSupported = true;
        
        if(!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount))
        {
        	return false;
        }
	    // The feature test comes before the existing-block test, so a table that cannot hold the
	    // element reports not-available rather than a duplicate.
	    if (!blockManager.getTableManager().isFeatureSupported(FeatureId.CASCADING_FEATURE)){
	    	pasteErrorElementNotAvailable(blockManager);
	        bSupported = false;
        	return bSupported;
        }

	    // can only have 1 of these elements per function block template.
	    if(BlockPredicates.anyMatch(blockManager.getBlocks(), BlockPredicates.isElementBlock))
        {
            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_CASCADING_OUTPUT_EXISTS"));
            bSupported = false;
        	return bSupported;
        }
	    
	    // This last test does not return early, so its result is simply what the method returns.
	    // The message format receives the feature's own getFeatureStr text as its single argument.
	    if(_parentBlock.isStandardBlock() && ! blockManager.getTableManager().isFeatureSupported(FeatureId.UNSAFE_CASCADING_OUTPUT_FEATURE))
        {
            String featurePilzFirmwareVersion = FeatureId.UNSAFE_CASCADING_OUTPUT_FEATURE.getFeatureStr();
            _errorMessages.add(MessageFormat.format(
                                                    MPNOZResourceManager.instance().
                                                    getResourceString("GRP_PASTE-ERROR-MESSAGE_ELEMENT_NOT_AVAILABLE"), 
                                                    featurePilzFirmwareVersion));
            bSupported = false;
        }

        return bSupported;
    }
}
