/*
 * Supplies the monitoring type choices for the monitoringType attribute by asking the outer
 * model's controller for them on each request.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class PressPulseDetection_mbx_UIModel$CollectMonitoringTypes extends BasicDataSource
{
    final PressPulseDetection_mbx_UIModel outer$0;
    
    PressPulseDetection_mbx_UIModel$CollectMonitoringTypes(final PressPulseDetection_mbx_UIModel this$0) {
        super();
        this.outer$0 = this$0;
    }
    
    @Override
    protected String[] getItemsFromDataSource() {
        return this.outer$0.getController().getChoices();
    }
}
