package com.dravera.ie.pascal.library.imports.util;

import java.util.List;

/**
 * Result of a language key comparison: its code and the keys that differ.
 */
public class KeyMatch {

	private final ImportResultCode importCode;

	private final List<String> missingKeys;

	public KeyMatch(ImportResultCode importCode, List<String> missingKeys) {
		this.importCode = importCode;
		this.missingKeys = missingKeys;
	}

	public ImportResultCode getImportCode() {
		return importCode;
	}

	public List<String> getMissingKeys() {
		return missingKeys;
	}
}
