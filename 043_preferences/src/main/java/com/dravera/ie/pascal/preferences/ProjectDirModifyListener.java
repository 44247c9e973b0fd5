package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import java.io.File;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the default project directory when its text changes.
 */
class ProjectDirModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new project dir modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProjectDirModifyListener(GeneralPreferences generalPreferences) {
        this.owner = generalPreferences;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
     * .ModifyEvent)
     */
    @Override
    public void modifyText(ModifyEvent e) {
        // Same rules as the library directory: it must be non-empty, must be an existing
        // directory, and must be writable.
        boolean valid = false;
        String errorMsg = null;
        if (owner.projectDirText.getText().isEmpty()) {
            owner.setValid(false);
            owner.setErrorMessage(PreferencesMessages.GeneralPreferences_project_default_storage_location_invalid);
            return;
        }
        String projectDir = StringUtil.appendFileSeparator(owner.projectDirText.getText());
        File file = new File(projectDir);
        if (file.isDirectory()) {

            valid = file.canWrite();
            errorMsg = valid ? null : PreferencesMessages.GeneralPreferences_Default_Storage_Location_CannotWrite;

        } else {
            errorMsg = PreferencesMessages.GeneralPreferences_Project_Default_Storage_Location_DoesntExist;
        }
        // Validity is set before the message here, the reverse of the library listener.
        owner.setValid(valid);
        owner.setErrorMessage(errorMsg);
    }
}
