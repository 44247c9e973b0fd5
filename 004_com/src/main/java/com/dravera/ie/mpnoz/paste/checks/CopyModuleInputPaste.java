/*
 * Decides whether a copy-module input block may be pasted into a workspace, adding a localized
 * reason to the error list when it may not. The checks run in a fixed order: the inherited checks,
 * feature support, an encoder module on the right-hand side, then the device program test. Each
 * earlier failure returns before the later checks run, so this class adds at most one reason of
 * its own.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class CopyModuleInputPaste extends BlockPasteChecker {

 private static final long serialVersionUID = -2614000092680034838L;

 public CopyModuleInputPaste(TableBlock2 newBlock) {
    super(newBlock);
  }

  @Override
  public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock,
          Map<Integer, Integer> blockTypeCounters) {
    boolean ret = true;
    // This is fetched before the inherited check runs, though it is only used for the encoder
    // test.
    HardwareConfigManager hwConfigManager = blockWorkspace.getTableManager().getHardwareModuleManager();

    if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
      return false;
    }

    /* Validate if block is available in feature list. */
    if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE)) {
      // The missing-feature message differs between macro workspaces and ordinary ones, and in
      // both cases the paste fails at once.
      if (blockWorkspace.isMacroBlockManager()) {
        _errorMessages.add(MPNOZResourceManager.instance().
                getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
      } else {
        _errorMessages.add(MPNOZResourceManager.instance().
                getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
      }
      return false;
    }

    if (!ModuleFilters.anyMatch3(hwConfigManager.getRightHandSideModules(), ModuleFilters.isEncoderModule)) {
      _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_STANDARD_INPUT"));
      return false;
    }

    // This is reached only when the feature and an encoder module are both present, and a device
    // program then rejects the block through the shared helper.
    if (blockWorkspace.getTableManager().isDeviceProgram()) {
      this.pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
      ret = false;
    }

    return ret;
  }
}
