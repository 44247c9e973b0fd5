/*
 * Allows a basic tip switch block to be pasted only when the inherited checks pass and the tip
 * switch feature is supported. Otherwise the shared element-not-available helper reports it and
 * the check returns false at once. Unlike the PDP link variant, it sets no module requirement.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.Map;

public class TipSwitchBasicPaste extends BlockPasteChecker {

    private static final long serialVersionUID = -1261410597355328L;

    public TipSwitchBasicPaste(TableBlock2 newBlock) {
        super(newBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock,
                                           Map<Integer, Integer> blockTypeCounters) {
        boolean ret = true;

        if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
            return false;
        }

        if (!blockWorkspace.getTableManager().
                isFeatureSupported(FeatureId.TIP_SWITCH_BLOCK_FEATURE)) {
            this.pasteErrorElementNotAvailable(blockWorkspace);
            return false;
        }

        return ret;
    }
}
