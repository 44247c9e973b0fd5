/*
 * Update rule that tightens the allowed range of all four speed limits to the track AB maximum
 * frequency of the motion block found for the selected module and axis.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;

class UpdateLimitMaximumValue implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    UpdateLimitMaximumValue(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        // Does nothing until both a module and an axis are selected.
        if(uiModel.getModule().getValue() == null || uiModel.getSensorAxes().getValue() == null)
            return;

        // These fallback bounds are the same ones createRules uses.
        long containerFrecuency = 500000000L;
        long minProperty = 10L;

        byte hwPos = uiModel.controller.getHardwareModuleBytePos(uiModel.getModule().getValue());
        byte axis = uiModel.controller.getAxisByteForText(uiModel.getSensorAxes().getValue());

        SmartMotionMonitorBlock motionBlock = uiModel.controller.getBlockInterface().getMotionMonitoringBlockByHWPositionAndAxis(hwPos, axis);
        if(motionBlock == null)
            return;

        if(motionBlock instanceof SmartMotionMonitorBlock)
            containerFrecuency = (motionBlock.getSmartMotionConfiguration().getTrackABMaxFrequency()*1000);

        // Each execution adds another Range rule to every limit rather than changing an existing
        // one.
        uiModel.limit1.addRule(Range.createRule(Long.valueOf(minProperty), Long.valueOf(containerFrecuency)));
        uiModel.limit2.addRule(Range.createRule(Long.valueOf(minProperty), Long.valueOf(containerFrecuency)));
        uiModel.limit3.addRule(Range.createRule(Long.valueOf(minProperty), Long.valueOf(containerFrecuency)));
        uiModel.limit4.addRule(Range.createRule(Long.valueOf(minProperty), Long.valueOf(containerFrecuency)));
    }

}
