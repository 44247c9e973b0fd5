/*
 * Decides whether a copy-module output block may be pasted, collecting every reason it may not
 * rather than stopping at the first. After the inherited checks pass, a missing output feature
 * produces one of three messages, chosen by whether the target is a macro workspace, a device
 * program or neither. The check then goes on to a rule that applies only to user program connector
 * output blocks. SafetyNetPaste runs this whole check first through super.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Paste checks for Copy Module blocks (Output).
 *
 * @see BlockValidator
 */
public class CopyModuleOutputPaste extends BlockPasteChecker {

 private static final long serialVersionUID = 790605023819836446L;

 public CopyModuleOutputPaste(TableBlock2 newBlock) {
    super(newBlock);
  }

  @Override
  public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock,
          Map<Integer, Integer> blockTypeCounters) {
    // This starts true and is only ever cleared, so failures in separate checks combine into a
    // single false result.
    boolean ret = true;

    if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
      return false;
    }

    /* Validate if block is available in feature list. */
    if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE)) {
      if (blockWorkspace.isMacroBlockManager()) {
        _errorMessages.add(MPNOZResourceManager.instance().
                getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
        ret = false;
      } else if (blockWorkspace.getTableManager().isDeviceProgram()) {
        this.pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
        ret = false;
      } else {
        _errorMessages.add(MPNOZResourceManager.instance().
              getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
        ret = false;
      }
    }

    // Connector output blocks cannot go into a device program, and elsewhere the complete module
    // list must hold at least one module matching supportsDeviceProgram. This runs even when the
    // feature check above already failed, so one block can get two messages.
    if (_parentBlock.getBlockType() == SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK) {
      if (blockWorkspace.getTableManager().isDeviceProgram()) {
        this.pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
        ret = false;
      } else if (!ModuleFilters.anyMatch3(blockWorkspace.getTableManager().getCompleteModulesList(),
                                         ModuleFilters.supportsDeviceProgram)) {
        String physicalBlockName = _parentBlock.getPhysicalBlockName();
        Object[] messagePar = {physicalBlockName};
        // MessageFormat fills the block's physical name in as argument 0 of the localized text.
        _errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().
                                         getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MODULE_PROGRAMS_AVAILABLE"), messagePar));
        ret = false;
      }
    }
    return ret;
  }
}
