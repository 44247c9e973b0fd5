/*
 * Hands out PTF header and content validators through the toolkit interface, building a new one on
 * each call.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.IPTFParserValidator;
import com.dravera.ie.iec.gui.projectlanguage.utilities.PTFContentValidator;
import com.dravera.ie.iec.gui.projectlanguage.utilities.PTFHeaderValidator;

public class PTFValidatorTypeToolkit implements IProjectLanguageValidatorToolkit {

	/**
	 * Keeps only the validator from the most recent create call, replaced on every call.
	 */
	private IPTFParserValidator _validator = null;
	
	public PTFValidatorTypeToolkit() {
	}
	
	@Override
	public IPTFParserValidator createHeaderValidator() {
		_validator = new PTFHeaderValidator();
		return _validator;
	}

	@Override
	public IPTFParserValidator createContentValidator() {
		_validator = new PTFContentValidator();
		return _validator;
	}
}
