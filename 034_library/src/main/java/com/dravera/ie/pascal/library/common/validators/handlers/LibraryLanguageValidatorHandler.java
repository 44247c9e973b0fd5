/*
 * Uses the inherited SAX element checks unchanged for language library files.
 */
package com.dravera.ie.pascal.library.common.validators.handlers;

/**
 * Library language validator handler.
 *
 */
public class LibraryLanguageValidatorHandler extends PAScalVdmaLibraryFileValidatorHandler {

	public LibraryLanguageValidatorHandler() {

	}

}
