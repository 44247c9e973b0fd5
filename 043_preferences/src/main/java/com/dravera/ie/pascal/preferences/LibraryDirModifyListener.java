package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import java.io.File;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the library directory when its text changes.
 */
class LibraryDirModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new library dir modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    LibraryDirModifyListener(GeneralPreferences generalPreferences) {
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
        // The page stays invalid unless the directory exists and can be written.
        boolean valid = false;
        if (owner.libraryDirText.getText().isEmpty()) {
            owner.setValid(false);
            owner.setErrorMessage(PreferencesMessages.GeneralPreferences_library_default_storage_location_invalid);
            return;
        }
        String errorMsg = null;
        // A file separator is appended to the path before the checks.
        String libraryDir = StringUtil.appendFileSeparator(owner.libraryDirText.getText());
        File file = new File(libraryDir);
        if (file.isDirectory()) {
            // Only an existing directory that can be written passes.
            valid = file.canWrite();
            errorMsg = valid ? null : PreferencesMessages.GeneralPreferences_Default_Storage_Location_CannotWrite;
        } else {
            errorMsg = PreferencesMessages.GeneralPreferences_Library_Default_Storage_Location_DoesntExist;
        }
        owner.setErrorMessage(errorMsg);
        owner.setValid(valid);
    }
}
