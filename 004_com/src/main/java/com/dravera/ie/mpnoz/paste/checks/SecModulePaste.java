/*
 * Paste check for SEC module output blocks, run after the inherited checks. Without the SEC
 * feature it fails with either a device program message or a general message. With the feature,
 * the base module must contain a SEC module. The block is then counted in the caller's per-type
 * map, so the hardware module manager can say whether one more SEC output fits.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class SecModulePaste extends BlockPasteChecker {

 private static final long serialVersionUID = -9216656566839414722L;

 public SecModulePaste(TableBlock2 newBlock) {
    super(newBlock);
  }

  @Override
  public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock,
                                         Map<Integer, Integer> blockTypeCounters) {
    boolean ret = true;

    if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
      return false;
    }

    if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.SEC_MODULE_FEATURE)) {
      // Device programs get the shared invalid-block report instead of the SEC-specific message.
      if (blockWorkspace.getTableManager().isDeviceProgram()) {
        this.pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
      } else {
        _errorMessages.add(MPNOZResourceManager.instance().
                           getResourceString("GRP_SEC_PASTE_ERROR_SEC_BLOCK_SUPPORTED"));
      }
      ret = false;
    } else {
      // The single base module is wrapped in a one-element list to fit the list-based filter call.
      // If it has no SEC module, the check returns before counting, so no slot is taken.
      if (!ModuleFilters.anyMatch3(Lists
                                  .newArrayList(blockWorkspace.getTableManager().getBaseModule()),
                                  ModuleFilters.containsSecModule)) {
        _errorMessages.add(MPNOZResourceManager.instance().
                           getResourceString("GRP_SEC_PASTE_ERROR_SEC_MODULE"));
        ret = false;
        return ret;
      }
      // check if another SEC module output can be pasted.
      this.incrementBlockTypesCounters(blockTypeCounters, this.secModuleOutputTypeId);
      // The counter was raised just above, so the value passed in includes this block; with an
      // empty map that value is 1.
      if (!blockWorkspace.getTableManager().getHardwareModuleManager().
          canPasteAnotherSECModuleOutput(blockTypeCounters.get(this.secModuleOutputTypeId))) {
        _errorMessages.add(MPNOZResourceManager.instance().
                           getResourceString("GRP_SEC_PASTE_ERROR_NO_MORE_SEC_MODULE_OUTPUTS"));
        ret = false;
      }
    }
    return ret;
  }
}
