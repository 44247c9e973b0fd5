package peltaZa.armaniParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import peltaZa.designRules.DesignAnalysis;
import peltaZa.designRules.DesignAnalysisCallNode;
import peltaZa.designRules.ExpressionNode;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;

/**
 * The Armani parser (Acme with design rules and analyses), one for the whole program:
 * constructed once, then given each new input through ReInit.
 */
public class ArmaniParser {

	private static boolean constructed;

	private static Reader input;

	private static final JJTArmaniParserState jjtree = new JJTArmaniParserState();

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

	/** Parses the input as one design analysis declaration, its names found in the scope; it is not added there. */
	public static DesignAnalysis DesignAnalysisDeclaration(AcmeFamily scope) throws ParseException {
		return DesignParser.parseDesignAnalysis(input, scope);
	}

	/**
	 * Parses the input as the call of a static Java method, the rule of the external design
	 * analysis; the call is left on the node stack.
	 */
	public static void JavaMethodCallExpr(DesignAnalysis analysis) throws ParseException {
		StringBuffer text = new StringBuffer();
		try {
			int c;
			while ((c = input.read()) >= 0) {
				text.append((char) c);
			}
		} catch (java.io.IOException e) {
			throw new ParseException(e.getMessage());
		}
		ExpressionNode call = DesignParser.parseExpression(text.toString(), analysis);
		if (!(call instanceof DesignAnalysisCallNode) || !((DesignAnalysisCallNode) call).isJavaCall()) {
			throw new ParseException("Expected the call of a Java method (package.Class.method(...)) but found " + call);
		}
		jjtree.pushNode(call);
	}

	public static JJTArmaniParserState getJJTree() {
		return jjtree;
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
