/*
 * Paste check for RLO copy module blocks, run after the inherited checks. A missing RLO feature
 * ends the check at once, with a message chosen by workspace kind. Otherwise the workspace is
 * asked whether RLO copy modules are supported for this block's kind, and a refusal is reported
 * differently for standard and non-standard blocks.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class RloCopyModulePaste extends BlockPasteChecker {

    private static final long serialVersionUID = 7845955354958004238L;

    public RloCopyModulePaste(TableBlock2 newBlock) {
        super(newBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock,
                                           Map<Integer, Integer> blockTypeCounters) {
        boolean ret = true;

        if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
            return false;
        }

        if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.RLO_BLOCKS_FEATURE)) {
            // The macro case is tested first, then the device program case, so only the first
            // matching branch adds its message.
            if (blockWorkspace.isMacroBlockManager()) {
                _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
            } else if (blockWorkspace.getTableManager().isDeviceProgram()) {
                this.pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
            } else {
                _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
            }
            return false;
        }

        // The argument is true for non-standard blocks and false for standard ones.
        if (!blockWorkspace.areRLOCopyModulesSupported(!_parentBlock.isStandardBlock())) {
            if (_parentBlock.isStandardBlock()) {
                _errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_RLO_COPY_MODULES_STANDARD_NOT_SUPPORTED"));
            } else {
                this.pasteErrorElementNotAvailable(blockWorkspace);
            }
            ret = false;
        }
        return ret;
    }
}
