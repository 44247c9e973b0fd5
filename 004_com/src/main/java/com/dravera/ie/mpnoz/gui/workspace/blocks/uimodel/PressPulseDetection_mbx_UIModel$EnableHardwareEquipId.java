package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * A changed equipment ID offers its own IOs: the first of them is selected. In a device program
 * the equipment ID stays locked to the hardware module.
 */
class PressPulseDetection_mbx_UIModel$EnableHardwareEquipId implements UpdateRule
{
    final PressPulseDetection_mbx_UIModel outer$0;

    PressPulseDetection_mbx_UIModel$EnableHardwareEquipId(final PressPulseDetection_mbx_UIModel this$0) {
        this.outer$0 = this$0;
    }

    @Override
    public void execute() {
        this.outer$0.hardwareEquipId.setEnabled(!this.outer$0._isDeviceProgram && this.outer$0.isEditable());
        this.outer$0.io.setValue(this.outer$0.io.getDataSource().getDefaultValue());
        this.outer$0.updateObservers();
    }
}
