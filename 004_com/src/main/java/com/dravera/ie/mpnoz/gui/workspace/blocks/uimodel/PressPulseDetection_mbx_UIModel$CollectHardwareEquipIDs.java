/*
 * Supplies the hardware equipment ID for the hardwareEquipId attribute: in a device program, the
 * ID of the hardware module tied to the current program, otherwise a single empty string.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class PressPulseDetection_mbx_UIModel$CollectHardwareEquipIDs extends BasicDataSource
{
    final PressPulseDetection_mbx_UIModel outer$0;
    
    PressPulseDetection_mbx_UIModel$CollectHardwareEquipIDs(final PressPulseDetection_mbx_UIModel this$0) {
        super();
        this.outer$0 = this$0;
    }
    
    @Override
    protected String[] getItemsFromDataSource() {
        String equipID = "";
        if (this.outer$0._isDeviceProgram) {
            equipID = this.outer$0._currentProject.getCurrentProgram().getAssociatedHWModuleEquipmentID();
        }
        return new String[] { equipID };
    }
    
    @Override
    public String getDefaultValue() {
        // Items are loaded only when none are cached yet; in a device program the module ID is
        // then returned directly, otherwise the base class chooses the default.
        if (this.items == null || this.items.length == 0) {
            this.items = this.getItemsFromDataSource();
        }
        if (this.outer$0._isDeviceProgram) {
            return this.outer$0._currentProject.getCurrentProgram().getAssociatedHWModuleEquipmentID();
        }
        return super.getDefaultValue();
    }
}
