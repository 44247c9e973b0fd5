/*
 * Copies edits from the device text fields into the dialog's model and then validates again.
 * modifyText lets applyTextChange store the text, and it checks the current device only when that
 * call returns true. The edited field's own controls are checked in every case. A name edit can
 * spread to the whole device set, while a part number or revision edit rebuilds the identifier and
 * passes the old one to the dialog.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.TextWrapUtil;
import com.dravera.ie.pascal.library.ui.commands.util.ActionUtil;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;

import java.util.Iterator;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * ModifyListener for the {@link Text}-event
 */
class DeviceDialog$4 implements ModifyListener {
    final DeviceDialog dialog;

    DeviceDialog$4(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(final ModifyEvent e_i) {
        Text sourceText = (Text) e_i.widget;
        // false means the edit needs no device check here: either it was a group text, or the
        // set-wide validation has already run for a shared name.
        boolean modified = applyTextChange(sourceText);
        if (modified) {
            dialog.validateBusinessRulesAndMandatoryFields(dialog.device);
        }
        
        dialog.validateControls(new Control[] {sourceText });
    }

    /**
     * Returns whether the caller must validate the current device. Fields that match no branch
     * also return true.
     */
    private boolean applyTextChange(Text sourceText_i) {
        if (sourceText_i == dialog.deviceNameText) {
            // When the action has a device selected, the name belongs to the whole device set. It
            // is stored on the set, copied to each editable device, and all devices are validated;
            // returning false avoids a second, single-device check.
            if (ActionUtil.isDeviceSelected(dialog.action)) {
                dialog.deviceSet.setDeviceName(dialog.deviceNameText.getText());
                Device tempDevice = null;
                for (Iterator iter = dialog.deviceSet.getDevices().iterator(); iter.hasNext();) {
                    tempDevice = (Device) iter.next();
                    if (tempDevice.isEditable()) {
                        tempDevice.getName().setText(dialog.deviceNameText.getText());
                    }
                }
                dialog.validateBusinessRulesAndMandatoryFields();
                return false;
            }
            dialog.device.getName().setText(dialog.deviceNameText.getText());
        } else if (sourceText_i == dialog.partNumberText || sourceText_i == dialog.revisionText) {
            // Read before the setter runs, so identifierChanged gets the previous identifier next
            // to the device that already holds the new one.
            final String oldIdentifier = dialog.device.getIdentifier();
            if (sourceText_i == dialog.partNumberText) {
                dialog.device.setPartNumber(dialog.partNumberText.getText());
                dialog.partNumberText.setToolTipText(TextWrapUtil.getInstance().getWrappedText(dialog.partNumberText.getText()));
            } else {
                dialog.device.setRevision(dialog.revisionText.getText());
                dialog.revisionText.setToolTipText(TextWrapUtil.getInstance().getWrappedText(dialog.revisionText.getText()));
            }
            dialog.identifierChanged(oldIdentifier, dialog.device);
            // The identifier field and its parent's tooltip both show the rebuilt identifier, so a
            // part number edit shows up there at once.
            SWTUtil.setText(dialog.identifierText, dialog.device.getIdentifier());
            dialog.identifierText.getParent().setToolTipText(TextWrapUtil.getInstance().getWrappedText(dialog.device.getIdentifier()));
            
        } else {
            // all texts are updated here
            if (sourceText_i == dialog.groupText) {
                dialog.device.getGroup().setText(dialog.groupText.getText());
                dialog.groupText.setToolTipText(TextWrapUtil.getInstance().getWrappedText(dialog.groupText.getText()));
                // A group edit returns false, so it skips the business rule check of the device
                // and only its own controls are validated.
                return false;
            } else if (sourceText_i == dialog.iconText) {
                dialog.device.setIconFileName(dialog.iconText.getText());
            } else if (sourceText_i == dialog.documentText) {
                dialog.device.getDocFileName().setText(dialog.documentText.getText());
            } else if (sourceText_i == dialog.descriptionText) {
                dialog.device.getDescription().setText(dialog.descriptionText.getText());

            }
        }
        return true;
    }
}
