package peltaZa.acmeParser;

/**
 * Acme text that does not follow the grammar.
 */
public class ParseError extends Error {

	private static final long serialVersionUID = 1L;

	public ParseError(String message) {
		super(message);
	}
}
