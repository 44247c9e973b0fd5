package peltaZa.armaniParser;

/**
 * A parse that cannot go on; a design's load, the editor's open and its reload from the text
 * declare and catch it.
 */
public class ParseError extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseError(String message) {
		super(message);
	}
}
