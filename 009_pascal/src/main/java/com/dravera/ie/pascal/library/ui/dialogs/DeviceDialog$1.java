/*
 * Routes each widget event it receives to the matching field of the dialog's current use case or
 * device type, picking the branch by comparing the event widget with the dialog's combos and
 * buttons by identity. Each branch writes the new value into the model, then refreshes only what
 * depends on it: validation markers, a decoration, the function controls or the choice text and
 * tooltip. Whatever the source widget, the use case rules are checked again at the end.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener for user input change
 */
class DeviceDialog$1 implements Listener {
    final DeviceDialog dialog;

    DeviceDialog$1(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleEvent(Event e_i) {
        if (e_i.widget == dialog.categoryCombo) {
            // Index 0 counts as "no category": only indices above 0 are mapped to a category, and
            // anything else clears it to null.
            if (dialog.categoryCombo.getSelectionIndex() > 0) {
                dialog.useCase.setCategory(UseCase.Category.getByCategory(dialog.categoryCombo.getItem(dialog.categoryCombo
                        .getSelectionIndex())));
            } else {
                dialog.useCase.setCategory(null);
            }
            dialog.validateControls(new Control[] {dialog.categoryCombo });
        } else if (e_i.widget == dialog.deviceTypeCombo) {
            // get old selection
            DeviceType.DeviceTypeEnum oldType = dialog.deviceType.getDeviceTypeEnum();
            // set new selection
            DeviceType.DeviceTypeEnum newType = DeviceType.getDeviceTypeBySelectionIndex(dialog.deviceTypeCombo
                    .getSelectionIndex());
            // The type is written when either side is null or the two differ, but
            // refreshDeviceType(true) and the validation below still run when the same type is
            // picked again.
            if (newType == null || oldType == null || !oldType.equals(newType)) {
                dialog.deviceType.setDeviceTypeEnum(newType);
            }

            dialog.refreshDeviceType(true);
            dialog.validateControls(new Control[] {dialog.deviceTypeCombo });
        } else if (e_i.widget == dialog.plCombo) {
            int index = dialog.plCombo.getSelectionIndex();
            // Same rule as the category combo: index 0, or -1 when nothing is selected, stores
            // null instead of an item text.
            dialog.deviceType.setPl(index > 0 ? dialog.plCombo.getItem(index) : null);
            dialog.updatePlDecoration();
        } else if (e_i.widget == dialog.silClCombo) {
            int index = dialog.silClCombo.getSelectionIndex();
            dialog.deviceType.setSilCl(index > 0 ? dialog.silClCombo.getItem(index) : null);
            dialog.updateSilClDecoration();
        } else if (e_i.widget == dialog.inputButton || e_i.widget == dialog.logicButton || e_i.widget == dialog.outputButton) {
            Button button = (Button) e_i.widget;

            // Each of the three buttons sets one flag of the use case function from its own
            // selection state, and then the controls in the same parent are updated together.
            if (button == dialog.inputButton) {
                dialog.useCase.getFunction().setInput(button.getSelection());
            } else if (button == dialog.logicButton) {
                dialog.useCase.getFunction().setLogic(button.getSelection());
            } else if (button == dialog.outputButton) {
                dialog.useCase.getFunction().setOutput(button.getSelection());
            }
            dialog.updateFunctionControls(button.getParent());
        } else if (e_i.widget == dialog.mttfBicChoiceCombo) {
            // The selected item text becomes the choice; the text field then shows the value
            // DeviceType derives for that choice, and its tooltip is set to match.
            dialog.deviceType.setChoice(dialog.mttfBicChoiceCombo.getItem(dialog.mttfBicChoiceCombo.getSelectionIndex()));
            SWTUtil.setText(dialog.mttfBicChoiceText, DeviceType.getChoiceValue(dialog.deviceType));
            dialog.setChoiceTooltip(dialog.deviceType, dialog.mttfBicChoiceText);
        }
        // Runs after every branch, and also for events from widgets that none of the branches
        // match.
        dialog.validateUseCaseRules(dialog.useCase);

    }
}
