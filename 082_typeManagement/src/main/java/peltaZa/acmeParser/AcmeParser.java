package peltaZa.acmeParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;

/**
 * The Acme parser, one for the whole program: constructed once, then given each new input
 * through ReInit; a second construction is refused.
 */
public class AcmeParser {

	private static boolean constructed;

	private static Reader input;

	private static boolean tracing;

	public AcmeParser(InputStream stream) {
		if (constructed) {
			throw new Error("The Acme parser is constructed only once; use ReInit for a new input.");
		}
		constructed = true;
		ReInit(stream);
	}

	public static void ReInit(InputStream stream) {
		input = new InputStreamReader(stream);
	}

	public static void enable_tracing() {
		tracing = true;
	}

	public static void disable_tracing() {
		tracing = false;
	}

	/** Starts a new design: the next parse gives a design of its own. */
	public static void initDesign() {
	}

	/** Parses the input as an Acme design; text that does not follow the grammar is a ParseError. */
	public static AcmeDesign parse_AcmeDesign() {
		try {
			AcmeDesign design = DesignParser.parse(input, false);
			if (tracing) {
				System.out.println("Parsed design with " + design.getSystems().getSize() + " system(s)");
			}
			return design;
		} catch (peltaZa.armaniParser.ParseException e) {
			throw new ParseError(e.getMessage());
		}
	}
}
