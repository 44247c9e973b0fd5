/*
 * Paste check for forward/backward event counter blocks. After the inherited checks pass, it
 * requires the forward/backward counter feature. For a counter tied to a diagnostic module, it
 * also requires the PVIS-on-counter feature. Neither failure returns early, so both reasons can be
 * reported for one block.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class EventCounterForwardBackwardPaste extends BlockPasteChecker {

    private static final long serialVersionUID = -3317785310866643835L;

    public EventCounterForwardBackwardPaste(final TableBlock2 blockArg) {
        super(blockArg);
    }

    @Override
    public boolean checkIfBlockIsSupported(final BlockWorkspace blockWorkspace,
                                           final boolean newBlock,
                                           final Map<Integer, Integer> blockTypeCounters) {

        boolean ret = true;

        if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
            return false;
        }

        if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.EVENT_COUNTER_FORWARD_BACKWARD_FEATURE)) {
            this.pasteErrorElementNotAvailable(blockWorkspace);
            ret = false;
        }

        // The PVIS rule applies only to blocks that are modules with status and have a diagnostic
        // module ID above zero; an ID of zero or below skips it.
        if (this._parentBlock.isModuleWithStatus()) {
            if (this._parentBlock.getDiagnosticModuleID() > 0) {
                if (!blockWorkspace
                        .getTableManager().
                        isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE)) {
                    _errorMessages.add(MPNOZResourceManager.instance()
                            .getResourceString("PASTE_ERROR_PVIS_ON_COUNTER_BLOCK_NOT_SUPPORTED"));
                    ret = false;
                }
            }
        }
        return ret;
    }
}
