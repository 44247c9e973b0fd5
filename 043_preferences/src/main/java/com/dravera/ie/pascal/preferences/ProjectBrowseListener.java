/*
 * Lets the user pick the default project directory with a native directory dialog. The dialog
 * opens at the path currently in the project text field. A chosen directory is written back with a
 * file separator appended, which fires the field's modify listener to check that the directory
 * exists and is writable.
 */
package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * Opens a directory dialog to choose the default project directory.
 */
class ProjectBrowseListener implements SelectionListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new project browse listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProjectBrowseListener(GeneralPreferences generalPreferences) {
        this.owner = generalPreferences;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse
     * .swt.events.SelectionEvent)
     */
    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
     * .events.SelectionEvent)
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        DirectoryDialog dirDialog = new DirectoryDialog(owner.getShell());
        dirDialog.setText(CommonMessages.GenericDialog_Browse_for_folder);
        dirDialog.setMessage(PreferencesMessages.GeneralPreferences_select_project_default_storage_location);
        // Starting from the field text means a path typed but not yet applied is used as the
        // starting point.
        dirDialog.setFilterPath(owner.projectDirText.getText());
        String projectDir = dirDialog.open();
        // A null result means the dialog was cancelled, so the field keeps its text.
        if (projectDir != null) {
            owner.projectDirText.setText(StringUtil.appendFileSeparator(projectDir));
        }
    }
}
