/*
 * Decides whether a tip switch block that relies on a PDP link may be pasted. After the inherited
 * checks pass, three conditions are tested in an else-if chain, so only the first failing one adds
 * its message. The conditions are the tip switch feature, interface module support, and a
 * left-hand side module with child modules.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Paste checks for tip switch blocks that need a PDP link module.
 */
public class TipSwitchPdpLinkPaste extends BlockPasteChecker {

  private static final long serialVersionUID = 7968537924556621577L;

  public TipSwitchPdpLinkPaste(final TableBlock2 parentBlock) {
    super(parentBlock);
  }

  @Override
  public boolean checkIfBlockIsSupported(final BlockWorkspace blockWorkspace,
      final boolean newBlock, final Map<Integer, Integer> blockTypeCounters) {

    boolean ret = true;

    if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
      return false;
    }

    /* Validate if block is available in feature list. */
    if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.TIP_SWITCH_BLOCK_FEATURE)) {
      pasteErrorElementNotAvailable(blockWorkspace);
      ret = false;
    } else if (!blockWorkspace.getTableManager().areInterfaceModulesSupported()) {
      _errorMessages.add(MPNOZResourceManager.instance().
          getResourceString("GRP_PASTE-ERROR-MESSAGE_PDP_LINK_MODULE_NOT_SUPPORTED"));
      ret = false;
    } else if (!ModuleFilters.anyMatch3(blockWorkspace.getTableManager().getLeftHandSideModules(),
        ModuleFilters.hasChildModules)) {
      _errorMessages.add(MPNOZResourceManager.instance().
          getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_PDP_LINK_MODULE"));
      ret = false;
    }

    return ret;
  }
}
