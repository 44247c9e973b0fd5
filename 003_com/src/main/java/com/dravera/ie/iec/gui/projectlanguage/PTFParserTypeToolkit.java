/*
 * Hands out PTF header and content parsers through the toolkit interface, building a new one on
 * each call.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.IProjectLanguageParser;
import com.dravera.ie.iec.gui.projectlanguage.utilities.PTFContentParser;
import com.dravera.ie.iec.gui.projectlanguage.utilities.PTFHeaderParser;

public class PTFParserTypeToolkit implements IProjectLanguageParserToolkit {

	/**
	 * Holds just the parser from the latest create call; each call overwrites it.
	 */
	private IProjectLanguageParser _parser = null;
	
	public PTFParserTypeToolkit() {
	}
	
	@Override
	public IProjectLanguageParser createHeaderParser() {
		_parser = new PTFHeaderParser();
		return _parser;
	}

	@Override
	public IProjectLanguageParser createContentParser() {
		_parser = new PTFContentParser();
		return _parser;
	}
}
