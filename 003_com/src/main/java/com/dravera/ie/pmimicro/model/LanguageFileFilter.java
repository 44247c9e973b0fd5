/*
 * Accepts only whole names made of LangTable_, any two characters, then .xml, which marks the
 * language table files.
 */
package com.dravera.ie.pmimicro.model;

import java.io.File;
import java.io.FilenameFilter;

public class LanguageFileFilter implements FilenameFilter {
	
	public boolean accept(File dir, String filename)
	{
		if (filename.matches("LangTable_..\\.xml"))
			return true;
		else
			return false;
	}
}
