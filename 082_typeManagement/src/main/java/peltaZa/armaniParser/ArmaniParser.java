package peltaZa.armaniParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import peltaZa.elements.AcmeDesign;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;

/**
 * The Armani parser (Acme with design rules and analyses), one for the whole program:
 * constructed once, then given each new input through ReInit.
 */
public class ArmaniParser {

	private static boolean constructed;

	private static Reader input;

	/** The token where the last parse stopped. */
	public static Token jj_nt;

	public ArmaniParser(InputStream stream) {
		if (constructed) {
			throw new Error("The Armani parser is constructed only once; use ReInit for a new input.");
		}
		constructed = true;
		ReInit(stream);
	}

	public static boolean parserConstructed() {
		return constructed;
	}

	public static void ReInit(InputStream stream) {
		input = new InputStreamReader(stream);
	}

	public static void disable_tracing() {
	}

	/** Starts a new design: the next parse gives a design of its own. */
	public static void initDesign() {
		jj_nt = null;
	}

	/**
	 * Parses the input as an Armani design. A syntax error is reported to the error manager as an
	 * AcmeParseError, and then there is no design.
	 */
	public static AcmeDesign parse_AcmeDesign() throws ParseException {
		try {
			return DesignParser.parse(input, true);
		} catch (ParseException e) {
			jj_nt = e.currentToken;
			AcmeErrorManager.errorDetected(new AcmeParseError(e));
			return null;
		}
	}
}
