package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;

/**
 * Constants shared by the library dialogs.
 */
public interface ILibraryDialogConstants {

	/** The label of the button that confirms a library dialog. */
	String OK_LABEL = IDialogConstants.OK_LABEL;
}
