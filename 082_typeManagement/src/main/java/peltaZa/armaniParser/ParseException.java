package peltaZa.armaniParser;

/**
 * Armani text that does not follow the grammar; currentToken is where the parse stopped.
 */
public class ParseException extends Exception {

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
