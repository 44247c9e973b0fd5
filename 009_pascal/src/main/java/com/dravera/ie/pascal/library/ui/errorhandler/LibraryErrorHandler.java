package com.dravera.ie.pascal.library.ui.errorhandler;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.errorhandler.IErrorHandler;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.dialogs.SelectLibraryLocationDialog;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;

/**
 * Handles all the library exceptions in the UI and triggers the dialogs when library errors occur
 *
 */
public class LibraryErrorHandler implements IErrorHandler {

	/**
	 * handle Library Exceptions
	 * 
	 * @param exception
	 */
	@Override
	public void handleErrors(Exception exception) {

		// Only LibraryException instances may be passed; any other exception type causes a
		// ClassCastException.
		LibraryException libraryException = (LibraryException) exception;
		if (libraryException.getErrorType() != null) {
			switch (libraryException.getErrorType()) {

			// These two types fall through to the break and are deliberately ignored here.
			case LibraryVersionNotSupported:

			case PartialLoad:

				break;

			case NoLibraries:
				/* Show error dialog */
				showLibraryErrorDialog(libraryException);
				break;

			case InvalidLibraries:
				showLibraryErrorDialog(libraryException);
				break;

			default:
				// Unknown error types are not shown in a dialog; their stack trace is printed
				// to the error stream.
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Shows a library error dialog
	 * 
	 * @param exception
	 */
	private void showLibraryErrorDialog(final LibraryException exception) {
		/* Show select PAScal libraries dialog only for full license */
		if (LicenseManager.getInstance().getLicense().equals(LicenseType.FULL)) {
			// The dialog is opened asynchronously on the display thread, so this method may be
			// called from a non-UI thread and returns before the dialog appears.
			PAScalDisplay.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					new SelectLibraryLocationDialog(PAScalDisplay.getDisplay().getActiveShell(),
							CommonMessages.LibrarySeparation_Select_library_location,
							CommonMessages.LibrarySeparation_Select_library_location, exception)
									.open();
				}
			});
		}
	}
}
