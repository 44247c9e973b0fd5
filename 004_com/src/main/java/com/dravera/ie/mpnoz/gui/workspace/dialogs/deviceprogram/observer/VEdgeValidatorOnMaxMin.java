/*
 * Validation rule that derives a minimum edge value from the tolerance percentage and checks it
 * against the parent block's track A/B maximum frequency. The result also drives the vEdgeV2
 * attribute: it is disabled while the rule fails and enabled again once it passes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.function.Supplier;

public class VEdgeValidatorOnMaxMin implements Rule<Integer>{

    private ObservableAttribute<Integer> _tolerancePercentage;
    private ObservableAttribute<Integer> _vEdgeV2;
    /**
     * A supplier rather than a block, so each validation reads the parent block's current data.
     */
    private Supplier<DeviceProgramMotionMonitoringBlock> _parentBlock;


    public VEdgeValidatorOnMaxMin(Supplier<DeviceProgramMotionMonitoringBlock> parentBlock,
                                  ObservableAttribute<Integer> tolerancePercentage,
                                  ObservableAttribute<Integer> vEdgeV2) {
        _parentBlock = parentBlock;
        _tolerancePercentage = tolerancePercentage;
        _vEdgeV2 = vEdgeV2;
    }

    @Override
    public boolean isValid(ObservableAttribute<Integer> observable) {
        if (_tolerancePercentage.getValue() != null){
            // Integer division: a tolerance of 10 gives 50000 / 10 = 5000.
            int vEdgeMin = 50000 / _tolerancePercentage.getValue();
            // The maximum frequency is scaled by 1000 before comparing. For example, tolerance 10
            // gives 5000, and a maximum frequency of 4 gives 4000, so the rule fails.
            if (vEdgeMin > _parentBlock.get().getBlockData().getTrackABMaxFrequency() * 1000) {
                // Disabling vEdgeV2 is a side effect of validation, so the attribute's enabled
                // state follows the latest check.
                _vEdgeV2.setEnabled(false);
                return false;
            }
        }
        // Reached when the tolerance is unset or the minimum fits under the limit. This undoes any
        // earlier disable. The observable passed in is not read.
        _vEdgeV2.setEnabled(true);
        return true;
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Integer> observable) {
        // Joins two resource strings with a newline so the error shows on two lines.
        return new StatusMessage(MessageType.ERROR, MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_MINIMUM_VEDGEV2_GREATER_THAN_MAXIMUM_LINE1") + "\n" +
                MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_MINIMUM_VEDGEV2_GREATER_THAN_MAXIMUM_LINE2"), 0);
    }
}
