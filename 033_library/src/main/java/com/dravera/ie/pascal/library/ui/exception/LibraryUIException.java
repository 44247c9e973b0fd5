/*
 * Checked exception that pairs a message with a LibraryUIErrorType, so a catcher can branch on the
 * kind of failure read through getLibraryUIErrorType.
 */
package com.dravera.ie.pascal.library.ui.exception;

public class LibraryUIException extends Exception {
	private static final long serialVersionUID = 726664373671421378L;

	private final LibraryUIErrorType libraryUIErrorType;

	public LibraryUIException(String message, LibraryUIErrorType libraryUIErrorType) {
		super(message);
		this.libraryUIErrorType = libraryUIErrorType;
	}

	public LibraryUIErrorType getLibraryUIErrorType() {
		return libraryUIErrorType;
	}
}
