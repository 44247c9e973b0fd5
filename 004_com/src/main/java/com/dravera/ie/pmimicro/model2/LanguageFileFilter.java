/*
 * Accepts only whole names of the form LangTable_, then two characters, then .xml.
 */
package com.dravera.ie.pmimicro.model2;

import java.io.File;
import java.io.FilenameFilter;

public class LanguageFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.matches("LangTable_..\\.xml");
	}
}
