package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * ModifyListener for use case tabs
 */
class DeviceDialog$3 implements ModifyListener {
    final DeviceDialog dialog;

    DeviceDialog$3(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(final ModifyEvent e_i) {
        Text sourceText = (Text) e_i.widget;
        // The value is stored first so the validations below see the new text.
        storeText(sourceText);
        dialog.validateUseCaseRules(dialog.useCase);
        dialog.validateControls(new Control[] {sourceText });
    }

    private void storeText(Text sourceText_i) {
        final String text = sourceText_i.getText();
        // use case description
        if (sourceText_i == dialog.useCaseDescriptionText) {
            // The description keeps empty text as it is, whereas the device type fields below turn
            // empty text into null.
            dialog.useCase.getDescription().setText(text);
        }
        // devicetype
        else if (sourceText_i == dialog.pfhdText) {
            // convert empty strings to null elements
            dialog.deviceType.setPfhd(text.isEmpty() ? null : text);
        } else if (sourceText_i == dialog.missionTimeText) {
            // convert empty strings to null elements
            dialog.deviceType.setTmt(text.isEmpty() ? null : text);
        } else if (sourceText_i == dialog.mttfBicChoiceText) {
            // convert empty strings to null elements
            dialog.deviceType.setChoiceValue(text.isEmpty() ? null : text);
        }else if (sourceText_i == dialog.rdfText) {
            // convert empty strings to null elements
            dialog.deviceType.setRdf(text.isEmpty() ? null : text);
        }
    }
}
