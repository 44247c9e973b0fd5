package peltaZa.armaniParser;

/**
 * A token of Acme/Armani text: its kind, its text and where it stands.
 */
public class Token {

	public static final int EOF = 0;
	public static final int IDENTIFIER = 1;
	public static final int INTEGER = 2;
	public static final int FLOAT = 3;
	public static final int STRING = 4;
	public static final int SYMBOL = 5;

	public int kind;

	public String image;

	public int beginLine;

	public int beginColumn;

	/** Offsets of the token in the text, end exclusive. */
	public int beginOffset;

	public int endOffset;

	/** The comments written just before the token, or null. */
	public String specialComment;

	public String toString() {
		return image;
	}
}
