/*
 * Allows a limit switch block to be pasted only when the inherited checks pass and the table
 * manager reports the limit switch feature. A missing feature is reported through the shared
 * element-not-available helper and stops the check at once.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.Map;

public class LimitSwitchPaste extends BlockPasteChecker {

    private static final long serialVersionUID = -5689123068651315025L;

    public LimitSwitchPaste(final TableBlock2 newBlock) {
        super(newBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(final BlockWorkspace blockWorkspace, final boolean newBlock,
                                           final Map<Integer, Integer> blockTypeCounters) {
        boolean ret = true;

        if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
            return false;
        }
        if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.LIMIT_SWITCH_BLOCK_FEATURE)) {
            this.pasteErrorElementNotAvailable(blockWorkspace);
            return false;
        }

        return ret;
    }
}
