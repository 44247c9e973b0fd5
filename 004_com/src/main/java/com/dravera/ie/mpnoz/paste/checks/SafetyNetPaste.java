/*
 * Decides whether a safety net output block may be pasted into a workspace. It first runs the
 * parent class's paste check, then requires the safety net feature and a safety net device from
 * the hardware module manager, adding a resource-string error message for each failure. It then
 * counts this block in the shared per-type counter map and asks the hardware module manager
 * whether that count can still be pasted.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class SafetyNetPaste extends CopyModuleOutputPaste {

    private static final long serialVersionUID = 8034602389330316936L;

    public SafetyNetPaste(TableBlock2 newBlock) {
        super(newBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock, Map<Integer, Integer> blockTypeCounters) {
        boolean ret = true;

        // If the parent check rejects the block, the method returns before adding any safety net
        // messages.
        if (!super.checkIfBlockIsSupported(blockWorkspace, newBlock, blockTypeCounters)) {
            return false;
        }

        if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE)) {
            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_PASTE_ERROR_SAFETYNET_SUPPORTED"));
            return false;
        } else if (blockWorkspace.getTableManager().getHardwareModuleManager().getSafetyNetDevice() == null) {
            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MODULE"));
            return false;
        }

        if (!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE)) {
            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_PASTE_ERROR_SAFETYNET_SUPPORTED"));
            ret = false;
        } else {
            if (blockWorkspace.getTableManager().getHardwareModuleManager().getSafetyNetDevice() == null) {
                _errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MODULE"));
                return false;
            }

            // check if another safety net output can be pasted.
            this.incrementBlockTypesCounters(blockTypeCounters, this.safetyNetTypeId);
            // The counter map is shared by every block checked in one paste, so the value passed
            // here also includes earlier blocks of the same type.
            if (!blockWorkspace.getTableManager().getHardwareModuleManager().
                    canPasteAnotherSafetyNetOutput(blockTypeCounters.get(this.safetyNetTypeId))) {
                _errorMessages.add(MPNOZResourceManager.instance().
                        getResourceString("GRP_SAFETYNET_PASTE_ERROR_NO_MORE_STATUS_BLOCK_SAFETYNET"));
                // This failure sets ret instead of returning, so the method still ends by
                // returning false.
                ret = false;
            }
        }

        return ret;
    }
}
