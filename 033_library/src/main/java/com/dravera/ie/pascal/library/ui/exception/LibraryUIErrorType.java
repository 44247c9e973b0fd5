/*
 * Kinds of library UI failure carried by LibraryUIException.
 */
package com.dravera.ie.pascal.library.ui.exception;

public enum LibraryUIErrorType {
	InvalidPaste
}
