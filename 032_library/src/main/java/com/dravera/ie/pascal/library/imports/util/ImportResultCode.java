package com.dravera.ie.pascal.library.imports.util;

/**
 * Outcome of comparing the language keys of an imported language library with the library's.
 */
public enum ImportResultCode {
	OK, KEYS_DONT_MATCH, IMPORTED_LIBRARY_HAS_MORE_KEYS
}
