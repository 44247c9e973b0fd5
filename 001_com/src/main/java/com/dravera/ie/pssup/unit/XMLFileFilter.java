package com.dravera.ie.pssup.unit;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only files with the .xml extension.
 */
public class XMLFileFilter implements FilenameFilter {

	private final String FILE_FILTER = ".xml";

	public boolean accept(File dir, String name) {
		// The match is case-sensitive, so ".XML" is rejected.
		return name.endsWith(FILE_FILTER);
	}

}
