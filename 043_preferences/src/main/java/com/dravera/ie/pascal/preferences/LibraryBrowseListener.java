package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * Opens a directory dialog to choose the library directory.
 */
class LibraryBrowseListener implements SelectionListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new library browse listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    LibraryBrowseListener(GeneralPreferences generalPreferences) {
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
        // Default selection is handled like a click.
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
        dirDialog.setText(CommonMessages.LibrarySeparation_Browse_for_libraries);
        dirDialog.setMessage(CommonMessages.LibrarySeparation_Select_Custom);
        // The dialog opens at the stored path, not at the text currently in the field.
        dirDialog.setFilterPath(owner.getPreferenceStore().getString("UserDefinedLibraryPath")); //$NON-NLS-1$
        String libraryDir = dirDialog.open();
        // Any chosen directory replaces whatever the field held.
        if (libraryDir != null) {
            // Uses the dialog's filter path rather than the returned value, with a separator
            // appended.
            owner.libraryDirText.setText(StringUtil.appendFileSeparator(dirDialog.getFilterPath()));
        }
    }
}
