/*
 * Paste check for plain event counter blocks, following the same steps as the forward/backward
 * variant but keyed on the event counter feature. Once the inherited checks pass, both the feature
 * check and the PVIS check run. Each failing check clears the result and adds its own message, so
 * the caller sees every reason at once.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class EventCounterPaste extends BlockPasteChecker {

    private static final long serialVersionUID = 8828303447887490967L;

    public EventCounterPaste(final TableBlock2 block) {
        super(block);
    }

    @Override
    public boolean checkIfBlockIsSupported(final BlockWorkspace blockWorkspace,
                                           final boolean newBlock,
                                           final Map<Integer, Integer>blockTypeCounters) {


        boolean ret = true;

        if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
            return false;
        }

        if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.EVENT_COUNTER_FEATURE)) {
            this.pasteErrorElementNotAvailable(blockWorkspace);
            ret = false;
        }

        // for an event counter with a diagnostic module, check if PVIS feature is supported
        if (this._parentBlock.isModuleWithStatus()) {
            // A diagnostic module ID of zero or less counts as no diagnostic module, so the PVIS
            // feature is not required then.
            if (this._parentBlock.getDiagnosticModuleID() > 0) {
                if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE)) {
                    _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PVIS_ON_COUNTER_BLOCK_NOT_SUPPORTED"));
                    ret = false;
                }
            }
        }
        return ret;
    }
}
