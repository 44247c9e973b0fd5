/*
 * Sets the standard-function checkbox, which only valid program connectors use. The box is ticked
 * when the connector IO is not safe; for a wired input connector in a device program it instead
 * mirrors whether the block is standard. It is editable only for an unwired input connector in a
 * device program that is not read-only and not used in the user program. Every other case leaves
 * it unticked and disabled.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

class EnableStandardFunction implements UpdateRule
{
    final CopyModuleUIModel model;

    EnableStandardFunction(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        boolean enabled = false;
        boolean selected = false;
        if (model.isProgramConnector.getValue() != null && model.isProgramConnector.getValue() && model.isProgramConnector.isValid())
        {
            final String currentDPName = model.getSelectedHardwareIDandIO();

            final boolean isSafe = model.getController().isDeviceProgramConnectorIOSafe(currentDPName);

            selected = !isSafe;

            if (model._isDeviceProgram && model.isInputCopyModule())
            {
                if (!model.isWired)
                {
                    enabled = !model._isReadOnly && !model.isConnectorUsedInUserProgram;
                }
                else
                {
                    selected = model.getController().isStandardBlock();
                }
            }
        }

        model.isStandardFunction.setValue(selected);
        model.isStandardFunction.setEnabled(enabled);
    }
}
