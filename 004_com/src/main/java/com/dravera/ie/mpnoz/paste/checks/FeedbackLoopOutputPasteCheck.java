/*
 * Checks a feedback loop output block after the base-class check. It requires feedback loop block
 * support and reports a missing feature with the same three-way message choice as the input check.
 * With the feature present, it rejects the paste when the loop index stored with the copied block
 * is already used in the workspace's feedback loop id pool.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Map;

/** Paste check for feedback loop output blocks
 * 
 *
 */
public class FeedbackLoopOutputPasteCheck extends BlockPasteChecker
{
	private static final long serialVersionUID = 4612320440309481355L;

	public FeedbackLoopOutputPasteCheck(TableBlock2 parent)
    {
        super(parent);
    }
    
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount)
    {
        
    	boolean isSupported = true;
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
        else{
            
            // The first element of the stored copy data is taken as the loop index. With no stored
            // data the index stays -1, no duplicate test runs, and the paste is accepted.
            List sourceData = _parentBlock.getStoredCopyData();
            int loopIndex = -1;
            if (sourceData != null){
            	loopIndex = (Integer)sourceData.get(0);
                // An index already in the pool's used ids is reported as a duplicate loop output.
                // An unused index passes without changing the pool here.
                if(blockManager.getFeedbackLoopIdPool().getUsedIds().contains(loopIndex))
                {
                	_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PASTE_DUPLICATE_LOOP_OUTPUT"));
                    isSupported = false;
                }
            }
            
        }
        
        return isSupported;
    }
    
}
