package peltaZa.acmeParser;

/**
 * Acme text that does not follow the grammar.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}
