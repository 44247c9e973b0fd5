package peltaZa.armaniParser;

/**
 * A parse that cannot go on.
 */
public class ParseError extends Error {

	private static final long serialVersionUID = 1L;

	public ParseError(String message) {
		super(message);
	}
}
