/*
 * Builds a localized message when the exception is created: a pattern is looked up by key in
 * MPNOZResourceManager, and the library name or the macro's name fills its argument {0};
 * getMessage returns that text.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class DeleteMacroException extends Exception {
	private static final long serialVersionUID = 6636601613346384190L;
	
	private final String _message;

	public DeleteMacroException(String libraryName) {
		super();
		final MessageFormat msgformat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("DELETEMACROEXCEPTION_LIBRARY_NO_LONGER_EXISTS"));
		this._message = msgformat.format(new String[] { libraryName });
	}

	public DeleteMacroException(MacroData macro) {
		final MessageFormat msgformat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("DELETEMACROEXCEPTION_WRITE_PROTECTED"));
		this._message = msgformat.format(new String[] { macro.getName() });
	}

	/**
	 * Overridden because neither constructor passes a message to Exception.
	 */
	@Override
	public String getMessage() {
		return (_message);
	}
}
