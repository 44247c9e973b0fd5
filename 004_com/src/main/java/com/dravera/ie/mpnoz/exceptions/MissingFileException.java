/*
 * Checked exception for a missing file that keeps only the file name and builds its localized text
 * on demand.
 */
package com.dravera.ie.mpnoz.exceptions;

import com.dravera.ie.common.exceptions.APilzException;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class MissingFileException extends APilzException {

	private static final long serialVersionUID = -577064854024638617L;

	private String _missingFileName;
	
	/**
	 * Passes no message to the superclass and only records the name.
	 */
	public MissingFileException(String missingFileName) {
		_missingFileName = missingFileName;
	}

	@Override
	public String toString() {
		// Reads the "EXG_MSG_MISSING_FILE" pattern on every call and fills {0} with the file name.
		// A {1} placeholder, if the pattern has one, gets null, which MessageFormat prints as
		// "null".
		return new MessageFormat(MPNOZResourceManager.instance().getResourceString("EXG_MSG_MISSING_FILE")).format(
				new Object[] { _missingFileName, null });
	}

}
