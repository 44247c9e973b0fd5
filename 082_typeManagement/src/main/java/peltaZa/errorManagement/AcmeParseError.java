package peltaZa.errorManagement;

import peltaZa.armaniParser.ParseException;

/**
 * The syntax error that stopped the parse of a design.
 */
public class AcmeParseError extends AcmeError {

	private final ParseException exception;

	public AcmeParseError(ParseException exception) {
		super(null, exception.getMessage());
		this.exception = exception;
	}

	public ParseException getException() {
		return exception;
	}
}
