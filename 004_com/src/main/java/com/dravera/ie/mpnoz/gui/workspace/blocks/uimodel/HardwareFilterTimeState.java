/*
 * Syncs the hardware filter fields with the value stored for the selected IO, but only when that
 * IO supports a hardware filter; otherwise the fields are left untouched. A stored -1 or 800 is
 * shown as the default 800, with the field locked and the change box unticked. For example, a
 * stored 1200 is shown unlocked with the box ticked. The change box is enabled in both cases.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

class HardwareFilterTimeState implements UpdateRule
{
    final CopyModuleUIModel model;

    HardwareFilterTimeState(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        final String s = model.getSelectedHardwareIDandIO();

        if (model.getController().supportsHardwareFilter(s))
        {
            final short hwFilter = model.getController().getHardwareFilterTime(s);
            // -1 means unused, 800 is the default filter time
            if (hwFilter == -1 || hwFilter == 800)
            {
                model.hwFilterTime.setValue((short) 800);
                model.hwFilterTime.setEnabled(false);
                model.isChangeDefaultHWFilter.setEnabled(true);
                model.isChangeDefaultHWFilter.setValue(false);
            }
            else
            {
                model.hwFilterTime.setValue(hwFilter);
                model.hwFilterTime.setEnabled(true);
                model.isChangeDefaultHWFilter.setEnabled(true);
                model.isChangeDefaultHWFilter.setValue(true);
            }
        }
    }
}
