package com.dravera.ie.pascal.library.ui.dialogs;

/**
 * Constants shared by the library dialogs.
 */
public interface ILibraryDialogConstants {
}
