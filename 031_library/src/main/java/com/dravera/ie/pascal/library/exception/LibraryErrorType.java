/*
 * Six error kinds; InterruptedException here is an enum constant, not the java.lang exception.
 */
package com.dravera.ie.pascal.library.exception;

public enum LibraryErrorType {
	LibraryVersionNotSupported,
	NoLibraries,
	PartialLoad,
	UpdateFailed,
	InterruptedException,
	InvalidLibraries
}
