package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.IProjectLanguageParser;

/**
 * 
 * Interface describes a factory for project language parsers
 *
 */
public interface IProjectLanguageParserToolkit {
	/**
	 * Factory method for header parser creation
	 * 
	 * @return an instance of a header parser
	 */
	public IProjectLanguageParser createHeaderParser();

	/**
	 * Factory method for headerless file parser creation
	 * 
	 * @return an instance of a content parser
	 */
	public IProjectLanguageParser createContentParser();
}
