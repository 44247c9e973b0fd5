/*
 * Accepts a collective PVIS block only when the base-class check passes and the table reports
 * collective PVIS blocks as supported; otherwise it records the generic not-available error.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.Map;

/**
 * 
 * Collective PVIS paste block class.
 *
 */
public class CollectivePvisPasteCheck extends BlockPasteChecker 
{

	private static final long serialVersionUID = -9111767590528589119L;

    public CollectivePvisPasteCheck(TableBlock2 parentBlock) 
    {
        super(parentBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount) 
    {
        boolean isSupported = true;
        
        // Returning here skips the table test, so a base-class failure produces only the messages
        // that check recorded.
        if(!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount))
        {
        	return false;
        }

       
        if(!blockManager.getTableManager().areCollectivePVISBlocksSupported())
        {
            pasteErrorElementNotAvailable(blockManager);
            isSupported = false;
        }
        
        return isSupported;
    }
    
}
