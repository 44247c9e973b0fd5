/*
 * Checks a feedback loop input block: once the base-class check passes, the table must support
 * feedback loop blocks. Without that feature one message is recorded, chosen by where the paste
 * lands. A macro workspace gets the macro text, a device program the device-program error, and any
 * other table the general not-supported text. Both texts are shared with the copy-module checks.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/** Paste check that requires feedback loop block support.
 * 
 *
 */
public class FeedbackLoopInputPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = 8287306726250507222L;

	

	public FeedbackLoopInputPasteCheck(TableBlock2 parent)
    {
        super(parent);
    }
    
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount)
    {
        
    	boolean isSupported = true;
    	// A base-class failure short-circuits, so no feature message is added on top of the ones
    	// that check recorded.
    	if (!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount)){
    		return false;
    	}
    	
        if(!blockManager.getTableManager().isFeatureSupported(FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE))
        {   
            if (blockManager.isMacroBlockManager()) {
                _errorMessages.add(MPNOZResourceManager.instance()
                        .getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
            }
            else
            {
                if (blockManager.getTableManager().isDeviceProgram()) {
                    pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
                } else {
                    _errorMessages.add(MPNOZResourceManager.instance()
                            .getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
            }
            }   
            isSupported = false;
        }
        
        return isSupported;
    }
    
}
