package peltaZa.armaniParser;

/**
 * Armani text that does not follow the grammar; currentToken is where the parse stopped. It is a
 * parse error, which a design's load gathers and its editor shows.
 */
public class ParseException extends ParseError {

	private static final long serialVersionUID = 1L;

	public Token currentToken;

	public ParseException(String message) {
		super(message);
	}

	public ParseException(String message, Token currentToken) {
		super(message + (currentToken == null ? "" : " at line " + currentToken.beginLine + ", column " + currentToken.beginColumn));
		this.currentToken = currentToken;
	}
}
