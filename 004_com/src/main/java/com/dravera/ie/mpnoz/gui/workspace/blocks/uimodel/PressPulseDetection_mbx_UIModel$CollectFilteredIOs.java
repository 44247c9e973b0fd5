/*
 * Supplies the IO choices for the io attribute, filtered by the hardware equipment ID currently
 * chosen. Each request rebuilds the outer model's BMK-to-IO map from the controller and hands it,
 * with the selected equipment ID, to IOConfigurationUtils.updateIOCombo.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.List;

class PressPulseDetection_mbx_UIModel$CollectFilteredIOs extends BasicDataSource
{
    private String[] ioListOldData;
    final PressPulseDetection_mbx_UIModel outer$0;
    
    PressPulseDetection_mbx_UIModel$CollectFilteredIOs(final PressPulseDetection_mbx_UIModel this$0) {
        super();
        this.outer$0 = this$0;
    }
    
    @Override
    protected String[] getItemsFromDataSource() {
        this.outer$0._bmkToIoMap = this.outer$0.getController().initBmkToIoMap();
        final List<String> ioList = IOConfigurationUtils.updateIOCombo(this.outer$0.hardwareEquipId.getValue(), this.outer$0._bmkToIoMap);
        // A null list yields a one-element array holding an empty string rather than null; a
        // non-null list is also kept in ioListOldData.
        if (ioList == null) {
            return new String[] { "" };
        }
        return this.ioListOldData = ioList.toArray(new String[ioList.size()]);
    }
}
